package com.tencent.blackkey.backend.frameworks.login.persistence;

import androidx.room.i_2;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database holding the single User table and its schema check.
 */
public final class UserDatabase_Impl extends UserDatabase {
    private volatile UserDao cachedUserDao;

    @Override
    public UserDao getUserDao() {
        // The volatile field lets this unlocked read see only a fully built UserDao_Impl.
        if (cachedUserDao != null) {
            return cachedUserDao;
        } else {
            synchronized (this) {
                // Re-checked under the lock so that two racing threads still share one instance.
                if (cachedUserDao == null) {
                    cachedUserDao = new UserDao_Impl(this);
                }
                return cachedUserDao;
            }
        }
    }

    @Override
    protected androidx.room.e_2 e() {
        return new androidx.room.e_2(this, "User");
    }

    @Override
    protected d.o.a.c_2 a(androidx.room.a databaseConfiguration) {
        i_2 _openCallback = new i_2(databaseConfiguration, new i_2.a(1) {
            public void a(d.o.a.b db) {
                // These columns must match the map built in h() exactly, or opening the database
                // throws.
                db.c("CREATE TABLE IF NOT EXISTS `User` (`openId` TEXT NOT NULL, `wxUnionId` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `musicKey` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `accessTokenExpiredTime` INTEGER NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT NOT NULL, `personality` TEXT NOT NULL, `gender` INTEGER NOT NULL, `birth` INTEGER NOT NULL, `vip_flag` INTEGER NOT NULL, `vip_level` INTEGER NOT NULL, `vip_start_time` TEXT NOT NULL, `vip_end_time` TEXT NOT NULL, `uin` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`uin`))");
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity value must equal the first hash passed to the helper below; change
                // them together with the schema.
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"125a52c577b285146d9d9fb6bc058735\")");
            }

            public void b(d.o.a.b db) {
                // Drops the User table, and every stored row goes with it.
                db.c("DROP TABLE IF EXISTS `User`");
            }

            protected void c(d.o.a.b db) {
                // A null callback list is allowed and skips the loop.
                if (UserDatabase_Impl.this.h != null) {
                    int size1 = UserDatabase_Impl.this.h.size();

                    for (int i = 0; i < size1; ++i) {
                        UserDatabase_Impl.this.h.get(i).a(db);
                    }
                }

            }

            public void d(d.o.a.b db) {
                // a_4 is assigned first, then a(db) runs, then each callback's b(db).
                UserDatabase_Impl.this.a_4 = db;
                UserDatabase_Impl.this.a(db);
                if (UserDatabase_Impl.this.h != null) {
                    int size1 = UserDatabase_Impl.this.h.size();

                    for (int i = 0; i < size1; ++i) {
                        UserDatabase_Impl.this.h.get(i).b(db);
                    }
                }

            }

            protected void h(d.o.a.b db) {
                // There are 17 entries, one per column in the CREATE statement. Only uin passes 1
                // as the last argument, matching PRIMARY KEY(`uin`).
                HashMap<String, androidx.room.q.e_2.a> hashMap = new HashMap<>(17);
                hashMap.put("openId", new androidx.room.q.e_2.a("openId", "TEXT", true, 0));
                hashMap.put("wxUnionId", new androidx.room.q.e_2.a("wxUnionId", "TEXT", true, 0));
                hashMap.put("refreshToken", new androidx.room.q.e_2.a("refreshToken", "TEXT", true, 0));
                hashMap.put("musicKey", new androidx.room.q.e_2.a("musicKey", "TEXT", true, 0));
                hashMap.put("accessToken", new androidx.room.q.e_2.a("accessToken", "TEXT", true, 0));
                hashMap.put("accessTokenExpiredTime", new androidx.room.q.e_2.a("accessTokenExpiredTime", "INTEGER", true, 0));
                hashMap.put("name", new androidx.room.q.e_2.a("name", "TEXT", true, 0));
                hashMap.put("avatar", new androidx.room.q.e_2.a("avatar", "TEXT", true, 0));
                hashMap.put("personality", new androidx.room.q.e_2.a("personality", "TEXT", true, 0));
                hashMap.put("gender", new androidx.room.q.e_2.a("gender", "INTEGER", true, 0));
                hashMap.put("birth", new androidx.room.q.e_2.a("birth", "INTEGER", true, 0));
                hashMap.put("vip_flag", new androidx.room.q.e_2.a("vip_flag", "INTEGER", true, 0));
                hashMap.put("vip_level", new androidx.room.q.e_2.a("vip_level", "INTEGER", true, 0));
                hashMap.put("vip_start_time", new androidx.room.q.e_2.a("vip_start_time", "TEXT", true, 0));
                hashMap.put("vip_end_time", new androidx.room.q.e_2.a("vip_end_time", "TEXT", true, 0));
                hashMap.put("uin", new androidx.room.q.e_2.a("uin", "TEXT", true, 1));
                hashMap.put("type", new androidx.room.q.e_2.a("type", "INTEGER", true, 0));
                HashSet<androidx.room.q.e_2.b> hashSet = new HashSet<>(0);
                HashSet<androidx.room.q.e_2.d_2> hashSet1 = new HashSet<>(0);
                androidx.room.q.e_2 _info = new androidx.room.q.e_2("User", hashMap, hashSet, hashSet1);
                androidx.room.q.e_2 _infoRead = androidx.room.q.e_2.a(db, "User");
                // Any difference in name, type or nullability throws, so the CREATE text, this map
                // and both hashes must change together.
                if (!_info.equals(_infoRead)) {
                    throw new IllegalStateException("Migration didn't properly handle User(com.tencent.blackkey.backend.frameworks.login.persistence.User).\n Expected:\n" + _info + "\n" + " Found:\n" + _infoRead);
                }
            }

        }, "125a52c577b285146d9d9fb6bc058735", "272543b4a48e2800d281d43eee1ea901");
        d.o.a.c_2.b.a _builder = d.o.a.c_2.b.a(databaseConfiguration.b);
        _builder.a(databaseConfiguration.c);
        _builder.a(_openCallback);
        d.o.a.c_2.b _configuration = _builder.a();
        return databaseConfiguration.a.a(_configuration);
    }
}
