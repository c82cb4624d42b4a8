/*
 * Supplies one shared Room database stored in "simple-part-time-record.db", exposing note, group
 * and work date-time DAOs. Kotlin callers use Companion.getDatabase and Java callers use the
 * static getDatabase. The first call with a non-null context builds the database and stores it in
 * instance. Later calls return that same object.
 */
package com.meldatro.apps.simpleparttimerecord.room.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.note.db.DateTimeDao;
import app.note.db.GroupDao;
import app.note.db.NoteDao;

import timber.log.Timber;

public abstract class DatabaseManager extends RoomDatabase {

    /**
     * Written only while holding the DatabaseManager class lock; volatile so a thread that skips
     * the lock still sees a fully built database.
     */
    public static volatile DatabaseManager instance;
    public static final Companion Companion = new Companion();

    public static final class Companion {

        public Companion() {
        }

        public final DatabaseManager getDatabase(Context context) {
            // Double-checked locking: the unlocked check keeps later calls lock-free, and the
            // recheck under the lock ensures two racing first callers build only one database.
            if (instance == null) {
                synchronized (DatabaseManager.class) {
                    if (instance == null) {
                        // A null context builds nothing and leaves instance null, so a later call
                        // with a real context can still build it. A version change with no
                        // migration drops and recreates the tables.
                        instance = context != null
                                ? Room.databaseBuilder(
                                        context,
                                        DatabaseManager.class,
                                        "simple-part-time-record.db"
                                )
                                .allowMainThreadQueries()
                                .fallbackToDestructiveMigration()
                                .addCallback(new RoomDatabase.Callback() {
                                    @Override
                                    public void onCreate(SupportSQLiteDatabase db) {
                                        super.onCreate(db);
                                        Timber.d("db onCreate");
                                        // Runs only when the database file is first created, with
                                        // the context captured by the call that built the
                                        // instance.
                                        DatabaseManager.Companion.initialize(context);
                                    }

                                    @Override
                                    public void onDestructiveMigration(SupportSQLiteDatabase db) {
                                        super.onDestructiveMigration(db);
                                    }
                                })
                                .build()
                                : null;
                    }
                }
            }
            return instance;
        }

        public final void initialize(Context context) {
        }
    }

    /**
     * Companion.getDatabase for Kotlin callers, which read DatabaseManager.Companion as the nested
     * class rather than this field.
     */
    public static DatabaseManager getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public abstract NoteDao getNoteInfoDao();

    public abstract GroupDao getGroupsInfoDao();

    public abstract DateTimeDao getWorkDao();

}
