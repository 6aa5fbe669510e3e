/*
 * Persists play sessions, one row each, holding shift and repeat modes, play position, a media
 * path and a top id and type, through Room adapters built once in the constructor. Writes bind the
 * session's getters to positional parameters. query rebuilds a session from its id and then fills
 * the remaining fields through setters. Every write runs in its own transaction on the shared
 * RoomDatabase. The id-only delete reuses one compiled statement, which it must acquire and
 * release around each call.
 */
package com.tencent.blackkey.media.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

import dordara.paradox.data.store.model.PlaySession;

@SuppressWarnings("unchecked")
public final class PlaySessionDao_Impl extends PlaySessionDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfPlaySession;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlaySession;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaySession;

    /**
     * Compiled statement shared across calls to delete(long). acquire lends it out and release
     * must hand it back, which the finally block guarantees.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public PlaySessionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaySession = new EntityInsertionAdapter<PlaySession>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 is stored as NULL so SQLite assigns a new row id.
                return "INSERT OR IGNORE INTO `PlaySession`(`shiftMode`,`repeatMode`,`playPosition`,`globalMediaPath`,`topId`,`topType`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaySession value) {
                // All numeric fields are bound as longs. The int modes and type widen without
                // loss, and query reads them back with getInt.
                stmt.bindLong(1, value.getShiftMode());
                stmt.bindLong(2, value.getRepeatMode());
                stmt.bindLong(3, value.getPlayPosition());
                // A null globalMediaPath is stored as NULL and comes back as null from query;
                // bindString on its own would reject null.
                if (value.getGlobalMediaPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getGlobalMediaPath());
                }
                stmt.bindLong(5, value.getTopId());
                stmt.bindLong(6, value.getTopType());
                // Id 0 asks SQLite for a new row id, so insert then returns an id that differs
                // from getId() on the passed session.
                stmt.bindLong(7, value.getId());
            }
        };
        this.__deletionAdapterOfPlaySession = new EntityDeletionOrUpdateAdapter<PlaySession>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PlaySession` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaySession value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfPlaySession = new EntityDeletionOrUpdateAdapter<PlaySession>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `PlaySession` SET `shiftMode` = ?,`repeatMode` = ?,`playPosition` = ?,`globalMediaPath` = ?,`topId` = ?,`topType` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaySession value) {
                stmt.bindLong(1, value.getShiftMode());
                stmt.bindLong(2, value.getRepeatMode());
                stmt.bindLong(3, value.getPlayPosition());
                if (value.getGlobalMediaPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getGlobalMediaPath());
                }
                stmt.bindLong(5, value.getTopId());
                stmt.bindLong(6, value.getTopType());
                // Parameters 7 and 8 both take getId(), so the row keeps its id; an update cannot
                // move a session to a different id.
                stmt.bindLong(7, value.getId());
                stmt.bindLong(8, value.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PlaySession WHERE id=?";
                return _query;
            }
        };
    }

    @Override
    public void deleteBulk(Collection<PlaySession> targets) {
        __db.beginTransaction();
        try {
            // All deletions share one transaction, so an exception partway through rolls back the
            // sessions already removed.
            __deletionAdapterOfPlaySession.handleMultiple(targets);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] insertBulk(Collection<PlaySession> insertBulk) {
        long[] _result;

        __db.beginTransaction();
        try {
            // Ids come back in the collection's iteration order, with -1 for any session skipped
            // by a conflict under INSERT OR IGNORE.
            _result = __insertionAdapterOfPlaySession.insertAndReturnIdsArray(insertBulk);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

        return _result;
    }

    @Override
    public PlaySession query(long id) {
        final String _sql = "SELECT * FROM PlaySession WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfShiftMode = _cursor.getColumnIndexOrThrow("shiftMode");
            final int _cursorIndexOfRepeatMode = _cursor.getColumnIndexOrThrow("repeatMode");
            final int _cursorIndexOfPlayPosition = _cursor.getColumnIndexOrThrow("playPosition");
            final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("globalMediaPath");
            final int _cursorIndexOfTopId = _cursor.getColumnIndexOrThrow("topId");
            final int _cursorIndexOfTopType = _cursor.getColumnIndexOrThrow("topType");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final PlaySession _result;
            // Only the first row is read. Since the lookup is by id, a missing id leaves the
            // cursor empty and the method returns null.
            if(_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // The id goes through the constructor and every other field through a setter,
                // called on the new object in the order listed.
                _result = new PlaySession(_tmpId);
                final int _tmpShiftMode;
                _tmpShiftMode = _cursor.getInt(_cursorIndexOfShiftMode);
                _result.setShiftMode(_tmpShiftMode);
                final int _tmpRepeatMode;
                _tmpRepeatMode = _cursor.getInt(_cursorIndexOfRepeatMode);
                _result.setRepeatMode(_tmpRepeatMode);
                final long _tmpPlayPosition;
                _tmpPlayPosition = _cursor.getLong(_cursorIndexOfPlayPosition);
                _result.setPlayPosition(_tmpPlayPosition);
                final String _tmpMediaPath;
                // getString returns null for a NULL column, which matches the NULL that insert
                // binds for a null path.
                _tmpMediaPath = _cursor.getString(_cursorIndexOfMediaPath);
                _result.setGlobalMediaPath(_tmpMediaPath);
                final long _tmpTopId;
                _tmpTopId = _cursor.getLong(_cursorIndexOfTopId);
                _result.setTopId(_tmpTopId);
                final int _tmpTopType;
                _tmpTopType = _cursor.getInt(_cursorIndexOfTopType);
                _result.setTopType(_tmpTopType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateBulk(Collection<PlaySession> updateBulk) {
        __db.beginTransaction();
        try {
            // Each session is matched by its own id within one transaction; a session with no
            // matching row changes nothing and raises no error.
            __updateAdapterOfPlaySession.handleMultiple(updateBulk);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void upsertBulk(Collection<PlaySession> upsertBulk) {
        __db.beginTransaction();
        try {
            // The base-class upsert is wrapped so that any statements it issues on this database
            // are committed together or not at all.
            super.upsertBulk(upsertBulk);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(PlaySession delete) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfPlaySession.handle(delete);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(PlaySession insert) {
        long _result;
        __db.beginTransaction();
        try {
            _result = __insertionAdapterOfPlaySession.insertAndReturnId(insert);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _result;
    }

    @Override
    public int update(PlaySession update) {
        int _total = 0;
        __db.beginTransaction();
        try {
            int _tmp;
            // The result is the number of rows the UPDATE changed, which is 0 when no row has this
            // id or when the update was ignored.
            _tmp = __updateAdapterOfPlaySession.handle(update);
            _total += _tmp;
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _total;
    }

    @Override
    public PlaySession upsert(PlaySession upsert) {
        PlaySession _result;
        __db.beginTransaction();
        try {
            _result = super.upsert(upsert);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _result;
    }

    @Override
    public void delete(long playSession) {
        // The statement is acquired before the transaction opens and released only after it ends,
        // so no other caller can rebind it while this delete runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, playSession);
            // The affected-row count is discarded, so deleting an id with no row goes unreported.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }
}
