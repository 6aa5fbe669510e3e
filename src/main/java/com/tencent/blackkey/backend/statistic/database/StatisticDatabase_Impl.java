/*
 * Opens the statistic SQLite database through Room and hands out its single DAO. The open helper
 * creates the one table at schema version 1. When validating migrations, it checks the table on
 * disk against the expected shape. It forwards create and open events to any registered callbacks.
 */
package com.tencent.blackkey.backend.statistic.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class StatisticDatabase_Impl extends StatisticDatabase {
    /**
     * Declared volatile so that a DAO published by one thread under the lock is seen fully built
     * by threads taking the unlocked fast path.
     */
    private volatile StatisticDao _statisticDao;

    @Override
    public StatisticDao getStatisticDao() {
        if (this._statisticDao != null) {
            return this._statisticDao;
        } else {
            // Double-checked locking: the second null test under the lock stops two threads that
            // both missed the fast path from building two DAOs.
            synchronized(this) {
                if(this._statisticDao == null) {
                    this._statisticDao = new StatisticDao_Impl(this);
                }

                return this._statisticDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Watches the StatisticEntity table so that observers are told when writes change it.
        return new InvalidationTracker(this, "StatisticEntity");    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Both columns are NOT NULL and dataId is the primary key, which is why the DAO's
                // OR IGNORE inserts skip duplicates and null fields.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `StatisticEntity` (`dataId` TEXT NOT NULL, `args` TEXT NOT NULL, PRIMARY KEY(`dataId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash that Room compares against when the database is
                // opened later.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"db6eee42efe0bd61636bcaa09c47af4b\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `StatisticEntity`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the invalidation tracker is set up before user
                // callbacks run, so the callbacks already see a usable, tracked database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsStatisticEntity = new HashMap<String, TableInfo.Column>(2);
                // The Column arguments are name, type, not-null flag and primary key position; 1
                // marks dataId as the key, and 0 leaves args out of it.
                _columnsStatisticEntity.put("dataId", new TableInfo.Column("dataId", "TEXT", true, 1));
                _columnsStatisticEntity.put("args", new TableInfo.Column("args", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStatisticEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStatisticEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStatisticEntity = new TableInfo("StatisticEntity", _columnsStatisticEntity, _foreignKeysStatisticEntity, _indicesStatisticEntity);
                final TableInfo _existingStatisticEntity = TableInfo.read(_db, "StatisticEntity");
                // Any difference from the table on disk in columns, types, nullability, key,
                // foreign keys or indices aborts opening, and the message shows both shapes.
                if (! _infoStatisticEntity.equals(_existingStatisticEntity)) {
                    throw new IllegalStateException("Migration didn't properly handle StatisticEntity(com.tencent.blackkey.backend.statistic.database.StatisticEntity).\n"
                            + " Expected:\n" + _infoStatisticEntity + "\n"
                            + " Found:\n" + _existingStatisticEntity);
                }
            }
        }, "db6eee42efe0bd61636bcaa09c47af4b", "0d7379c21b0748f2a2dac1285de20595");
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqliteConfigBuilder.name(config.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The helper itself comes from the configured factory; this code only supplies the
        // database name and the callback above.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }
}
