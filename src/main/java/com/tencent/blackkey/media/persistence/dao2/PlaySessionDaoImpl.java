/*
 * Stores play-session settings as PlayArgsRecord rows in the PlaySession table. Each row holds
 * shift and repeat modes, a play position, an optional globalMediaPath string, a topId and topType
 * pair, and the id key. Writes use Room insert, delete and update adapters created in the
 * constructor, and each call runs in a transaction that rolls back if it throws. upsert runs the
 * base-class upsert the same way. getById reads one row by id and fills a new record through
 * setters.
 */
package com.tencent.blackkey.media.persistence.dao2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

import dordara.paradox.data.store.model.PlayArgsRecord;

public final class PlaySessionDaoImpl extends PlaySessionDaoBase {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertAdapter;

    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public PlaySessionDaoImpl(RoomDatabase database) {
        this.database = database;
        // OR IGNORE skips a row that would break a constraint; the id-returning calls then report
        // -1 for it.
        this.insertAdapter = new EntityInsertionAdapter<PlayArgsRecord>(database) {
            @Override
            public String createQuery() {
                // The id is last, in slot 7, and nullif stores an id of 0 as NULL; for example, id
                // 0 becomes NULL and id 12 stays 12.
                return "INSERT OR IGNORE INTO `PlaySession`(`shiftMode`,`repeatMode`,`playPosition`,`globalMediaPath`,`topId`,`topType`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlayArgsRecord entity) {
                statement.bindLong(1, entity.getShiftMode());
                statement.bindLong(2, entity.getRepeatMode());
                statement.bindLong(3, entity.getPlayPosition());
                // A null globalMediaPath is bound explicitly as NULL rather than being passed to
                // bindString.
                if (entity.getGlobalMediaPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getGlobalMediaPath());
                }
                statement.bindLong(5, entity.getTopId());
                statement.bindLong(6, entity.getTopType());
                statement.bindLong(7, entity.getId());
            }
        };
        // Sessions are deleted by id alone.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PlayArgsRecord>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PlaySession` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlayArgsRecord entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        // Every column is rewritten, with id set to itself; OR IGNORE skips the row on a
        // constraint conflict.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PlayArgsRecord>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `PlaySession` SET `shiftMode` = ?,`repeatMode` = ?,`playPosition` = ?,`globalMediaPath` = ?,`topId` = ?,`topType` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlayArgsRecord entity) {
                statement.bindLong(1, entity.getShiftMode());
                statement.bindLong(2, entity.getRepeatMode());
                statement.bindLong(3, entity.getPlayPosition());
                if (entity.getGlobalMediaPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getGlobalMediaPath());
                }
                statement.bindLong(5, entity.getTopId());
                statement.bindLong(6, entity.getTopType());
                statement.bindLong(7, entity.getId());
                // Slot 8 is the WHERE key and equals the id written in slot 7, so the row keeps
                // its key.
                statement.bindLong(8, entity.getId());
            }
        };
        // Delete-by-id statement; created but never kept or used.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM PlaySession WHERE id=?";
            }
        };
    }

    @Override
    public long[] insertAllGetIds(
            Collection<PlayArgsRecord> items) {
        // Returns one row id per item, in iteration order, with -1 for each item the insert
        // ignored.
        database.beginTransaction();
        try {
            long[] ret = insertAdapter.insertAndReturnIdsArray(items);
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public PlayArgsRecord upsert(PlayArgsRecord item) {
        // Runs the base upsert inside a transaction and returns the item it was given, as the base
        // does; an exception rolls the work back.
        database.beginTransaction();
        try {
            PlayArgsRecord ret = super.upsert(item);
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insert(PlayArgsRecord item) {
        database.beginTransaction();
        try {
            // Returns the new row id, or -1 when OR IGNORE skipped the insert.
            long ret = insertAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(PlayArgsRecord item) {
        database.beginTransaction();
        try {
            int result = 0;
            // handle reports 0 when no session has the item's id.
            result += updateAdapter.handle(item);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public PlayArgsRecord getById(long playListId) {
        // The argument is matched against the id column of PlaySession.
        final String _sql = "SELECT * FROM PlaySession WHERE id=?";
        // The pooled query is acquired for one argument and released in finally after the cursor
        // is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, playListId);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfShiftMode = _cursor.getColumnIndexOrThrow("shiftMode");
            final int _cursorIndexOfRepeatMode = _cursor.getColumnIndexOrThrow("repeatMode");
            final int _cursorIndexOfPlayPosition = _cursor.getColumnIndexOrThrow("playPosition");
            final int _cursorIndexOfGlobalMediaPath = _cursor.getColumnIndexOrThrow("globalMediaPath");
            final int _cursorIndexOfTopId = _cursor.getColumnIndexOrThrow("topId");
            final int _cursorIndexOfTopType = _cursor.getColumnIndexOrThrow("topType");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final PlayArgsRecord _result;
            // Returns null when no row has that id. Otherwise the record is built from its id
            // alone, and the other six columns are applied through setters.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result = new PlayArgsRecord(_tmpId);
                final int _tmpShiftMode;
                _tmpShiftMode = _cursor.getInt(_cursorIndexOfShiftMode);
                _result.setShiftMode(_tmpShiftMode);
                final int _tmpRepeatMode;
                _tmpRepeatMode = _cursor.getInt(_cursorIndexOfRepeatMode);
                _result.setRepeatMode(_tmpRepeatMode);
                final long _tmpPlayPosition;
                _tmpPlayPosition = _cursor.getLong(_cursorIndexOfPlayPosition);
                _result.setPlayPosition(_tmpPlayPosition);
                final String _tmpGlobalMediaPath;
                _tmpGlobalMediaPath = _cursor.getString(_cursorIndexOfGlobalMediaPath);
                _result.setGlobalMediaPath(_tmpGlobalMediaPath);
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
    public void insertAll(Collection<PlayArgsRecord> items) {
        // Runs the same insert as insertAllGetIds but throws away the ids.
        database.beginTransaction();
        try {
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(PlayArgsRecord item) {
        // Deletes by id; the record's other fields are not checked.
        database.beginTransaction();
        try {
            deleteAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(Collection<PlayArgsRecord> items) {
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
