/*
 * Turns GroupInfo objects into SQLite rows and back. The insert and update adapters share
 * bindGroup for placeholders 1 to 12, and the update binds the id again as placeholder 13 for its
 * WHERE clause. Both reads go through queryOne, which maps only the first row and returns null
 * when the query finds none. Timestamps pass through DateConverter in both directions. Text
 * columns pass through bindText and readText, so null is stored as NULL and read back as null.
 */
package app.note.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.meldatro.apps.simpleparttimerecord.room.entity.GroupInfo;

import java.util.Collections;
import java.util.List;

import converters.DateConverter;

/**
 * Room data access for the groups_info table, written like NoteDaoImpl: every write runs in its own
 * transaction and every read maps all 12 columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDaoImpl implements GroupDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<GroupInfo> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public final DateConverter converter = new DateConverter();

    public GroupDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<GroupInfo>(database) {
            @Override
            public String createQuery() {
                // As in NoteDaoImpl, nullif(?, 0) lets SQLite choose the id of a group whose id is 0.
                return "INSERT OR ABORT INTO `groups_info` (`id`,`name`,`manager`,`memo`,`color`,`available_edit`,`sort`,`timestamp`,`selected`,`memo_total_count`,`etc`,`hourly_wage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GroupInfo value) {
                bindGroup(statement, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<GroupInfo>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `groups_info` SET `id` = ?,`name` = ?,`manager` = ?,`memo` = ?,`color` = ?,`available_edit` = ?,`sort` = ?,`timestamp` = ?,`selected` = ?,`memo_total_count` = ?,`etc` = ?,`hourly_wage` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GroupInfo value) {
                bindGroup(statement, value);
                // The WHERE id takes the same value as the SET id, so the row is found by the
                // group's current id and that id itself never changes.
                statement.bindLong(13, value.getId());
            }
        };
    }

    // Placeholders 1 (id) to 12 (hourly_wage) follow the column lists of both statements.
    private void bindGroup(SupportSQLiteStatement statement, GroupInfo value) {
        statement.bindLong(1, value.getId());
        bindText(statement, 2, value.getName());
        bindText(statement, 3, value.getManager());
        bindText(statement, 4, value.getMemo());
        bindText(statement, 5, value.getColor());
        statement.bindLong(6, value.getAvailableEdit());
        statement.bindLong(7, value.getSort());
        // A null from the converter is bound as NULL; any other value is stored as a long.
        final Long _tmp = converter.toTimestamp(value.getTimestamp());
        if (_tmp == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, _tmp);
        }
        statement.bindLong(9, value.getSelected());
        statement.bindLong(10, value.getMemoTotalCount());
        bindText(statement, 11, value.getEtc());
        statement.bindDouble(12, value.getHourlyWage());
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    // No type converter has to be supplied from outside, because converter is built in its field
    // initializer.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Long insert(final GroupInfo group) {
        // Throws when called on the main thread unless the database allows main-thread queries.
        // The insert then runs in its own transaction.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Returns the new row id. Example: a group with id 0 gets an id chosen by SQLite
            // through nullif, and that id is returned here; this code does not write it back into
            // the group. A clash on an existing id aborts the statement, and the exception skips
            // setTransactionSuccessful, so endTransaction rolls back.
            final Long _result = insertionAdapter.insertAndReturnId(group);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(final GroupInfo group) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Changes at most the row whose id matches. A group with no stored row changes nothing
            // and raises no error, because the affected-row count is ignored.
            updateAdapter.handle(group);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public GroupInfo getById(final long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from groups_info where id = ?", 1);
        _statement.bindLong(1, id);
        return queryOne(_statement);
    }

    // Example: groups id 1 (sort 2) and id 2 (sort 1), both unselected, give id 2. Setting
    // selected = 1 on id 1 makes it the result instead. An empty table gives null.
    @Override
    public GroupInfo getCurrentGroup() {
        // selected desc puts a selected group first; the others follow by sort, then id.
        return queryOne(RoomSQLiteQuery.acquire("select * from groups_info order by selected desc, sort asc, id asc limit 1", 0));
    }

    // Closes the cursor and returns the query to Room's pool in finally, so both happen even when
    // a column lookup throws. The statement must not be used after this.
    private GroupInfo queryOne(final RoomSQLiteQuery _statement) {
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // No rows: getById was given an unknown id, or getCurrentGroup ran on an empty table.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final GroupInfo _item = new GroupInfo();
            // Columns are found by name, so the column order of select * does not matter, and a
            // missing column throws.
            _item.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
            _item.setName(readText(_cursor, "name"));
            _item.setManager(readText(_cursor, "manager"));
            _item.setMemo(readText(_cursor, "memo"));
            _item.setColor(readText(_cursor, "color"));
            _item.setAvailableEdit(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "available_edit")));
            _item.setSort(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "sort")));
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // timestamp is checked for NULL, so the converter receives null rather than a number.
            final Long _tmpTimestamp = _cursor.isNull(_cursorIndexOfTimestamp) ? null : _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(converter.fromTimestamp(_tmpTimestamp));
            _item.setSelected(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "selected")));
            _item.setMemoTotalCount(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "memo_total_count")));
            _item.setEtc(readText(_cursor, "etc"));
            _item.setHourlyWage(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "hourly_wage")));
            return _item;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static String readText(Cursor cursor, String column) {
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }
}
