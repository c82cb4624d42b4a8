/*
 * Concrete database behind DatabaseManager. It builds the SQLite open helper that creates, checks
 * and drops the note_info and groups_info tables at schema version 1. It also tracks changes to
 * those two tables and lazily hands out one DAO of each kind bound to this database. On every open
 * the existing tables are compared with the expected column layouts, and a mismatch stops the open
 * with both layouts in the message. Callbacks registered on the builder, such as
 * DatabaseManager's, receive the create, open and destructive-migration events.
 */
package com.meldatro.apps.simpleparttimerecord.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.note.db.DateTimeDao;
import app.note.db.DateTimeDaoImpl;
import app.note.db.GroupDao;
import app.note.db.GroupDaoImpl;
import app.note.db.NoteDao;
import app.note.db.NoteDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatabaseManager_Impl extends DatabaseManager {

    /**
     * volatile so the unlocked fast path in each getter reads either null or a fully constructed
     * DAO.
     */
    public volatile NoteDao noteInfoDao_Impl;
    public volatile GroupDao groupsInfoDao_Impl;
    public volatile DateTimeDao workDao_Impl;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only these two tables are observed. The empty shadow-table and view maps mean no FTS
        // tables or views depend on them.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "note_info", "groups_info");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version. The first string passed after the delegate matches the
        // value written into room_master_table on creation, and the helper compares the two on
        // open to detect a changed schema.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every insert must supply the NOT NULL columns. create_at, update_at and
                // working_day fall back to CURRENT_TIMESTAMP when omitted, and the validation map
                // below must list the same defaults.
                db.execSQL("CREATE TABLE IF NOT EXISTS `note_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `name` TEXT, `resultJson` TEXT, `description` TEXT, `favorite` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `create_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `update_at` INTEGER DEFAULT CURRENT_TIMESTAMP, `mode` TEXT, `etc` TEXT, `color` TEXT, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `hourlyWage` REAL NOT NULL, `working_day` INTEGER DEFAULT CURRENT_TIMESTAMP)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `groups_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `manager` TEXT, `memo` TEXT, `color` TEXT, `available_edit` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `timestamp` INTEGER DEFAULT CURRENT_TIMESTAMP, `selected` INTEGER NOT NULL, `memo_total_count` INTEGER NOT NULL, `etc` TEXT, `hourly_wage` REAL NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row id 42 keeps a single hash row; INSERT OR REPLACE overwrites it if
                // the tables are created again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db00225c87a3d682670392365dfcd8f0')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the two entity tables are dropped. Callbacks are notified afterwards, so
                // DatabaseManager's onDestructiveMigration runs with the tables already gone.
                db.execSQL("DROP TABLE IF EXISTS `note_info`");
                db.execSQL("DROP TABLE IF EXISTS `groups_info`");
                // Read into a local once so the null check and the loop see the same list. It is
                // null when no callbacks were registered.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // For DatabaseManager's callback this logs and calls initialize, once per
                        // new database file.
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before internalInitInvalidationTracker and the callbacks run, so any work they
                // do goes through the connection just opened.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers so a migration can alter tables without them firing.
                // This schema declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column is name, type, notNull, primary-key position, default and origin.
                // For example, id is notNull with key position 1, and create_at carries the
                // default "CURRENT_TIMESTAMP". Editing a column in createAllTables without
                // matching it here fails validation on the next open.
                final HashMap<String, TableInfo.Column> _columnsNoteInfo = new HashMap<>(16);
                _columnsNoteInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsNoteInfo.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
                _columnsNoteInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("resultJson", new TableInfo.Column("resultJson", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                _columnsNoteInfo.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
                _columnsNoteInfo.put("create_at", new TableInfo.Column("create_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                _columnsNoteInfo.put("update_at", new TableInfo.Column("update_at", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                _columnsNoteInfo.put("mode", new TableInfo.Column("mode", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("etc", new TableInfo.Column("etc", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                _columnsNoteInfo.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
                _columnsNoteInfo.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, 1));
                _columnsNoteInfo.put("hourlyWage", new TableInfo.Column("hourlyWage", "REAL", true, 0, null, 1));
                _columnsNoteInfo.put("working_day", new TableInfo.Column("working_day", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNoteInfo = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesNoteInfo = new HashSet<>(0);
                final TableInfo _infoNoteInfo = new TableInfo("note_info", _columnsNoteInfo, _foreignKeysNoteInfo, _indicesNoteInfo);
                // Reads the table's real layout from the open database. A missing, extra or
                // retyped column, or a different default, makes the comparison unequal.
                final TableInfo _existingNoteInfo = TableInfo.read(db, "note_info");
                if (!_infoNoteInfo.equals(_existingNoteInfo)) {
                    // Returns at the first mismatch, so groups_info is not checked when note_info
                    // already differs.
                    return new RoomOpenHelper.ValidationResult(
                            false,
                            "note_info(com.meldatro.apps.simpleparttimerecord.room.entity.NoteInfo).\n"
                                    + " Expected:\n" + _infoNoteInfo + "\n"
                                    + " Found:\n" + _existingNoteInfo
                    );
                }
                final HashMap<String, TableInfo.Column> _columnsGroupsInfo = new HashMap<>(12);
                _columnsGroupsInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsGroupsInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsGroupsInfo.put("manager", new TableInfo.Column("manager", "TEXT", false, 0, null, 1));
                _columnsGroupsInfo.put("memo", new TableInfo.Column("memo", "TEXT", false, 0, null, 1));
                _columnsGroupsInfo.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
                _columnsGroupsInfo.put("available_edit", new TableInfo.Column("available_edit", "INTEGER", true, 0, null, 1));
                _columnsGroupsInfo.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
                _columnsGroupsInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, "CURRENT_TIMESTAMP", 1));
                _columnsGroupsInfo.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
                _columnsGroupsInfo.put("memo_total_count", new TableInfo.Column("memo_total_count", "INTEGER", true, 0, null, 1));
                _columnsGroupsInfo.put("etc", new TableInfo.Column("etc", "TEXT", false, 0, null, 1));
                _columnsGroupsInfo.put("hourly_wage", new TableInfo.Column("hourly_wage", "REAL", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGroupsInfo = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesGroupsInfo = new HashSet<>(0);
                final TableInfo _infoGroupsInfo = new TableInfo("groups_info", _columnsGroupsInfo, _foreignKeysGroupsInfo, _indicesGroupsInfo);
                final TableInfo _existingGroupsInfo = TableInfo.read(db, "groups_info");
                if (!_infoGroupsInfo.equals(_existingGroupsInfo)) {
                    return new RoomOpenHelper.ValidationResult(
                            false,
                            "groups_info(com.meldatro.apps.simpleparttimerecord.room.entity.GroupInfo).\n"
                                    + " Expected:\n" + _infoGroupsInfo + "\n"
                                    + " Found:\n" + _existingGroupsInfo
                    );
                }
                // Both tables matched their expected layouts, so opening proceeds.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "db00225c87a3d682670392365dfcd8f0", "cff1af624173e4645713871ccdf195b9");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // config.name is the file name given to the builder. The factory from the configuration
        // opens the file through _openCallback, so the create, open and validation steps above run
        // there.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // DatabaseManager's builder allows main-thread queries, so this check passes on any
        // thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `note_info`");
            _db.execSQL("DELETE FROM `groups_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint writes pending pages back to the main file before VACUUM
            // shrinks it. VACUUM cannot run inside a transaction, so it is skipped when an outer
            // transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Schema version 1 has no earlier version to migrate from, so the list is empty.
        return new ArrayList<>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required, matching the empty migration list above.
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Each DAO lists the type converters it needs, so Room can check they were provided when
        // the database is built.
        _typeConvertersMap.put(NoteDao.class, NoteDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(GroupDao.class, GroupDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(DateTimeDao.class, DateTimeDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public NoteDao getNoteInfoDao() {
        // One DAO per database: the fast path skips the lock once the DAO is set, and the recheck
        // inside synchronized (this) stops two threads from each creating one.
        if (noteInfoDao_Impl != null) {
            return noteInfoDao_Impl;
        } else {
            synchronized (this) {
                if (noteInfoDao_Impl == null) {
                    noteInfoDao_Impl = new NoteDaoImpl(this);
                }
                return noteInfoDao_Impl;
            }
        }
    }

    @Override
    public GroupDao getGroupsInfoDao() {
        // Same lazy single-instance pattern as getNoteInfoDao, locking on this database.
        if (groupsInfoDao_Impl != null) {
            return groupsInfoDao_Impl;
        } else {
            synchronized (this) {
                if (groupsInfoDao_Impl == null) {
                    groupsInfoDao_Impl = new GroupDaoImpl(this);
                }
                return groupsInfoDao_Impl;
            }
        }
    }

    @Override
    public DateTimeDao getWorkDao() {
        // Same lazy single-instance pattern, so every caller shares one DateTimeDaoImpl per
        // database.
        if (workDao_Impl != null) {
            return workDao_Impl;
        } else {
            synchronized (this) {
                if (workDao_Impl == null) {
                    workDao_Impl = new DateTimeDaoImpl(this);
                }
                return workDao_Impl;
            }
        }
    }
}
