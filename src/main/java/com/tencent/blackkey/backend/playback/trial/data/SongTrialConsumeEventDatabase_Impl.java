/*
 * Room database holding the single SongTrialConsumeEvent table. consumeEventDao lazily builds one
 * DAO bound to this database. clearAllTables empties the table and then compacts the file.
 * createOpenHelper supplies the steps Room runs when the file is created, opened or validated, and
 * the open step stores the connection and starts invalidation tracking before any registered
 * callbacks run.
 */
package com.tencent.blackkey.backend.playback.trial.data;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class SongTrialConsumeEventDatabase_Impl extends SongTrialConsumeEventDatabase {
    /**
     * Being volatile lets threads that read this field without the lock see a DAO that was fully
     * built by the thread holding it.
     */
    private volatile SongTrialConsumeEventDao _songTrialConsumeEventDao;

    @Override
    public SongTrialConsumeEventDao consumeEventDao() {
        // The first read skips locking once the DAO exists, and the second check under the lock
        // stops two racing threads from building two instances.
        if (this._songTrialConsumeEventDao != null) {
            return this._songTrialConsumeEventDao;
        }
        synchronized (this) {
            if (this._songTrialConsumeEventDao == null) {
                this._songTrialConsumeEventDao = new SongTrialConsumeEventDaoImpl(this);
            }
            return this._songTrialConsumeEventDao;
        }
    }

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        // Only this table is tracked, so invalidation covers changes to SongTrialConsumeEvent
        // alone.
        return new androidx.room.InvalidationTracker(this, "SongTrialConsumeEvent");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, because the delete, checkpoint and VACUUM below all
        // block on disk.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `SongTrialConsumeEvent`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction is ended even if the delete throws, and the full checkpoint then
            // moves the write-ahead log into the main file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still
            // open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // Delegate for schema version 1; the two strings after it are identity hashes Room
        // compares with the one stored in room_master_table to detect a schema change.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase database) {
                // The key is songKey, uin and timestamp together, so one user may hold several
                // events for the same song as long as their timestamps differ.
                database.execSQL("CREATE TABLE IF NOT EXISTS `SongTrialConsumeEvent` (`bizType` INTEGER NOT NULL, `bizId` INTEGER NOT NULL, `songKey` INTEGER NOT NULL, `uin` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`songKey`, `uin`, `timestamp`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a113ae86db4df11b05f9464822fedd3c\")");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `SongTrialConsumeEvent`");
            }

            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase database) {
                if (SongTrialConsumeEventDatabase_Impl.this.mCallbacks != null) {
                    int size = SongTrialConsumeEventDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) SongTrialConsumeEventDatabase_Impl.this.mCallbacks.get(i)).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase database) {
                // The connection is stored and the invalidation tracker initialised before user
                // callbacks, so a callback that queries already finds a working database.
                SongTrialConsumeEventDatabase_Impl.this.mDatabase = database;
                SongTrialConsumeEventDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (SongTrialConsumeEventDatabase_Impl.this.mCallbacks != null) {
                    int size = SongTrialConsumeEventDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) SongTrialConsumeEventDatabase_Impl.this.mCallbacks.get(i)).onOpen(database);
                    }
                }
            }

            // Compares the table found in the database with the expected schema.
            @Override
            protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase database) {
                // Each Column takes a name, a type, a not-null flag and a position in the primary
                // key, where 0 means not a key column; songKey 1, uin 2 and timestamp 3 match the
                // PRIMARY KEY order in createAllTables.
                HashMap<String, androidx.room.util.TableInfo.Column> columns = new HashMap<>(5);
                columns.put("bizType", new androidx.room.util.TableInfo.Column("bizType", "INTEGER", true, 0));
                columns.put("bizId", new androidx.room.util.TableInfo.Column("bizId", "INTEGER", true, 0));
                columns.put("songKey", new androidx.room.util.TableInfo.Column("songKey", "INTEGER", true, 1));
                columns.put("uin", new androidx.room.util.TableInfo.Column("uin", "TEXT", true, 2));
                columns.put("timestamp", new androidx.room.util.TableInfo.Column("timestamp", "INTEGER", true, 3));
                HashSet<androidx.room.util.TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> indices = new HashSet<>(0);
                androidx.room.util.TableInfo expected = new androidx.room.util.TableInfo("SongTrialConsumeEvent", columns, foreignKeys, indices);
                androidx.room.util.TableInfo existing = androidx.room.util.TableInfo.read(database, "SongTrialConsumeEvent");
                // Any difference in columns, types, nullability or key order makes opening fail,
                // with both table descriptions in the message.
                if (!expected.equals(existing)) {
                    throw new IllegalStateException("Migration didn't properly handle SongTrialConsumeEvent(com.tencent.blackkey.backend.playback.trial.data.SongTrialConsumeEvent).\n Expected:\n" + expected + "\n" + " Found:\n" + existing);
                }
            }
        }, "a113ae86db4df11b05f9464822fedd3c", "23a7740c10783545b7ec38902049cac0");
        // Builds the helper configuration from the context and name in config, with the Room open
        // helper as its callback, and lets the factory in config create the helper.
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(openHelper);
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }
}
