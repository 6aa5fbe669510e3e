/*
 * Stores User objects in the SQLite table User through Room, with one statement adapter for
 * insert, one for update by uin, one for delete by uin, and a shared statement that empties the
 * table. Each write method opens a transaction on the shared database and runs its adapter. It
 * marks the transaction successful only if no exception was thrown, and ends the transaction in
 * finally, so a failure rolls the work back. getUser reads back at most one row, taking each field
 * from the column that the bind methods write it to. Gender and login type are stored as integers
 * through their converters.
 */
package com.tencent.blackkey.backend.frameworks.login.persistence;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.Collection;

public final class UserDao_Impl extends UserDao {
    /**
     * Passed in by UserDatabase_Impl; every adapter is bound to it and every transaction here is
     * opened on it.
     */
    private final RoomDatabase database;

    /**
     * Runs the INSERT OR IGNORE statement, binding one User per execution; used by insert and
     * insertAllGetIds.
     */
    private final androidx.room.EntityInsertionAdapter<User> insertionAdapter;

    /**
     * Runs the UPDATE OR IGNORE statement that is keyed on uin; used by update, updateAll and
     * insertAll.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Deletes by uin alone; no other field of the passed user is read.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<User> deletionAdapter;

    /**
     * Statement that clears the table, compiled once and reused through acquire and release in
     * deleteAll.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the statement objects; each SQL string is compiled when its adapter first
     * acquires a statement.
     */
    public UserDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<User>(database) {
            public String createQuery() {
                // With OR IGNORE, SQLite skips a row that would repeat an existing uin primary key
                // or put NULL into a NOT NULL column, instead of throwing; the insert then reports
                // row id -1 for that row.
                return "INSERT OR IGNORE INTO `User`(`openId`,`wxUnionId`,`refreshToken`,`musicKey`,`accessToken`,`accessTokenExpiredTime`,`name`,`avatar`,`personality`,`gender`,`birth`,`vip_flag`,`vip_level`,`vip_start_time`,`vip_end_time`,`uin`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Index n binds the value for the n-th column named in createQuery, counting from 1; a
            // String getter that returns null binds SQL NULL, and primitive getters are bound
            // directly.
            public void bind(SupportSQLiteStatement statement, User user) {
                if (user.getNickname() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, user.getNickname());
                }

                if (user.getSessionKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, user.getSessionKey());
                }

                if (user.getAvatar() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, user.getAvatar());
                }

                if (user.getEmail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, user.getEmail());
                }

                if (user.getLoginKey() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, user.getLoginKey());
                }

                statement.bindLong(6, user.getKeyTime());
                if (user.getPhone() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, user.getPhone());
                }

                if (user.getRefreshToken() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, user.getRefreshToken());
                }

                if (user.getRefreshKey() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, user.getRefreshKey());
                }

                // Gender and login type are stored as the integers their converters return, and
                // getUser maps them back with toGender and toLoginType.
                statement.bindLong(10, GenderConverter.toValue(user.getGender()));
                statement.bindLong(11, user.getTokenTime());
                statement.bindLong(12, (long) user.getLoginState());
                statement.bindLong(13, (long) user.getSubType());
                if (user.getOpenId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, user.getOpenId());
                }

                if (user.getUnionId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, user.getUnionId());
                }

                if (user.getUin() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, user.getUin());
                }

                statement.bindLong(17, LoginTypeConverter.toValue(user.getType()));
            }
        };
        this.deletionAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<User>(database) {
            public String createQuery() {
                return "DELETE FROM `User` WHERE `uin` = ?";
            }

            // A null uin binds NULL, and uin = NULL is never true in SQL, so nothing is deleted in
            // that case.
            public void bind(SupportSQLiteStatement statement, User user) {
                if (user.getUin() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, user.getUin());
                }
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<User>(database) {
            public String createQuery() {
                // Parameters 1 to 17 set every column in the same order as the insert, and
                // parameter 18 picks the row by uin; handle returns 0 when no row has that uin or
                // when OR IGNORE skips the update.
                return "UPDATE OR IGNORE `User` SET `openId` = ?,`wxUnionId` = ?,`refreshToken` = ?,`musicKey` = ?,`accessToken` = ?,`accessTokenExpiredTime` = ?,`name` = ?,`avatar` = ?,`personality` = ?,`gender` = ?,`birth` = ?,`vip_flag` = ?,`vip_level` = ?,`vip_start_time` = ?,`vip_end_time` = ?,`uin` = ?,`type` = ? WHERE `uin` = ?";
            }

            public void bind(SupportSQLiteStatement statement, User user) {
                if (user.getNickname() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, user.getNickname());
                }

                if (user.getSessionKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, user.getSessionKey());
                }

                if (user.getAvatar() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, user.getAvatar());
                }

                if (user.getEmail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, user.getEmail());
                }

                if (user.getLoginKey() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, user.getLoginKey());
                }

                statement.bindLong(6, user.getKeyTime());
                if (user.getPhone() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, user.getPhone());
                }

                if (user.getRefreshToken() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, user.getRefreshToken());
                }

                if (user.getRefreshKey() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, user.getRefreshKey());
                }

                statement.bindLong(10, GenderConverter.toValue(user.getGender()));
                statement.bindLong(11, user.getTokenTime());
                statement.bindLong(12, (long) user.getLoginState());
                statement.bindLong(13, (long) user.getSubType());
                if (user.getOpenId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, user.getOpenId());
                }

                if (user.getUnionId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, user.getUnionId());
                }

                if (user.getUin() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, user.getUin());
                }

                statement.bindLong(17, LoginTypeConverter.toValue(user.getType()));
                // The WHERE value is the same uin that parameter 16 writes, so the key is written
                // back unchanged and an update never moves a row to another uin.
                if (user.getUin() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, user.getUin());
                }

            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM User";
            }
        };
    }

    /**
     * Inserts every user in one transaction and returns row ids in the collection's iteration
     * order, with -1 for each row that OR IGNORE skipped; an exception rolls back all of them.
     */
    public long[] insertAllGetIds(Collection<User> users) {
        database.beginTransaction();

        long[] retValue;
        try {
            retValue = insertionAdapter.insertAndReturnIdsArray(users);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return retValue;
    }

    /**
     * Overrides the base upsert only to wrap Store.UpsertHelper in a transaction, so any writes it
     * makes through this DAO commit or roll back together; the beginTransaction calls in those DAO
     * methods nest inside this outer transaction.
     */
    public User upsert(User user) {
        database.beginTransaction();

        User retValue;
        try {
            retValue = super.upsert(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return retValue;
    }

    /**
     * Returns the new row id, or -1 when OR IGNORE skipped the row, for example because a user
     * with the same uin is already stored.
     */
    public long insert(User user) {
        database.beginTransaction();
        long retValue;
        try {
            retValue = insertionAdapter.insertAndReturnId(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return retValue;
    }

    /**
     * Returns the number of rows changed: 1 when a row with the user's uin exists and accepts the
     * new values, and 0 otherwise.
     */
    public int update(User user) {
        database.beginTransaction();

        int _total = 0;
        try {
            _total += updateAdapter.handle(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _total + 0;
    }

    /**
     * Removes the row whose uin matches; a missing row is not an error, and the affected-row count
     * is discarded.
     */
    public void delete(User user) {
        database.beginTransaction();
        try {
            deletionAdapter.handle(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * All updates run in one transaction, so an exception partway through leaves every row as it
     * was; a user with no matching uin changes nothing.
     */
    public void updateAll(Collection<User> users) {
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(users);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The statement is acquired before the transaction and released in finally after the
     * transaction ends, so it becomes reusable even when the delete throws.
     */
    public void deleteAll() {
        androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }

    }

    public void insertAll(Collection<User> users) {
        database.beginTransaction();

        try {
            updateAdapter.handleMultiple(users);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    /**
     * Returns null when the table is empty; with no ORDER BY, SQLite decides which row LIMIT 1
     * returns when there are several.
     */
    public User getUser() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM User LIMIT 1", 0);
        Cursor _cursor = database.query(_statement);

        try {
            // Column indexes are looked up by name before any row is read; getColumnIndexOrThrow
            // throws if a column is absent, and the finally block still releases the cursor and
            // the query.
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
                // uin and type go to the constructor; every other field is set afterwards, each
                // from the column its getter is bound to by the insert and update adapters.
                user = new User(_cursor.getString(uinColumn), LoginTypeConverter.toLoginType(_cursor.getInt(typeColumn)));
                user.setNickname(_cursor.getString(openIdColumn));
                user.setSessionKey(_cursor.getString(wxUnionIdColumn));
                user.setAvatar(_cursor.getString(refreshTokenColumn));
                user.setEmail(_cursor.getString(musicKeyColumn));
                user.setLoginKey(_cursor.getString(accessTokenColumn));
                user.setKeyTime(_cursor.getLong(accessTokenExpiredTimeColumn));
                user.setPhone(_cursor.getString(nameColumn));
                user.setRefreshToken(_cursor.getString(avatarColumn));
                user.setRefreshKey(_cursor.getString(personalityColumn));
                user.setGender(GenderConverter.toGender(_cursor.getInt(genderColumn)));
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
            // Runs even when reading throws; release hands the query object back to Room for reuse
            // by later acquire calls.
            _cursor.close();
            _statement.release();
        }
    }
}
