/*
 * Room database implementation backing two tables, ScanFolderHistory and ScanIgnorePath.
 * createOpenHelper installs a delegate that creates the tables, stores the schema identity hash,
 * checks the live schema after a migration, and forwards create and open events to registered
 * callbacks. The two DAOs are built lazily once and cached in volatile fields using double-checked
 * locking. The invalidation tracker watches both tables so observers learn of writes.
 * clearAllTables empties both tables in one transaction, then checkpoints and vacuums the file.
 */
package com.tencent.blackkey.backend.frameworks.mediastore.history.persistencet;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.blackkey.backend.frameworks.mediastore.history.persistencet.dao.ScanFolderHistoryDao;
import com.tencent.blackkey.backend.frameworks.mediastore.history.persistencet.dao.ScanFolderHistoryDao_Impl;
import com.tencent.blackkey.backend.frameworks.mediastore.history.persistencet.dao.ScanIgnorePathDao;
import com.tencent.blackkey.backend.frameworks.mediastore.history.persistencet.dao.ScanIgnorePathDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class ScanHistoryDatabase_Impl extends ScanHistoryDatabase {
    /**
     * volatile so that the unlocked fast-path read in the accessors sees a fully built instance
     * published by another thread.
     */
    private volatile ScanFolderHistoryDao _scanFolderHistory;
    private volatile ScanIgnorePathDao _scanIgnorePath;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // These names must match the tables created in createAllTables; a name that differs would
        // mean change notifications for that table never fire.
        return new InvalidationTracker(this, "ScanFolderHistory", "ScanIgnorePath");
    }

    @Override
    public void clearAllTables() {
        // Room throws here if called on the main thread, because the deletes and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = mOpenHelper.getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or, on
            // failure, neither is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `ScanFolderHistory`");
            db.execSQL("DELETE FROM `ScanIgnorePath`");
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally rolls it back if setTransactionSuccessful was not
            // reached. The checkpoint then copies the write-ahead log into the main file so VACUUM
            // can reclaim space. VACUUM cannot run inside a transaction, hence the check.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 here must equal the @Database version; a stored version that differs sends
        // opening down the migration path.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // ScanFolderHistory ids are supplied by the caller, whereas ScanIgnorePath ids are
                // assigned by AUTOINCREMENT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ScanFolderHistory` (`id` INTEGER NOT NULL, `pathHash` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ScanIgnorePath` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathHash` INTEGER NOT NULL, `path` TEXT NOT NULL)");
                // The single row with id 42 holds the identity hash, which RoomOpenHelper compares
                // on open to detect a schema change made without a version bump.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"68c9870363161fdfe0978d38f5f18b9e\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the two entity tables; room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `ScanFolderHistory`");
                db.execSQL("DROP TABLE IF EXISTS `ScanIgnorePath`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is null when no callbacks were registered; otherwise each one gets
                // onCreate in registration order.
                if (ScanHistoryDatabase_Impl.this.mCallbacks != null) {
                    int size = ScanHistoryDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ScanHistoryDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored before the invalidation tracker is set up on it, so the
                // tracker and later queries use this database; user callbacks run only after that.
                ScanHistoryDatabase_Impl.this.mDatabase = db;
                ScanHistoryDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (ScanHistoryDatabase_Impl.this.mCallbacks != null) {
                    int size = ScanHistoryDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ScanHistoryDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase db) {
                // Expected schema: each column is an INTEGER or TEXT marked NOT NULL. The last
                // argument is the column's primary-key position, 1 for id and 0 for columns
                // outside the key.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(4);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap.put("pathHash", new TableInfo.Column("pathHash", "INTEGER", true, 0));
                hashMap.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0));
                hashMap.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo _infoScanFolderHistory = new TableInfo("ScanFolderHistory", hashMap, foreignKeys, indices);
                TableInfo _existingScanFolderHistory = TableInfo.read(db, "ScanFolderHistory");
                // Any difference in columns, types, nullability, keys or indices throws, aborting
                // the open instead of running on a schema that differs from the entity.
                if (!_infoScanFolderHistory.equals(_existingScanFolderHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle ScanFolderHistory(com.tencent.blackkey.backend.frameworks.mediastore.history.persistencet.entity.ScanFolderHistory).\n Expected:\n" + _infoScanFolderHistory + "\n Found:\n" + _existingScanFolderHistory);
                }
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(3);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap2.put("pathHash", new TableInfo.Column("pathHash", "INTEGER", true, 0));
                hashMap2.put("path", new TableInfo.Column("path", "TEXT", true, 0));
                HashSet<TableInfo.ForeignKey> foreignKeys2 = new HashSet<>(0);
                HashSet<TableInfo.Index> indices2 = new HashSet<>(0);
                TableInfo _infoScanIgnorePath = new TableInfo("ScanIgnorePath", hashMap2, foreignKeys2, indices2);
                TableInfo _existingScanIgnorePath = TableInfo.read(db, "ScanIgnorePath");
                if (!_infoScanIgnorePath.equals(_existingScanIgnorePath)) {
                    throw new IllegalStateException("Migration didn't properly handle ScanIgnorePath(com.tencent.blackkey.backend.frameworks.mediastore.history.persistencet.entity.ScanIgnorePath).\n Expected:\n" + _infoScanIgnorePath + "\n Found:\n" + _existingScanIgnorePath);
                }
            }
        }, "68c9870363161fdfe0978d38f5f18b9e", "53256157dcaf48559d44f8a427c3922f");
        // The builder gets the file name from the config and the RoomOpenHelper as its callback,
        // so create, upgrade and open events from SQLite are routed through the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.mName = config.name;
        builder.mCallback = openHelper;
        return config.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public ScanFolderHistoryDao scanFolderHistory() {
        ScanFolderHistoryDao it;
        // Fast path: the volatile field is read once, and a non-null value is returned without
        // taking the lock.
        ScanFolderHistoryDao scanFolderHistoryDao = this._scanFolderHistory;
        if (scanFolderHistoryDao != null) {
            return scanFolderHistoryDao;
        }
        // The field is checked again under the lock, so two threads racing past the fast path
        // still create only one DAO.
        synchronized (this) {
            if (this._scanFolderHistory == null) {
                this._scanFolderHistory = new ScanFolderHistoryDao_Impl(this);
            }
            it = this._scanFolderHistory;
        }
        return it;
    }

    @Override
    public ScanIgnorePathDao scanIgnorePath() {
        ScanIgnorePathDao it;
        // Same double-checked pattern as scanFolderHistory, guarding the ignore-path DAO with the
        // same lock.
        ScanIgnorePathDao scanIgnorePathDao = this._scanIgnorePath;
        if (scanIgnorePathDao != null) {
            return scanIgnorePathDao;
        }
        synchronized (this) {
            if (this._scanIgnorePath == null) {
                this._scanIgnorePath = new ScanIgnorePathDao_Impl(this);
            }
            it = this._scanIgnorePath;
        }
        return it;
    }
}
