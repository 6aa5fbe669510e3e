/*
 * Room database holding the SongTrialData table, with one row per song key and uin. songTrialDao
 * hands out a single, lazily built SongTrialDao bound to this database. clearAllTables wipes the
 * table and compacts the file off the main thread. The open helper's delegate creates, drops and
 * validates the table, and runs registered callbacks after it stores the connection.
 */
package com.tencent.blackkey.backend.playback.trial.data;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class SongTrialDatabase_Impl extends SongTrialDatabase {
    /**
     * Written once under the lock; volatile lets the unlocked fast path in songTrialDao see a
     * fully built object.
     */
    private volatile SongTrialDataDao _songTrialDataDao;

    @Override
    public SongTrialDataDao songTrialDao() {
        if (this._songTrialDataDao != null) {
            return this._songTrialDataDao;
        }
        // The second check under the lock stops two threads that both saw null from creating two
        // DAOs.
        synchronized (this) {
            if (this._songTrialDataDao == null) {
                this._songTrialDataDao = new SongTrialDao(this);
            }
            return this._songTrialDataDao;
        }
    }

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        // Limits invalidation tracking to SongTrialData.
        return new androidx.room.InvalidationTracker(this, "SongTrialData");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs in a transaction that commits only if it completes; otherwise
            // endTransaction in the finally block rolls it back.
            _db.execSQL("DELETE FROM `SongTrialData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a full checkpoint copies the write-ahead log into
            // the database file, and VACUUM, allowed only outside a transaction, then shrinks it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // Delegate for schema version 1; the two strings after it are the identity hashes Room
        // checks against room_master_table on open.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase database) {
                // PRIMARY KEY(songKey, uin) allows one row per song for each user, so a second
                // insert with the same pair conflicts.
                database.execSQL("CREATE TABLE IF NOT EXISTS `SongTrialData` (`songKey` INTEGER NOT NULL, `uin` TEXT NOT NULL, `originalTrialQuota` INTEGER NOT NULL, `currentTrialQuota` INTEGER NOT NULL, `payStatus` INTEGER NOT NULL, `lastUpdateTimestamp` INTEGER NOT NULL, PRIMARY KEY(`songKey`, `uin`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0c74ee703fa3c1da9216f9e4a063e8e0\")");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase database) {
                // Drops only the data table and leaves room_master_table in place.
                database.execSQL("DROP TABLE IF EXISTS `SongTrialData`");
            }

            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase database) {
                // Callbacks run in registration order, and a null list means none were registered.
                if (SongTrialDatabase_Impl.this.mCallbacks != null) {
                    int size = SongTrialDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) SongTrialDatabase_Impl.this.mCallbacks.get(i)).onCreate(database);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase database) {
                // The connection is recorded and invalidation tracking started before any callback
                // sees the database.
                SongTrialDatabase_Impl.this.mDatabase = database;
                SongTrialDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (SongTrialDatabase_Impl.this.mCallbacks != null) {
                    int size = SongTrialDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) SongTrialDatabase_Impl.this.mCallbacks.get(i)).onOpen(database);
                    }
                }
            }

            // Compares the table found in the database with the expected schema.
            @Override
            protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase database) {
                // songKey and uin carry key positions 1 and 2; the other four columns use 0
                // because they are not part of the key.
                HashMap<String, androidx.room.util.TableInfo.Column> columns = new HashMap<>(6);
                columns.put("songKey", new androidx.room.util.TableInfo.Column("songKey", "INTEGER", true, 1));
                columns.put("uin", new androidx.room.util.TableInfo.Column("uin", "TEXT", true, 2));
                columns.put("originalTrialQuota", new androidx.room.util.TableInfo.Column("originalTrialQuota", "INTEGER", true, 0));
                columns.put("currentTrialQuota", new androidx.room.util.TableInfo.Column("currentTrialQuota", "INTEGER", true, 0));
                columns.put("payStatus", new androidx.room.util.TableInfo.Column("payStatus", "INTEGER", true, 0));
                columns.put("lastUpdateTimestamp", new androidx.room.util.TableInfo.Column("lastUpdateTimestamp", "INTEGER", true, 0));
                HashSet<androidx.room.util.TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> indices = new HashSet<>(0);
                androidx.room.util.TableInfo expected = new androidx.room.util.TableInfo("SongTrialData", columns, foreignKeys, indices);
                androidx.room.util.TableInfo existing = androidx.room.util.TableInfo.read(database, "SongTrialData");
                // A mismatch, such as a file whose table lacks the payStatus column, stops the
                // open with an IllegalStateException that lists both schemas.
                if (!expected.equals(existing)) {
                    throw new IllegalStateException("Migration didn't properly handle SongTrialData(com.tencent.blackkey.backend.playback.trial.data.SongTrialData).\n Expected:\n" + expected + "\n" + " Found:\n" + existing);
                }
            }
        }, "0c74ee703fa3c1da9216f9e4a063e8e0", "075e04b1ad210d445a89e7d7b6445200");
        // The database name and context come from config, and the factory in config decides how
        // the helper is built.
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(openHelper);
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }
}
