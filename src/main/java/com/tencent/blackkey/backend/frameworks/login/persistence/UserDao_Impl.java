package com.tencent.blackkey.backend.frameworks.login.persistence;

import android.database.Cursor;

import androidx.room.g_2;
import androidx.room.j_2;
import androidx.room.n_2;

import java.util.Collection;

/**
 * Maps User to the User table. Bind and read code must keep the same getter-to-column pairing.
 */
public final class UserDao_Impl extends UserDao {
    private final g_2 database;

    private final androidx.room.c_2<User> insertionAdapter;

    private final androidx.room.b updateAdapter;

    private final n_2 deleteAllStatement;

    public UserDao_Impl(g_2 database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.c_2<User>(database) {
            public String c() {
                // With INSERT OR IGNORE, a row whose uin already exists is skipped without raising
                // an error.
                return "INSERT OR IGNORE INTO `User`(`openId`,`wxUnionId`,`refreshToken`,`musicKey`,`accessToken`,`accessTokenExpiredTime`,`name`,`avatar`,`personality`,`gender`,`birth`,`vip_flag`,`vip_level`,`vip_start_time`,`vip_end_time`,`uin`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Positions 1..17 follow the column list above. The getter bound at each position is
            // the one whose setter getUser() calls for that column, for example getNickname at 1
            // into openId, read back by setNickname. Keep both sides in step when editing.
            public void a(d.o.a.f_2 statement, User user) {
                if (user.getNickname() == null) {
                    statement.b(1);
                } else {
                    statement.a(1, user.getNickname());
                }

                if (user.getSessionKey() == null) {
                    statement.b(2);
                } else {
                    statement.a(2, user.getSessionKey());
                }

                if (user.getAvatar() == null) {
                    statement.b(3);
                } else {
                    statement.a(3, user.getAvatar());
                }

                if (user.getEmail() == null) {
                    statement.b(4);
                } else {
                    statement.a(4, user.getEmail());
                }

                if (user.getLoginKey() == null) {
                    statement.b(5);
                } else {
                    statement.a(5, user.getLoginKey());
                }

                // The time and int fields have no null branch and are bound as long values
                // directly.
                statement.a(6, user.getKeyTime());
                if (user.getPhone() == null) {
                    statement.b(7);
                } else {
                    statement.a(7, user.getPhone());
                }

                if (user.getRefreshToken() == null) {
                    statement.b(8);
                } else {
                    statement.a(8, user.getRefreshToken());
                }

                if (user.getRefreshKey() == null) {
                    statement.b(9);
                } else {
                    statement.a(9, user.getRefreshKey());
                }

                // Gender and type are stored as ints through toValue and decoded with fromValue in
                // getUser().
                statement.a(10, GenderKt.toValue(user.getGender()));
                statement.a(11, user.getTokenTime());
                statement.a(12, (long) user.getLoginState());
                statement.a(13, (long) user.getSubType());
                if (user.getOpenId() == null) {
                    statement.b(14);
                } else {
                    statement.a(14, user.getOpenId());
                }

                if (user.getUnionId() == null) {
                    statement.b(15);
                } else {
                    statement.a(15, user.getUnionId());
                }

                if (user.getUin() == null) {
                    statement.b(16);
                } else {
                    statement.a(16, user.getUin());
                }

                statement.a(17, LoginTypeKt.toValue(user.getType()));
            }
        };
        // Delete adapter is built but never kept.
        new androidx.room.b<User>(database) {
            public String c() {
                return "DELETE FROM `User` WHERE `uin` = ?";
            }

            public void a(d.o.a.f_2 statement, User user) {
                if (user.getUin() == null) {
                    statement.b(1);
                } else {
                    statement.a(1, user.getUin());
                }
            }
        };
        this.updateAdapter = new androidx.room.b<User>(database) {
            public String c() {
                // With UPDATE OR IGNORE, a constraint conflict leaves the row untouched instead of
                // failing.
                return "UPDATE OR IGNORE `User` SET `openId` = ?,`wxUnionId` = ?,`refreshToken` = ?,`musicKey` = ?,`accessToken` = ?,`accessTokenExpiredTime` = ?,`name` = ?,`avatar` = ?,`personality` = ?,`gender` = ?,`birth` = ?,`vip_flag` = ?,`vip_level` = ?,`vip_start_time` = ?,`vip_end_time` = ?,`uin` = ?,`type` = ? WHERE `uin` = ?";
            }

            public void a(d.o.a.f_2 statement, User user) {
                if (user.getNickname() == null) {
                    statement.b(1);
                } else {
                    statement.a(1, user.getNickname());
                }

                if (user.getSessionKey() == null) {
                    statement.b(2);
                } else {
                    statement.a(2, user.getSessionKey());
                }

                if (user.getAvatar() == null) {
                    statement.b(3);
                } else {
                    statement.a(3, user.getAvatar());
                }

                if (user.getEmail() == null) {
                    statement.b(4);
                } else {
                    statement.a(4, user.getEmail());
                }

                if (user.getLoginKey() == null) {
                    statement.b(5);
                } else {
                    statement.a(5, user.getLoginKey());
                }

                statement.a(6, user.getKeyTime());
                if (user.getPhone() == null) {
                    statement.b(7);
                } else {
                    statement.a(7, user.getPhone());
                }

                if (user.getRefreshToken() == null) {
                    statement.b(8);
                } else {
                    statement.a(8, user.getRefreshToken());
                }

                if (user.getRefreshKey() == null) {
                    statement.b(9);
                } else {
                    statement.a(9, user.getRefreshKey());
                }

                statement.a(10, GenderKt.toValue(user.getGender()));
                statement.a(11, user.getTokenTime());
                statement.a(12, (long) user.getLoginState());
                statement.a(13, (long) user.getSubType());
                if (user.getOpenId() == null) {
                    statement.b(14);
                } else {
                    statement.a(14, user.getOpenId());
                }

                if (user.getUnionId() == null) {
                    statement.b(15);
                } else {
                    statement.a(15, user.getUnionId());
                }

                if (user.getUin() == null) {
                    statement.b(16);
                } else {
                    statement.a(16, user.getUin());
                }

                statement.a(17, LoginTypeKt.toValue(user.getType()));
                // Parameter 18 takes the same getUin() as column 16, so this update never changes
                // a row's key.
                if (user.getUin() == null) {
                    statement.b(18);
                } else {
                    statement.a(18, user.getUin());
                }

            }
        };
        this.deleteAllStatement = new n_2(database) {
            public String c() {
                return "DELETE FROM User";
            }
        };
    }

    public long[] insertAllGetIds(Collection<User> users) {
        // f() sits in finally so that it runs even when the insert throws. n() is reached only if
        // the insert returns normally.
        database.c();

        long[] retValue;
        try {
            retValue = insertionAdapter.a(users);
            database.n();
        } finally {
            database.f();
        }

        return retValue;
    }

    /**
     * Runs the base helper between c() and f(), so all of its steps share one bracket.
     */
    public User upsert(User user) {
        database.c();

        User retValue;
        try {
            retValue = super.upsert(user);
            database.n();
        } finally {
            database.f();
        }
        return retValue;
    }

    public long insertAndReturnId(User user) {
        database.c();
        long retValue;
        try {
            retValue = insertionAdapter.a(user);
            database.n();
        } finally {
            database.f();
        }

        return retValue;
    }

    /**
     * Returns the row count reported by the adapter. Adding 0 has no effect.
     */
    public int update(User user) {
        database.c();

        int _total = 0;
        try {
            _total += updateAdapter.a(user);
            database.n();
        } finally {
            database.f();
        }
        return _total + 0;
    }

    public void deleteAll() {
        // The statement is acquired before c() and handed back to deleteAllStatement in finally,
        // after f().
        d.o.a.f_2 _stmt = deleteAllStatement.a();
        database.c();

        try {
            _stmt.u();
            database.n();
        } finally {
            database.f();
            deleteAllStatement.a(_stmt);
        }

    }

    public void insertAll(Collection<User> users) {
        database.c();

        try {
            updateAdapter.a(users);
            database.n();
        } finally {
            database.f();
        }

    }

    public User getUser() {
        // LIMIT 1 with no ORDER BY returns no defined row if several exist. An empty table yields
        // null.
        j_2 _statement = j_2.b("SELECT * FROM User LIMIT 1", 0);
        Cursor _cursor = database.a(_statement);

        try {
            // getColumnIndexOrThrow throws if a column is missing, so any schema drift fails
            // before any row is read.
            int openIdColumn = _cursor.getColumnIndexOrThrow("openId");
            int wxUnionIdColumn = _cursor.getColumnIndexOrThrow("wxUnionId");
            int refreshTokenColumn = _cursor.getColumnIndexOrThrow("refreshToken");
            int musicKeyColumn = _cursor.getColumnIndexOrThrow("musicKey");
            int accessTokenColumn = _cursor.getColumnIndexOrThrow("accessToken");
            int accessTokenExpiredTimeColumn = _cursor.getColumnIndexOrThrow("accessTokenExpiredTime");
            int nameColumn = _cursor.getColumnIndexOrThrow("name");
            int avatarColumn = _cursor.getColumnIndexOrThrow("avatar");
            int personalityColumn = _cursor.getColumnIndexOrThrow("personality");
            int genderColumn = _cursor.getColumnIndexOrThrow("gender");
            int birthColumn = _cursor.getColumnIndexOrThrow("birth");
            int vipFlagColumn = _cursor.getColumnIndexOrThrow("vip_flag");
            int vipLevelColumn = _cursor.getColumnIndexOrThrow("vip_level");
            int vipStartTimeColumn = _cursor.getColumnIndexOrThrow("vip_start_time");
            int vipEndTimeColumn = _cursor.getColumnIndexOrThrow("vip_end_time");
            int uinColumn = _cursor.getColumnIndexOrThrow("uin");
            int typeColumn = _cursor.getColumnIndexOrThrow("type");
            User user;
            if (_cursor.moveToFirst()) {
                // Only uin and type go through the constructor. The other 15 columns are applied
                // by setters using the same pairing as the bind code.
                user = new User(_cursor.getString(uinColumn), LoginTypeKt.fromValue(_cursor.getInt(typeColumn)));
                user.setNickname(_cursor.getString(openIdColumn));
                user.setSessionKey(_cursor.getString(wxUnionIdColumn));
                user.setAvatar(_cursor.getString(refreshTokenColumn));
                user.setEmail(_cursor.getString(musicKeyColumn));
                user.setLoginKey(_cursor.getString(accessTokenColumn));
                user.setKeyTime(_cursor.getLong(accessTokenExpiredTimeColumn));
                user.setPhone(_cursor.getString(nameColumn));
                user.setRefreshToken(_cursor.getString(avatarColumn));
                user.setRefreshKey(_cursor.getString(personalityColumn));
                user.setGender(GenderKt.fromValue(_cursor.getInt(genderColumn)));
                user.setTokenTime(_cursor.getLong(birthColumn));
                user.setLoginState(_cursor.getInt(vipFlagColumn));
                user.setSubType(_cursor.getInt(vipLevelColumn));
                user.setOpenId(_cursor.getString(vipStartTimeColumn));
                user.setUnionId(_cursor.getString(vipEndTimeColumn));
            } else {
                user = null;
            }

            return user;
        } finally {
            // The cursor is closed and b() is called even when reading throws.
            _cursor.close();
            _statement.b();
        }
    }
}
