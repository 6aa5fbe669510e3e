/*
 * Backs a Room database holding one table, SongCoverData, keyed by songKey. createOpenHelper
 * builds a RoomOpenHelper whose delegate creates, drops, validates and opens the schema at version
 * 1. It then hands that helper as the callback to the SQLite helper factory from the
 * configuration. The invalidation tracker watches the same table so observers learn of writes, and
 * clearAllTables empties it off the main thread. songCoverDao builds the DAO lazily, at most once,
 * using double-checked locking on a volatile field.
 */
package com.tencent.blackkey.backend.frameworks.recommend.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class RecommendDataBase_Impl
        extends RecommendDataBase {
    /**
     * Cached DAO; volatile so the unlocked null check in songCoverDao sees an instance another
     * thread has fully built and published.
     */
    private volatile com.tencent.blackkey.backend.frameworks.recommend.dao.SongCoverDao songCoverDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 goes to the delegate; the two hash strings passed after it let RoomOpenHelper
        // check, on open, the schema identity stored in the file against the expected one.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Column types, NOT NULL flags and the key here must agree with the expected
                // schema in validateMigration, or that check throws after a migration.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SongCoverData` (`songKey` INTEGER NOT NULL, `videoUrl` TEXT NOT NULL, `videoCoverUrl` TEXT NOT NULL, `coverUrl` TEXT NOT NULL, `expireAfter` INTEGER NOT NULL, PRIMARY KEY(`songKey`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash, the same first string handed to RoomOpenHelper,
                // so later opens can compare against it.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f4640d8eb77239370ebaf985cb5fee6c\")");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Only SongCoverData is dropped; room_master_table stays.
                db.execSQL("DROP TABLE IF EXISTS `SongCoverData`");
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks may be null, so the loop is guarded; each registered callback is told
                // the file was just created.
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // Stores the open database before invalidation tracking starts and before
                // callbacks run, so both can use it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public final void validateMigration(SupportSQLiteDatabase db) {
                // Expected schema: five columns, all NOT NULL; primary-key position 1 marks
                // songKey as the only key and 0 marks ordinary columns.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(5);
                hashMap.put("songKey", new TableInfo.Column("songKey", "INTEGER", true, 1));
                hashMap.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", true, 0));
                hashMap.put("videoCoverUrl", new TableInfo.Column("videoCoverUrl", "TEXT", true, 0));
                hashMap.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", true, 0));
                hashMap.put("expireAfter", new TableInfo.Column("expireAfter", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("SongCoverData", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(db, "SongCoverData");
                // Any difference in columns, types, nullability, key position, foreign keys or
                // indexes throws, with both the expected and found schemas in the message.
                if (!tableInfo.equals(existing)) {
                    StringBuilder stringBuilder = new StringBuilder("Migration didn't properly handle SongCoverData(com.tencent.blackkey.backend.frameworks.recommend.persistence.SongCoverData).\n Expected:\n");
                    stringBuilder.append(tableInfo);
                    stringBuilder.append("\n Found:\n");
                    stringBuilder.append(existing);
                    throw new IllegalStateException(stringBuilder.toString());
                }
            }
        }, "f4640d8eb77239370ebaf985cb5fee6c", "16214af5642c117bb05f4a493e72eb27");
        // Builds a helper for the configured file name with the RoomOpenHelper as its callback,
        // using whichever factory the configuration supplies.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name).callback(openHelper);
        SupportSQLiteOpenHelper.Configuration helperConfiguration = builder.build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "SongCoverData");
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, because the delete, checkpoint and VACUUM below
        // block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete is marked successful only if execSQL returns normally; otherwise
            // endTransaction rolls it back.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `SongCoverData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves logged pages into the main
            // file. VACUUM then shrinks it, but only when no outer transaction is still open,
            // since SQLite refuses VACUUM inside one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final com.tencent.blackkey.backend.frameworks.recommend.dao.SongCoverDao songCoverDao() {
        com.tencent.blackkey.backend.frameworks.recommend.dao.SongCoverDao dao;
        // Fast path with no locking once the DAO exists.
        if (songCoverDao != null) {
            return songCoverDao;
        }
        synchronized (this) {
            // Rechecked under the lock so two racing first callers cannot each build their own
            // instance.
            if (songCoverDao == null) {
                songCoverDao = new com.tencent.blackkey.backend.frameworks.recommend.dao.SongCoverDao_Impl(this);
            }
            dao = songCoverDao;
        }
        return dao;
    }
}
