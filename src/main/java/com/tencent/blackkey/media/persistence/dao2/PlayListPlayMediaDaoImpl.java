/*
 * Stores which media belong to which play list. Each row links a playListId to a playMediaId and
 * records the media's position, playMediaIndexInList. Delete and update identify a row by the
 * (playListId, playMediaId) pair. Writes go through Room adapters and a shared delete-by-list
 * statement, each run inside a transaction that rolls back if the call throws. Reads build their
 * SQL on each call, copy every cursor row into a new PlayListItemRecord in ascending index order,
 * and close the cursor and release the pooled query in finally. upsertAll runs the base helper
 * inside a single transaction.
 */
package com.tencent.blackkey.media.persistence.dao2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dordara.paradox.data.store.model.entity.PlayListItemRecord;

public final class PlayListPlayMediaDaoImpl extends PlayListPlayMediaDaoBase {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertAdapter;

    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    private final SharedSQLiteStatement deleteByPlayListIdStatement;

    public PlayListPlayMediaDaoImpl(RoomDatabase database) {
        this.database = database;
        // The table has no id column, so all three fields are bound as given. OR IGNORE skips an
        // item whose row would break a constraint, and the id-returning calls then give -1 for it.
        this.insertAdapter = new EntityInsertionAdapter<PlayListItemRecord>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `PlayListPlayMedia`(`playListId`,`playMediaId`,`playMediaIndexInList`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlayListItemRecord entity) {
                statement.bindLong(1, entity.playListId);
                statement.bindLong(2, entity.playMediaId);
                statement.bindLong(3, entity.playMediaIndexInList);
            }
        };
        // A link is deleted by its list and media pair; playMediaIndexInList is not part of the
        // match.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PlayListItemRecord>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PlayListPlayMedia` WHERE `playListId` = ? AND `playMediaId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlayListItemRecord entity) {
                statement.bindLong(1, entity.playListId);
                statement.bindLong(2, entity.playMediaId);
            }
        };
        // Slots 4 and 5 rebind the key pair to the values already written in slots 1 and 2, so on
        // a matched row only playMediaIndexInList really changes. For example, record (2, 9, 4)
        // moves media 9 in list 2 to index 4.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PlayListItemRecord>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `PlayListPlayMedia` SET `playListId` = ?,`playMediaId` = ?,`playMediaIndexInList` = ? WHERE `playListId` = ? AND `playMediaId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlayListItemRecord entity) {
                statement.bindLong(1, entity.playListId);
                statement.bindLong(2, entity.playMediaId);
                statement.bindLong(3, entity.playMediaIndexInList);
                statement.bindLong(4, entity.playListId);
                statement.bindLong(5, entity.playMediaId);
            }
        };
        // Shared, reusable statement that removes every link of one list; it must be acquired and
        // released around each use.
        this.deleteByPlayListIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM PlayListPlayMedia WHERE playListId=?";
            }
        };
    }

    @Override
    public long[] insertAllGetIds(Collection<PlayListItemRecord> items) {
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
    public void upsertAll(Collection<PlayListItemRecord> items) {
        database.beginTransaction();
        try {
            super.upsertAll(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insert(PlayListItemRecord item) {
        database.beginTransaction();
        try {
            long ret = insertAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(PlayListItemRecord item) {
        database.beginTransaction();
        try {
            int result = 0;
            // The count is 0 when no row has the item's list and media pair.
            result += updateAdapter.handle(item);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteByPlayListId(long playListId) {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it returns for reuse even on failure.
        SupportSQLiteStatement stmt = deleteByPlayListIdStatement.acquire();
        database.beginTransaction();
        try {
            stmt.bindLong(1, playListId);
            // The result is the number of link rows removed for the list, and 0 when the list has
            // none.
            int r = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return r;
        } finally {
            database.endTransaction();
            deleteByPlayListIdStatement.release(stmt);
        }
    }

    @Override
    public void insertAll(Collection<PlayListItemRecord> items) {
        database.beginTransaction();
        try {
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<PlayListItemRecord> getByPlayListId(long playListId) {
        // Rows that share a playMediaIndexInList come back in no fixed order among themselves.
        String sql = "SELECT * FROM PlayListPlayMedia WHERE playListId=? ORDER BY playMediaIndexInList ASC";
        // acquire takes a pooled query sized for one argument; the finally block hands it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        _statement.bindLong(1, playListId);
        Cursor _cursor = database.query(_statement);
        try {
            // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws if a
            // column is missing instead of returning -1.
            final int _cursorIndexOfPlayListId = _cursor.getColumnIndexOrThrow("playListId");
            final int _cursorIndexOfPlayMediaId = _cursor.getColumnIndexOrThrow("playMediaId");
            final int _cursorIndexOfPlayMediaIndexInList = _cursor.getColumnIndexOrThrow("playMediaIndexInList");
            // The list is sized from the cursor's row count, so a list with no links yields an
            // empty list, not null.
            final List<PlayListItemRecord> _result = new ArrayList<PlayListItemRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PlayListItemRecord _item;
                final long _tmpPlayListId;
                _tmpPlayListId = _cursor.getLong(_cursorIndexOfPlayListId);
                final long _tmpPlayMediaId;
                _tmpPlayMediaId = _cursor.getLong(_cursorIndexOfPlayMediaId);
                final int _tmpPlayMediaIndexInList;
                _tmpPlayMediaIndexInList = _cursor.getInt(_cursorIndexOfPlayMediaIndexInList);
                _item = new PlayListItemRecord(_tmpPlayListId,_tmpPlayMediaId,_tmpPlayMediaIndexInList);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PlayListItemRecord> getPlayListMediaPage(long playListId, int limit,
            int offset) {
        // Paging example: limit 20 with offset 40 skips the first 40 rows in index order and
        // returns at most the next 20, that is rows 41 to 60. In SQLite a negative LIMIT means no
        // upper bound.
        String sql = "SELECT * FROM PlayListPlayMedia WHERE playListId=? ORDER BY playMediaIndexInList ASC LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
        // Bind order must follow the placeholder order: list id, then limit, then offset.
        _statement.bindLong(1, playListId);
        _statement.bindLong(2, limit);
        _statement.bindLong(3, offset);
        Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfPlayListId = _cursor.getColumnIndexOrThrow("playListId");
            final int _cursorIndexOfPlayMediaId = _cursor.getColumnIndexOrThrow("playMediaId");
            final int _cursorIndexOfPlayMediaIndexInList = _cursor.getColumnIndexOrThrow("playMediaIndexInList");
            // Each row is mapped exactly as in getByPlayListId; an offset past the end gives an
            // empty list.
            final List<PlayListItemRecord> _result = new ArrayList<PlayListItemRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PlayListItemRecord _item;
                final long _tmpPlayListId;
                _tmpPlayListId = _cursor.getLong(_cursorIndexOfPlayListId);
                final long _tmpPlayMediaId;
                _tmpPlayMediaId = _cursor.getLong(_cursorIndexOfPlayMediaId);
                final int _tmpPlayMediaIndexInList;
                _tmpPlayMediaIndexInList = _cursor.getInt(_cursorIndexOfPlayMediaIndexInList);
                _item = new PlayListItemRecord(_tmpPlayListId,_tmpPlayMediaId,_tmpPlayMediaIndexInList);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(PlayListItemRecord item) {
        database.beginTransaction();
        try {
            deleteAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(Collection<PlayListItemRecord> items) {
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
