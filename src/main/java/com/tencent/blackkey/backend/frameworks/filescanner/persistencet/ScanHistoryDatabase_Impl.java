/*
 * Room database implementation for two tables, ScanFolderHistory and ScanIgnorePath, at schema
 * version 1. Each DAO accessor builds its DAO lazily, once, under double-checked locking on the
 * database instance, and returns that same object afterwards. createOpenHelper installs a
 * RoomOpenHelper delegate that creates or drops both tables, writes the identity hash to
 * room_master_table, runs the registered callbacks on create and open, and after a migration
 * compares each table's real schema with the expected one. The invalidation tracker watches the
 * same two tables so that observers hear of changes to either.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.persistencet;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao.ScanIgnorePathDao;
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao.ScanIgnorePathDao_Impl;
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao.ScanFolderHistoryDao;
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao.ScanFolderHistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class ScanHistoryDatabase_Impl extends ScanHistoryDatabase {
    /**
     * volatile, so that the unlocked first read in the accessor sees a DAO that was fully built
     * inside the synchronized block.
     */
    private volatile ScanFolderHistoryDao scanFolderDao;
    private volatile ScanIgnorePathDao ignorePathDao;

    @Override
    public ScanFolderHistoryDao scanFolderHistory() {
        if (scanFolderDao != null) {
            return scanFolderDao;
        } else {
            synchronized (this) {
                // Checked again under the lock because another thread may have built the DAO
                // between the first check and entering synchronized.
                if (scanFolderDao == null) {
                    scanFolderDao = new ScanFolderHistoryDao_Impl(this);
                }
                return scanFolderDao;
            }
        }
    }

    @Override
    public ScanIgnorePathDao scanIgnorePath() {
        if (ignorePathDao != null) {
            return ignorePathDao;
        } else {
            synchronized (this) {
                if (ignorePathDao == null) {
                    ignorePathDao = new ScanIgnorePathDao_Impl(this);
                }
                return ignorePathDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the tables in createAllTables; a table left out here would not
        // notify invalidation observers when it changes.
        return new InvalidationTracker(this, "ScanFolderHistory", "ScanIgnorePath");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version this delegate describes; the two hash strings passed after
        // the delegate go to RoomOpenHelper, which checks them against the hash stored in
        // room_master_table when the file opens.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS lets this run on a file that already has the table; unlike
                // ScanIgnorePath below, this id has no AUTOINCREMENT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ScanFolderHistory` (`id` INTEGER NOT NULL, `pathHash` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ScanIgnorePath` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathHash` INTEGER NOT NULL, `path` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42 that holds the identity hash
                // later opens compare against.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"68c9870363161fdfe0978d38f5f18b9e\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `ScanFolderHistory`");
                _db.execSQL("DROP TABLE IF EXISTS `ScanIgnorePath`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Each registered callback receives onCreate in list order; a null list means none
                // are registered.
                if (ScanHistoryDatabase_Impl.this.mCallbacks != null) {
                    int _size = ScanHistoryDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ScanHistoryDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set first so the invalidation tracker and the callbacks that follow
                // all see the open database.
                ScanHistoryDatabase_Impl.this.mDatabase = _db;
                ScanHistoryDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ScanHistoryDatabase_Impl.this.mCallbacks != null) {
                    int _size = ScanHistoryDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ScanHistoryDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Builds the expected schema of each table and compares it with what
                // TableInfo.read finds in the file; any difference in columns, types, nullability,
                // primary-key position, foreign keys or indices throws IllegalStateException
                // showing both schemas.
                HashMap<String, TableInfo.Column> _columnsScanFolderHistory = new HashMap<String, TableInfo.Column>(4);
                // The last argument is the column's position in the primary key, with 0 meaning it
                // is not part of it, so only id has 1.
                _columnsScanFolderHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsScanFolderHistory.put("pathHash", new TableInfo.Column("pathHash", "INTEGER", true, 0));
                _columnsScanFolderHistory.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0));
                _columnsScanFolderHistory.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysScanFolderHistory = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesScanFolderHistory = new HashSet<TableInfo.Index>(0);
                TableInfo _infoScanFolderHistory = new TableInfo("ScanFolderHistory", _columnsScanFolderHistory, _foreignKeysScanFolderHistory, _indicesScanFolderHistory);
                TableInfo _existingScanFolderHistory = TableInfo.read(_db, "ScanFolderHistory");
                if (!_infoScanFolderHistory.equals(_existingScanFolderHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle ScanFolderHistory(com.tencent.blackkey.backend.frameworks.filescanner.persistencet.entity.ScanFolderHistory).\n"
                            + " Expected:\n" + _infoScanFolderHistory + "\n"
                            + " Found:\n" + _existingScanFolderHistory);
                }
                HashMap<String, TableInfo.Column> _columnsScanIgnorePath = new HashMap<String, TableInfo.Column>(3);
                _columnsScanIgnorePath.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsScanIgnorePath.put("pathHash", new TableInfo.Column("pathHash", "INTEGER", true, 0));
                _columnsScanIgnorePath.put("path", new TableInfo.Column("path", "TEXT", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysScanIgnorePath = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesScanIgnorePath = new HashSet<TableInfo.Index>(0);
                TableInfo _infoScanIgnorePath = new TableInfo("ScanIgnorePath", _columnsScanIgnorePath, _foreignKeysScanIgnorePath, _indicesScanIgnorePath);
                TableInfo _existingScanIgnorePath = TableInfo.read(_db, "ScanIgnorePath");
                if (!_infoScanIgnorePath.equals(_existingScanIgnorePath)) {
                    throw new IllegalStateException("Migration didn't properly handle ScanIgnorePath(com.tencent.blackkey.backend.frameworks.filescanner.persistencet.entity.ScanIgnorePath).\n"
                            + " Expected:\n" + _infoScanIgnorePath + "\n"
                            + " Found:\n" + _existingScanIgnorePath);
                }
            }
        }, "68c9870363161fdfe0978d38f5f18b9e", "53256157dcaf48559d44f8a427c3922f");
        // The helper is built from the configuration's context and file name with the
        // RoomOpenHelper as its callback, so the create, open and migration steps above run when
        // the factory's helper opens the file.
        SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }
}
