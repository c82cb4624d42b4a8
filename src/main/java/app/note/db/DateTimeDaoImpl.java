/*
 * Asks SQLite for the current local date and time as text, through a pooled Room query and a
 * cursor that are both released in the finally block before the value is returned.
 */
package app.note.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DateTimeDaoImpl implements DateTimeDao {

    public final RoomDatabase database;

    public DateTimeDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    // Empty list: the single query returns plain text, so this DAO needs no type converters
    // supplied to it.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public String getCurrentDateTime() {
        // datetime('now','localtime') yields text shaped YYYY-MM-DD HH:MM:SS in the device's time
        // zone.
        final String _sql = "select datetime('now','localtime')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries.
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to Room's shared pool.
            _cursor.close();
            _statement.release();
        }
    }
}
