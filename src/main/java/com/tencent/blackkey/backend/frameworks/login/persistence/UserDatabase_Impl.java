/*
 * Room database with one table, User, that hands out a single lazily created UserDao_Impl and
 * builds the open helper that creates, validates and opens the SQLite file. When the file is first
 * created, createAllTables makes the User table keyed by uin and records an identity hash in
 * room_master_table. On each open, onOpen stores the connection and starts invalidation tracking
 * before it forwards to registered callbacks. During migration, validateMigration compares the
 * live User table with the expected 17-column shape and throws if they differ. clearAllTables
 * empties the table and then compacts the file.
 */
package com.tencent.blackkey.backend.frameworks.login.persistence;

import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class UserDatabase_Impl extends UserDatabase {
    /**
     * Written at most once, under the lock; volatile makes the fully built DAO visible to threads
     * that read this field without locking.
     */
    private volatile UserDao cachedUserDao;

    @Override
    public UserDao getUserDao() {
        // Double-checked locking: the unlocked read is the fast path, and the second check under
        // the lock stops two threads that both saw null from each building a DAO.
        if (cachedUserDao != null) {
            return cachedUserDao;
        } else {
            synchronized (this) {
                if (cachedUserDao == null) {
                    cachedUserDao = new UserDao_Impl(this);
                }
                return cachedUserDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread before any disk work starts.
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `User`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint query's cursor is closed at once because only its side effect is
            // needed; VACUUM cannot run inside a transaction, so it runs after endTransaction and
            // is skipped when an outer transaction is still open on this connection.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        // Tracks only the User table, so observers are notified of writes to that table.
        return new androidx.room.InvalidationTracker(this, "User");
    }

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration databaseConfiguration) {
        // Delegate(1) declares schema version 1; the first string after the delegate is the
        // identity hash, which must match the value that createAllTables stores, or RoomOpenHelper
        // refuses to open the file.
        RoomOpenHelper _openCallback = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // IF NOT EXISTS lets this run without failing on a file that already has the
                // table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`openId` TEXT NOT NULL, `wxUnionId` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `musicKey` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `accessTokenExpiredTime` INTEGER NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT NOT NULL, `personality` TEXT NOT NULL, `gender` INTEGER NOT NULL, `birth` INTEGER NOT NULL, `vip_flag` INTEGER NOT NULL, `vip_level` INTEGER NOT NULL, `vip_start_time` TEXT NOT NULL, `vip_end_time` TEXT NOT NULL, `uin` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`uin`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single identity row by overwriting any earlier hash
                // stored under the same id.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"125a52c577b285146d9d9fb6bc058735\")");
            }

            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Drops only User and leaves room_master_table in place.
                db.execSQL("DROP TABLE IF EXISTS `User`");
            }

            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Callbacks run in list order, and only when some were registered.
                if (UserDatabase_Impl.this.mCallbacks != null) {
                    int size1 = UserDatabase_Impl.this.mCallbacks.size();

                    for (int i = 0; i < size1; ++i) {
                        UserDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }

            }

            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // The connection and invalidation tracker are in place before any user callback
                // runs, so callbacks can already use them.
                UserDatabase_Impl.this.mDatabase = db;
                UserDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (UserDatabase_Impl.this.mCallbacks != null) {
                    int size1 = UserDatabase_Impl.this.mCallbacks.size();

                    for (int i = 0; i < size1; ++i) {
                        UserDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }

            }

            protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Expected shape: 17 columns, each with its declared type and NOT NULL, with
                // primary-key position 1 on uin and 0 on every other column, and no foreign keys
                // or indexes.
                HashMap<String, androidx.room.util.TableInfo.Column> hashMap = new HashMap<>(17);
                hashMap.put("openId", new androidx.room.util.TableInfo.Column("openId", "TEXT", true, 0));
                hashMap.put("wxUnionId", new androidx.room.util.TableInfo.Column("wxUnionId", "TEXT", true, 0));
                hashMap.put("refreshToken", new androidx.room.util.TableInfo.Column("refreshToken", "TEXT", true, 0));
                hashMap.put("musicKey", new androidx.room.util.TableInfo.Column("musicKey", "TEXT", true, 0));
                hashMap.put("accessToken", new androidx.room.util.TableInfo.Column("accessToken", "TEXT", true, 0));
                hashMap.put("accessTokenExpiredTime", new androidx.room.util.TableInfo.Column("accessTokenExpiredTime", "INTEGER", true, 0));
                hashMap.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0));
                hashMap.put("avatar", new androidx.room.util.TableInfo.Column("avatar", "TEXT", true, 0));
                hashMap.put("personality", new androidx.room.util.TableInfo.Column("personality", "TEXT", true, 0));
                hashMap.put("gender", new androidx.room.util.TableInfo.Column("gender", "INTEGER", true, 0));
                hashMap.put("birth", new androidx.room.util.TableInfo.Column("birth", "INTEGER", true, 0));
                hashMap.put("vip_flag", new androidx.room.util.TableInfo.Column("vip_flag", "INTEGER", true, 0));
                hashMap.put("vip_level", new androidx.room.util.TableInfo.Column("vip_level", "INTEGER", true, 0));
                hashMap.put("vip_start_time", new androidx.room.util.TableInfo.Column("vip_start_time", "TEXT", true, 0));
                hashMap.put("vip_end_time", new androidx.room.util.TableInfo.Column("vip_end_time", "TEXT", true, 0));
                hashMap.put("uin", new androidx.room.util.TableInfo.Column("uin", "TEXT", true, 1));
                hashMap.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", true, 0));
                HashSet<androidx.room.util.TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<androidx.room.util.TableInfo.Index> hashSet1 = new HashSet<>(0);
                androidx.room.util.TableInfo _info = new androidx.room.util.TableInfo("User", hashMap, hashSet, hashSet1);
                androidx.room.util.TableInfo _infoRead = androidx.room.util.TableInfo.read(db, "User");
                // A difference in columns, types, nullability, key positions, foreign keys or
                // indexes fails the open, and the message shows both shapes.
                if (!_info.equals(_infoRead)) {
                    throw new IllegalStateException("Migration didn't properly handle User(com.tencent.blackkey.backend.frameworks.login.persistence.User).\n Expected:\n" + _info + "\n" + " Found:\n" + _infoRead);
                }
            }

        }, "125a52c577b285146d9d9fb6bc058735", "272543b4a48e2800d281d43eee1ea901");
        // The helper is built from the configuration's context and name plus the callback above,
        // using whichever open-helper factory the configuration supplies.
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        _builder.name(databaseConfiguration.name);
        _builder.callback(_openCallback);
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _configuration = _builder.build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(_configuration);
    }
}
