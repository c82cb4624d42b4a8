/*
 * Stores and reads NoteInfo rows in the note_info table of a Room database. The constructor builds
 * adapters for insert, update and delete that bind each NoteInfo field to a numbered placeholder,
 * plus reusable statements for fixed SQL. Every adapter and every row mapping shares one
 * DateConverter, which turns the date fields into nullable Long timestamps and back. Each write
 * method checks it is off the main thread, opens a transaction, runs one adapter or statement,
 * then commits or rolls back. Each read method takes a pooled query, binds its arguments, builds
 * one NoteInfo per cursor row, and closes the cursor and releases the query in a finally block.
 */
package app.note.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.NoteInfo;
import converters.DateConverter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDaoImpl implements NoteDao {

    // Every adapter and statement below is tied to this database, and each write method uses its
    // transaction calls.
    public final RoomDatabase database;

    // Runs the INSERT for one NoteInfo; insertNote uses it to get back the new row id.
    public final EntityInsertionAdapter<NoteInfo> insertionAdapter;

    // Runs the full-row UPDATE matched by id; updateNote and updateNotes both use it.
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    // Runs the DELETE matched by id alone; deleteNote uses it.
    public final EntityDeletionOrUpdateAdapter deletionAdapter;

    // toTimestamp turns createAt, updateAt and workingDay into nullable Long values for binding,
    // and fromTimestamp turns stored values back; a null Long is written as SQL NULL and a NULL
    // column is passed back as null.
    public final DateConverter converter = new DateConverter();

    // Compiled once and reused; its two placeholders take the favorite value first and the id
    // second.
    public final SharedSQLiteStatement favoriteUpdate;

    // Takes no argument; the target group comes from groups_info inside the SQL.
    public final SharedSQLiteStatement deleteSelectedGroup;

    // One placeholder for the group id; run by deleteNotesByGroup.
    public final SharedSQLiteStatement deleteByGroup;

    // No WHERE clause, so running it empties note_info.
    public final SharedSQLiteStatement deleteAll;

    public NoteDaoImpl(RoomDatabase database) {
        this.database = database;
        // The bind method below must fill placeholders in the same order as the column list in
        // createQuery.
        this.insertionAdapter = new EntityInsertionAdapter<NoteInfo>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes NULL when the bound id is 0 and writes any other id as
                // given. OR ABORT makes a constraint conflict throw, which leaves insertNote's
                // transaction uncommitted so it rolls back.
                return "INSERT OR ABORT INTO `note_info` (`id`,`group_id`,`name`,`resultJson`,`description`,`favorite`,`sort`,`create_at`,`update_at`,`mode`,`etc`,`color`,`hour`,`minute`,`hourlyWage`,`working_day`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NoteInfo value) {
                // Placeholder 1 takes the raw id; with id 0 the nullif in the SQL turns it into
                // NULL.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getGroupId());
                // A null field binds SQL NULL explicitly rather than passing null to bindString;
                // the same pattern repeats for description, mode, etc and color.
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                if (value.getResultJson() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getResultJson());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDescription());
                }
                // favorite and sort are bound as longs with no null case.
                statement.bindLong(6, value.getFavorite());
                statement.bindLong(7, value.getSort());
                // The converter may return null for a missing date; that case binds NULL at
                // placeholder 8.
                final Long _tmp = converter.toTimestamp(value.getCreateAt());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp);
                }
                final Long _tmp_1 = converter.toTimestamp(value.getUpdateAt());
                if (_tmp_1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_1);
                }
                if (value.getMode() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getMode());
                }
                if (value.getEtc() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getEtc());
                }
                if (value.getColor() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getColor());
                }
                statement.bindLong(13, value.getHour());
                statement.bindLong(14, value.getMinute());
                // hourlyWage is the only field bound as a double.
                statement.bindDouble(15, value.getHourlyWage());
                // working_day is stored as the converted Long; the two search queries divide it by
                // 1000 and read it as seconds since the Unix epoch, so the stored value is treated
                // as milliseconds.
                final Long _tmp_2 = converter.toTimestamp(value.getWorkingDay());
                if (_tmp_2 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, _tmp_2);
                }
            }
        };
        // Only the id of the passed note is read, so any NoteInfo carrying the right id removes
        // that row whatever its other fields hold.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<NoteInfo>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `note_info` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NoteInfo value) {
                statement.bindLong(1, value.getId());
            }
        };
        // The binding order for placeholders 1 to 16 matches the insert adapter, so a column
        // change must be made in both createQuery texts and both bind methods together.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<NoteInfo>(database) {
            @Override
            public String createQuery() {
                // SET rewrites all 16 columns, id included, and WHERE uses a 17th placeholder.
                return "UPDATE OR ABORT `note_info` SET `id` = ?,`group_id` = ?,`name` = ?,`resultJson` = ?,`description` = ?,`favorite` = ?,`sort` = ?,`create_at` = ?,`update_at` = ?,`mode` = ?,`etc` = ?,`color` = ?,`hour` = ?,`minute` = ?,`hourlyWage` = ?,`working_day` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NoteInfo value) {
                // Placeholders 1 to 16 are bound exactly as in the insert adapter, except that
                // there is no nullif here, so an id of 0 is written as 0.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getGroupId());
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                if (value.getResultJson() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getResultJson());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDescription());
                }
                statement.bindLong(6, value.getFavorite());
                statement.bindLong(7, value.getSort());
                final Long _tmp = converter.toTimestamp(value.getCreateAt());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp);
                }
                final Long _tmp_1 = converter.toTimestamp(value.getUpdateAt());
                if (_tmp_1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_1);
                }
                if (value.getMode() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getMode());
                }
                if (value.getEtc() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getEtc());
                }
                if (value.getColor() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getColor());
                }
                statement.bindLong(13, value.getHour());
                statement.bindLong(14, value.getMinute());
                statement.bindDouble(15, value.getHourlyWage());
                final Long _tmp_2 = converter.toTimestamp(value.getWorkingDay());
                if (_tmp_2 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, _tmp_2);
                }
                // Placeholder 17 repeats the id, so the row is found by the note's own id and its
                // id column is rewritten with the same value; a note whose id matches no row
                // changes nothing and raises no error.
                statement.bindLong(17, value.getId());
            }
        };
        // A SharedSQLiteStatement compiles its SQL once and hands back the same statement object
        // whenever it is not already in use.
        this.favoriteUpdate = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder order is favorite first, then id.
                final String _query = "update note_info set favorite = ? where id = ?";
                return _query;
            }
        };
        this.deleteSelectedGroup = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The scalar subquery uses the first groups_info row with selected = 1; if no
                // group is selected it yields NULL, and group_id = NULL matches no row, so nothing
                // is deleted.
                final String _query = "DELETE FROM note_info where group_id = (select id from groups_info where selected = 1)";
                return _query;
            }
        };
        this.deleteByGroup = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes every note whose group_id equals the bound value; a group with no notes
                // deletes zero rows.
                final String _query = "DELETE FROM note_info where group_id = ?";
                return _query;
            }
        };
        this.deleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM note_info";
                return _query;
            }
        };
    }

    // Empty list: the DateConverter is created by this class itself, so none has to be supplied
    // from outside.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Long insertNote(final NoteInfo note) {
        // Throws when called on the main thread unless the database allows main-thread queries;
        // every read and write method below starts with the same check.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Returns the row id of the inserted row, boxed into a Long.
            final Long _result = insertionAdapter.insertAndReturnId(note);
            // Only this marks the insert for commit; if insertAndReturnId throws, endTransaction
            // in the finally block rolls the insert back.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteNote(final NoteInfo note) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // The count of deleted rows is discarded, so deleting a note whose id is not stored
            // succeeds silently.
            deletionAdapter.handle(note);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateNotes(final List<NoteInfo> notes) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // Each note is updated in turn inside one transaction, so a failure on any note rolls
            // back the updates already made for earlier notes; an empty list commits a transaction
            // with no changes.
            updateAdapter.handleMultiple(notes);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateNote(final NoteInfo note) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // A single-row update in its own transaction; the affected-row count is not returned.
            updateAdapter.handle(note);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<NoteInfo> getNotesOfGroup(final long groupId) {
        // No join here: color is read from note_info's own column, unlike the three joined queries
        // below.
        final String _sql = "select * from note_info where group_id = ?";
        // Takes a query object from Room's shared pool sized for one argument; the finally block
        // must release it once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, groupId);
        database.assertNotMainThread();
        // false means the cursor is not copied into memory first, so it stays open on the database
        // until the finally block closes it.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once, before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if a name is not in the result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfResultJson = CursorUtil.getColumnIndexOrThrow(_cursor, "resultJson");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
            final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "etc");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
            final int _cursorIndexOfHourlyWage = CursorUtil.getColumnIndexOrThrow(_cursor, "hourlyWage");
            final int _cursorIndexOfWorkingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "working_day");
            // Sized from the row count; when nothing matches, an empty list is returned, never
            // null.
            final List<NoteInfo> _result = new ArrayList<NoteInfo>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one.
            while(_cursor.moveToNext()) {
                final NoteInfo _item;
                _item = new NoteInfo();
                // id, group_id, favorite, sort, hour, minute and hourlyWage are read straight into
                // primitives with no null check, while text and timestamp columns below are
                // checked with isNull first.
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpGroupId;
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpResultJson;
                if (_cursor.isNull(_cursorIndexOfResultJson)) {
                    _tmpResultJson = null;
                } else {
                    _tmpResultJson = _cursor.getString(_cursorIndexOfResultJson);
                }
                _item.setResultJson(_tmpResultJson);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final long _tmpFavorite;
                _tmpFavorite = _cursor.getLong(_cursorIndexOfFavorite);
                _item.setFavorite(_tmpFavorite);
                final long _tmpSort;
                _tmpSort = _cursor.getLong(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                final Long _tmpCreateAt;
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _tmpCreateAt = null;
                } else {
                    _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }
                // A NULL create_at reaches fromTimestamp as null, the same way it left toTimestamp
                // on insert.
                _item.setCreateAt(converter.fromTimestamp(_tmpCreateAt));
                final Long _tmpUpdateAt;
                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                    _tmpUpdateAt = null;
                } else {
                    _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
                }
                _item.setUpdateAt(converter.fromTimestamp(_tmpUpdateAt));
                final String _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getString(_cursorIndexOfMode);
                }
                _item.setMode(_tmpMode);
                final String _tmpEtc;
                if (_cursor.isNull(_cursorIndexOfEtc)) {
                    _tmpEtc = null;
                } else {
                    _tmpEtc = _cursor.getString(_cursorIndexOfEtc);
                }
                _item.setEtc(_tmpEtc);
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                _item.setColor(_tmpColor);
                final int _tmpHour;
                _tmpHour = _cursor.getInt(_cursorIndexOfHour);
                _item.setHour(_tmpHour);
                final int _tmpMinute;
                _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
                _item.setMinute(_tmpMinute);
                final double _tmpHourlyWage;
                _tmpHourlyWage = _cursor.getDouble(_cursorIndexOfHourlyWage);
                _item.setHourlyWage(_tmpHourlyWage);
                final Long _tmpWorkingDay;
                if (_cursor.isNull(_cursorIndexOfWorkingDay)) {
                    _tmpWorkingDay = null;
                } else {
                    _tmpWorkingDay = _cursor.getLong(_cursorIndexOfWorkingDay);
                }
                // working_day goes back through the converter, mirroring placeholder 16 of the
                // insert.
                _item.setWorkingDay(converter.fromTimestamp(_tmpWorkingDay));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<NoteInfo> getNotesPage(final int orderMode, final long groupId) {
        // Placeholder 1 is the group, and placeholders 2 to 7 each take orderMode. Each CASE
        // yields its column only when orderMode equals its number; otherwise it yields NULL for
        // every row, which leaves that key with no effect. Rows sort by favorite descending, then
        // sort descending, then the chosen key. Example: orderMode 3 makes cases 0, 1, 2, 4 and 5
        // all NULL, so only update_at ascending applies. A value outside 0 to 5 orders by favorite
        // and sort only.
        final String _sql = "select note_info.*, groups_info.color AS color from note_info LEFT JOIN groups_info ON note_info.group_id = groups_info.id where note_info.group_id = ? order by favorite desc, sort desc, case when ? = 0 then create_at end desc, case when ? = 1 then create_at end asc, case when ? = 2 then update_at end desc, case when ? = 3 then update_at end asc, case when ? = 4 then note_info.name end desc, case when ? = 5 then note_info.name end asc";
        // Seven arguments: one group id and six copies of orderMode.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        // The group id goes first because the WHERE placeholder comes before all ORDER BY
        // placeholders in the SQL text.
        _statement.bindLong(_argIndex, groupId);
        _argIndex = 2;
        // Each ? is a separate parameter, so orderMode has to be bound once per CASE, at indexes 2
        // through 7.
        _statement.bindLong(_argIndex, orderMode);
        _argIndex = 3;
        _statement.bindLong(_argIndex, orderMode);
        _argIndex = 4;
        _statement.bindLong(_argIndex, orderMode);
        _argIndex = 5;
        _statement.bindLong(_argIndex, orderMode);
        _argIndex = 6;
        _statement.bindLong(_argIndex, orderMode);
        _argIndex = 7;
        _statement.bindLong(_argIndex, orderMode);
        database.assertNotMainThread();
        // The LEFT JOIN keeps notes whose group_id has no groups_info row; for those notes
        // groups_info.color is NULL.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfResultJson = CursorUtil.getColumnIndexOrThrow(_cursor, "resultJson");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
            final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "etc");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
            final int _cursorIndexOfHourlyWage = CursorUtil.getColumnIndexOrThrow(_cursor, "hourlyWage");
            final int _cursorIndexOfWorkingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "working_day");
            // Unlike getNotesOfGroup, this list keeps the ORDER BY sequence, with favorites first.
            final List<NoteInfo> _result = new ArrayList<NoteInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NoteInfo _item;
                _item = new NoteInfo();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpGroupId;
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpResultJson;
                if (_cursor.isNull(_cursorIndexOfResultJson)) {
                    _tmpResultJson = null;
                } else {
                    _tmpResultJson = _cursor.getString(_cursorIndexOfResultJson);
                }
                _item.setResultJson(_tmpResultJson);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final long _tmpFavorite;
                _tmpFavorite = _cursor.getLong(_cursorIndexOfFavorite);
                _item.setFavorite(_tmpFavorite);
                final long _tmpSort;
                _tmpSort = _cursor.getLong(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                final Long _tmpCreateAt;
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _tmpCreateAt = null;
                } else {
                    _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }
                // A NULL create_at or update_at comes back as null here; in the descending CASE
                // keys SQLite sorts those rows after dated ones.
                _item.setCreateAt(converter.fromTimestamp(_tmpCreateAt));
                final Long _tmpUpdateAt;
                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                    _tmpUpdateAt = null;
                } else {
                    _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
                }
                _item.setUpdateAt(converter.fromTimestamp(_tmpUpdateAt));
                final String _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getString(_cursorIndexOfMode);
                }
                _item.setMode(_tmpMode);
                final String _tmpEtc;
                if (_cursor.isNull(_cursorIndexOfEtc)) {
                    _tmpEtc = null;
                } else {
                    _tmpEtc = _cursor.getString(_cursorIndexOfEtc);
                }
                _item.setEtc(_tmpEtc);
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                _item.setColor(_tmpColor);
                final int _tmpHour;
                _tmpHour = _cursor.getInt(_cursorIndexOfHour);
                _item.setHour(_tmpHour);
                final int _tmpMinute;
                _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
                _item.setMinute(_tmpMinute);
                final double _tmpHourlyWage;
                _tmpHourlyWage = _cursor.getDouble(_cursorIndexOfHourlyWage);
                _item.setHourlyWage(_tmpHourlyWage);
                final Long _tmpWorkingDay;
                if (_cursor.isNull(_cursorIndexOfWorkingDay)) {
                    _tmpWorkingDay = null;
                } else {
                    _tmpWorkingDay = _cursor.getLong(_cursorIndexOfWorkingDay);
                }
                // Same conversion as in getNotesOfGroup, so dates survive a write and read round
                // trip only as far as the converter preserves them.
                _item.setWorkingDay(converter.fromTimestamp(_tmpWorkingDay));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteNotesByGroup(final long groupId) {
        database.assertNotMainThread();
        // Borrows the shared compiled DELETE; while another caller holds it, acquire builds a
        // fresh statement instead of waiting.
        final SupportSQLiteStatement _stmt = deleteByGroup.acquire();
        int _argIndex = 1;
        // The argument is bound before the transaction starts; the outer finally block still
        // releases the statement if anything later throws.
        _stmt.bindLong(_argIndex, groupId);
        try {
            database.beginTransaction();
            try {
                // Returns the number of rows deleted, which is discarded, so deleting an empty
                // group is not an error.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Release happens after endTransaction, in the outer finally block, so the statement
            // is returned even when beginTransaction or the delete throws.
            deleteByGroup.release(_stmt);
        }
    }

    @Override
    public List<NoteInfo> searchNotesByGroup(final String month, final long groupId) {
        // working_day / 1000 is integer division, so 1,999 ms becomes 1 second. 'unixepoch' reads
        // that value as seconds, 'localtime' shifts it to the device zone, and '%Y-%m' gives a
        // four-digit year, a dash and a two-digit month. The month argument must match that text
        // exactly, so a month without its leading zero never matches. A NULL working_day gives
        // NULL and matches nothing. In ascending create_at order, SQLite puts NULL create_at rows
        // first.
        final String _sql = "select note_info.*, groups_info.color AS color from note_info LEFT JOIN groups_info ON note_info.group_id = groups_info.id where note_info.group_id = ? and strftime('%Y-%m', working_day / 1000,'unixepoch', 'localtime') = ? order by create_at asc";
        // Two arguments: the group id, then the month text.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, groupId);
        _argIndex = 2;
        // The month is bound as text, because strftime returns text and the comparison is a string
        // equality.
        _statement.bindString(_argIndex, month);
        database.assertNotMainThread();
        // The cursor and the pooled query are freed in the finally block whether mapping succeeds
        // or throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfResultJson = CursorUtil.getColumnIndexOrThrow(_cursor, "resultJson");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
            final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "etc");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
            final int _cursorIndexOfHourlyWage = CursorUtil.getColumnIndexOrThrow(_cursor, "hourlyWage");
            // working_day is both the filter column in the SQL and a field mapped back onto each
            // NoteInfo.
            final int _cursorIndexOfWorkingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "working_day");
            // An empty list means no note in the group has a working day in that month.
            final List<NoteInfo> _result = new ArrayList<NoteInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NoteInfo _item;
                _item = new NoteInfo();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpGroupId;
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpResultJson;
                if (_cursor.isNull(_cursorIndexOfResultJson)) {
                    _tmpResultJson = null;
                } else {
                    _tmpResultJson = _cursor.getString(_cursorIndexOfResultJson);
                }
                _item.setResultJson(_tmpResultJson);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final long _tmpFavorite;
                _tmpFavorite = _cursor.getLong(_cursorIndexOfFavorite);
                _item.setFavorite(_tmpFavorite);
                final long _tmpSort;
                _tmpSort = _cursor.getLong(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                final Long _tmpCreateAt;
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _tmpCreateAt = null;
                } else {
                    _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }
                _item.setCreateAt(converter.fromTimestamp(_tmpCreateAt));
                final Long _tmpUpdateAt;
                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                    _tmpUpdateAt = null;
                } else {
                    _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
                }
                _item.setUpdateAt(converter.fromTimestamp(_tmpUpdateAt));
                final String _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getString(_cursorIndexOfMode);
                }
                _item.setMode(_tmpMode);
                final String _tmpEtc;
                if (_cursor.isNull(_cursorIndexOfEtc)) {
                    _tmpEtc = null;
                } else {
                    _tmpEtc = _cursor.getString(_cursorIndexOfEtc);
                }
                _item.setEtc(_tmpEtc);
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                _item.setColor(_tmpColor);
                final int _tmpHour;
                _tmpHour = _cursor.getInt(_cursorIndexOfHour);
                _item.setHour(_tmpHour);
                final int _tmpMinute;
                _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
                _item.setMinute(_tmpMinute);
                final double _tmpHourlyWage;
                _tmpHourlyWage = _cursor.getDouble(_cursorIndexOfHourlyWage);
                _item.setHourlyWage(_tmpHourlyWage);
                final Long _tmpWorkingDay;
                if (_cursor.isNull(_cursorIndexOfWorkingDay)) {
                    _tmpWorkingDay = null;
                } else {
                    _tmpWorkingDay = _cursor.getLong(_cursorIndexOfWorkingDay);
                }
                // The value mapped here is the raw stored timestamp put through fromTimestamp, not
                // the formatted month used by the filter.
                _item.setWorkingDay(converter.fromTimestamp(_tmpWorkingDay));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<NoteInfo> searchNotes(final String day, final long groupId) {
        // Same as searchNotesByGroup but at day level: '%Y-%m-%d' needs the argument as
        // year-month-day text with a two-digit month and a two-digit day, ten characters in all,
        // in the device's local time zone.
        final String _sql = "select note_info.*, groups_info.color AS color from note_info LEFT JOIN groups_info ON note_info.group_id = groups_info.id where note_info.group_id = ? and strftime('%Y-%m-%d', working_day / 1000,'unixepoch', 'localtime') = ? order by create_at asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, groupId);
        _argIndex = 2;
        // The day text is compared by exact string equality against the strftime result, so its
        // format must match character for character.
        _statement.bindString(_argIndex, day);
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfResultJson = CursorUtil.getColumnIndexOrThrow(_cursor, "resultJson");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
            final int _cursorIndexOfUpdateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "update_at");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "etc");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
            final int _cursorIndexOfHourlyWage = CursorUtil.getColumnIndexOrThrow(_cursor, "hourlyWage");
            final int _cursorIndexOfWorkingDay = CursorUtil.getColumnIndexOrThrow(_cursor, "working_day");
            // Rows keep the create_at ascending order from the SQL.
            final List<NoteInfo> _result = new ArrayList<NoteInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NoteInfo _item;
                _item = new NoteInfo();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpGroupId;
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpResultJson;
                if (_cursor.isNull(_cursorIndexOfResultJson)) {
                    _tmpResultJson = null;
                } else {
                    _tmpResultJson = _cursor.getString(_cursorIndexOfResultJson);
                }
                _item.setResultJson(_tmpResultJson);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final long _tmpFavorite;
                _tmpFavorite = _cursor.getLong(_cursorIndexOfFavorite);
                _item.setFavorite(_tmpFavorite);
                final long _tmpSort;
                _tmpSort = _cursor.getLong(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                final Long _tmpCreateAt;
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _tmpCreateAt = null;
                } else {
                    _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }
                _item.setCreateAt(converter.fromTimestamp(_tmpCreateAt));
                final Long _tmpUpdateAt;
                if (_cursor.isNull(_cursorIndexOfUpdateAt)) {
                    _tmpUpdateAt = null;
                } else {
                    _tmpUpdateAt = _cursor.getLong(_cursorIndexOfUpdateAt);
                }
                _item.setUpdateAt(converter.fromTimestamp(_tmpUpdateAt));
                final String _tmpMode;
                if (_cursor.isNull(_cursorIndexOfMode)) {
                    _tmpMode = null;
                } else {
                    _tmpMode = _cursor.getString(_cursorIndexOfMode);
                }
                _item.setMode(_tmpMode);
                final String _tmpEtc;
                if (_cursor.isNull(_cursorIndexOfEtc)) {
                    _tmpEtc = null;
                } else {
                    _tmpEtc = _cursor.getString(_cursorIndexOfEtc);
                }
                _item.setEtc(_tmpEtc);
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                _item.setColor(_tmpColor);
                final int _tmpHour;
                _tmpHour = _cursor.getInt(_cursorIndexOfHour);
                _item.setHour(_tmpHour);
                final int _tmpMinute;
                _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
                _item.setMinute(_tmpMinute);
                final double _tmpHourlyWage;
                _tmpHourlyWage = _cursor.getDouble(_cursorIndexOfHourlyWage);
                _item.setHourlyWage(_tmpHourlyWage);
                final Long _tmpWorkingDay;
                if (_cursor.isNull(_cursorIndexOfWorkingDay)) {
                    _tmpWorkingDay = null;
                } else {
                    _tmpWorkingDay = _cursor.getLong(_cursorIndexOfWorkingDay);
                }
                // Every NoteInfo in the result has a working day whose local calendar date equals
                // the day argument, since only those rows pass the filter.
                _item.setWorkingDay(converter.fromTimestamp(_tmpWorkingDay));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
