/*
 * Backs a Room database with one table, Splash, keyed by flashId. The table has fourteen columns,
 * of which only startTime and endTime may be null. createOpenHelper wraps a version 1
 * RoomOpenHelper delegate that creates, drops, validates and opens this schema. It passes that
 * helper as the callback of the SQLite helper the configured factory produces. The invalidation
 * tracker covers the Splash table, and clearAllTables wipes it off the main thread. splashDao
 * hands out a single lazily built DAO, created under a lock and cached in a volatile field.
 */
package com.tencent.blackkey.backend.frameworks.splash.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class SplashDatabase_Impl
        extends SplashDatabase {
    /**
     * Cached DAO; volatile so a reader taking the unlocked fast path in splashDao sees the
     * instance only after it is fully built.
     */
    private volatile com.tencent.blackkey.backend.frameworks.splash.dao.SplashDao splashDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 1; the two trailing hash strings let RoomOpenHelper
        // compare the identity recorded in the file with the expected one when the file is opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // startTime and endTime are the only columns without NOT NULL; validateMigration
                // below must list them as nullable too, or the comparison fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Splash` (`flashId` INTEGER NOT NULL, `name` TEXT NOT NULL, `subName` TEXT NOT NULL, `contentType` INTEGER NOT NULL, `jumpOver` INTEGER NOT NULL, `startTime` INTEGER, `endTime` INTEGER, `jumpScheme` TEXT NOT NULL, `resType` INTEGER NOT NULL, `resUrl` TEXT NOT NULL, `displayTime` INTEGER NOT NULL, `pic480` TEXT NOT NULL, `pic640` TEXT NOT NULL, `pic720` TEXT NOT NULL, PRIMARY KEY(`flashId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the schema identity hash, identical to the first string given to
                // RoomOpenHelper, for comparison on later opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5b748358f1a6f6801625b74f83d47720\")");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the Splash table only; the identity table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `Splash`");
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // Guards against a null callback list before notifying each callback that the file
                // was created.
                if (mCallbacks != null) {
                    int size = mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and invalidation tracking is set up before any user
                // callback sees onOpen, so callbacks can already query through this instance.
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
                // Expected schema for comparison: flashId alone has primary-key position 1.
                // startTime and endTime are marked not required (false), matching their nullable
                // INTEGER columns. The other twelve are NOT NULL.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(14);
                hashMap.put("flashId", new TableInfo.Column("flashId", "INTEGER", true, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                hashMap.put("subName", new TableInfo.Column("subName", "TEXT", true, 0));
                hashMap.put("contentType", new TableInfo.Column("contentType", "INTEGER", true, 0));
                hashMap.put("jumpOver", new TableInfo.Column("jumpOver", "INTEGER", true, 0));
                hashMap.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
                hashMap.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0));
                hashMap.put("jumpScheme", new TableInfo.Column("jumpScheme", "TEXT", true, 0));
                hashMap.put("resType", new TableInfo.Column("resType", "INTEGER", true, 0));
                hashMap.put("resUrl", new TableInfo.Column("resUrl", "TEXT", true, 0));
                hashMap.put("displayTime", new TableInfo.Column("displayTime", "INTEGER", true, 0));
                hashMap.put("pic480", new TableInfo.Column("pic480", "TEXT", true, 0));
                hashMap.put("pic640", new TableInfo.Column("pic640", "TEXT", true, 0));
                hashMap.put("pic720", new TableInfo.Column("pic720", "TEXT", true, 0));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("Splash", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(db, "Splash");
                // A mismatch in any column, type, nullability, key position, foreign key or index
                // throws. The message shows both what was expected and what the file holds.
                if (!tableInfo.equals(existing)) {
                    StringBuilder stringBuilder = new StringBuilder("Migration didn't properly handle Splash(com.tencent.blackkey.backend.frameworks.splash.persistence.Splash).\n Expected:\n");
                    stringBuilder.append(tableInfo);
                    stringBuilder.append("\n Found:\n");
                    stringBuilder.append(existing);
                    throw new IllegalStateException(stringBuilder.toString());
                }
            }
        }, "5b748358f1a6f6801625b74f83d47720", "e0b38ac3f78b86ad3b5729f510ec01e7");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        // The name and callback are set straight on the builder's fields. build then yields a
        // configuration for that file with the RoomOpenHelper as its callback.
        builder.mName = configuration.name;
        builder.mCallback = openHelper;
        SupportSQLiteOpenHelper.Configuration helperConfiguration = builder.build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Observers registered on Splash are notified through this tracker when the table changes.
        return new InvalidationTracker(this, "Splash");
    }

    @Override
    public final void clearAllTables() {
        // Refuses to run on the main thread, since everything below blocks on disk.
        super.assertNotMainThread();
        // Gets the writable database through the open helper held by the base class.
        SupportSQLiteDatabase writableDatabase = super.mOpenHelper.getWritableDatabase();
        try {
            // Deleting inside a transaction means a failing execSQL skips
            // setTransactionSuccessful, and endTransaction then rolls the delete back.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `Splash`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs whether or not the delete succeeded: a full WAL checkpoint folds the log into
            // the main file. VACUUM follows only when no enclosing transaction remains open,
            // because SQLite rejects it inside one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final com.tencent.blackkey.backend.frameworks.splash.dao.SplashDao splashDao() {
        com.tencent.blackkey.backend.frameworks.splash.dao.SplashDao dao;
        // Returns the cached DAO without locking once it has been built.
        if (splashDao != null) {
            return splashDao;
        }
        synchronized (this) {
            // Second null check inside the lock, so concurrent first calls share one DAO instead
            // of each creating one.
            if (splashDao == null) {
                splashDao = new com.tencent.blackkey.backend.frameworks.splash.dao.SplashDao_Impl(this);
            }
            dao = splashDao;
        }
        return dao;
    }
}
