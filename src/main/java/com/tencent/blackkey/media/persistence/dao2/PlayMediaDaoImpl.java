/*
 * Persists MediaRecord rows in the PlayMedia table. The record's optional LocalFileInfo is
 * flattened into the localPath and localQuality columns on write and rebuilt on read. Insert,
 * delete and update go through Room adapters built in the constructor, and each call runs in a
 * transaction that rolls back when it throws. upsertAll wraps the base helper the same way.
 * findByUri reads back at most one record, matching uri with LIKE.
 */
package com.tencent.blackkey.media.persistence.dao2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

import dordara.paradox.data.store.model.LocalFileInfo;
import dordara.paradox.data.store.model.MediaRecord;

public final class PlayMediaDaoImpl extends PlayMediaDaoBase {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertAdapter;

    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public PlayMediaDaoImpl(RoomDatabase database) {
        this.database = database;
        // OR IGNORE skips a row that would break a constraint; the id-returning calls then report
        // -1 for it.
        this.insertAdapter = new EntityInsertionAdapter<MediaRecord>(database) {
            @Override
            public String createQuery() {
                // Here the id is the fourth of six columns, so the slot numbers in bind follow
                // this column list, not the record's field order. nullif stores an id of 0 as
                // NULL.
                return "INSERT OR IGNORE INTO `PlayMedia`(`uri`,`playListId`,`isNextPlay`,`id`,`localPath`,`localQuality`) VALUES (?,?,?,nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MediaRecord entity) {
                // A null uri is bound explicitly as NULL instead of being passed to bindString.
                if (entity.getUri() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUri());
                }
                statement.bindLong(2, entity.getPlayListId());
                final int _tmp;
                // The boolean is stored as 1 or 0, and findByUri reads any nonzero value back as
                // true.
                _tmp = entity.isNextPlay() ? 1 : 0;
                statement.bindLong(3, _tmp);
                statement.bindLong(4, entity.getId());
                // A missing LocalFileInfo writes NULL to both local columns, and findByUri turns
                // that pair back into a null LocalFileInfo.
                final LocalFileInfo _tmpLocalFileInfo = entity.getLocalFileInfo();
                if (_tmpLocalFileInfo != null) {
                    final String _tmpLocalPath;
                    _tmpLocalPath = _tmpLocalFileInfo.getLocalPath();
                    if (_tmpLocalPath == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, _tmpLocalPath);
                    }
                    // A present LocalFileInfo always writes localQuality as a number, even when
                    // its path is null. On read, such a row still rebuilds a LocalFileInfo, with a
                    // null path.
                    statement.bindLong(6, _tmpLocalFileInfo.getLocalQuality());
                } else {
                    statement.bindNull(5);
                    statement.bindNull(6);
                }
            }
        };
        // Rows are deleted by id alone.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<MediaRecord>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PlayMedia` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MediaRecord entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        // Every column is rewritten, including id, which is set to itself. OR IGNORE skips the row
        // on a constraint conflict.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MediaRecord>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `PlayMedia` SET `uri` = ?,`playListId` = ?,`isNextPlay` = ?,`id` = ?,`localPath` = ?,`localQuality` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MediaRecord entity) {
                if (entity.getUri() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUri());
                }
                statement.bindLong(2, entity.getPlayListId());
                final int _tmp;
                _tmp = entity.isNextPlay() ? 1 : 0;
                statement.bindLong(3, _tmp);
                statement.bindLong(4, entity.getId());
                final LocalFileInfo _tmpLocalFileInfo = entity.getLocalFileInfo();
                if (_tmpLocalFileInfo != null) {
                    final String _tmpLocalPath;
                    _tmpLocalPath = _tmpLocalFileInfo.getLocalPath();
                    if (_tmpLocalPath == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, _tmpLocalPath);
                    }
                    statement.bindLong(6, _tmpLocalFileInfo.getLocalQuality());
                } else {
                    statement.bindNull(5);
                    statement.bindNull(6);
                }
                // Slot 7 is the WHERE key and repeats the id bound to slot 4, so the row keeps its
                // key.
                statement.bindLong(7, entity.getId());
            }
        };
    }

    @Override
    public long[] insertAllGetIds(Collection<MediaRecord> items) {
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
    public void upsertAll(Collection<MediaRecord> items) {
        database.beginTransaction();
        try {
            super.upsertAll(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insert(MediaRecord item) {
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
    public int update(MediaRecord item) {
        database.beginTransaction();
        try {
            int result = 0;
            // The count is 0 when no row has the item's id.
            result += updateAdapter.handle(item);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public MediaRecord findByUri(String uri) {
        // LIKE treats the argument as a pattern: % and _ inside uri act as wildcards, and ASCII
        // letters match without regard to case, so more than one row can match.
        final String _sql = "SELECT * FROM PlayMedia WHERE uri LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null uri binds NULL, and LIKE NULL matches no row, so the method then returns null.
        if (uri == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uri);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
            final int _cursorIndexOfPlayListId = _cursor.getColumnIndexOrThrow("playListId");
            final int _cursorIndexOfIsNextPlay = _cursor.getColumnIndexOrThrow("isNextPlay");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
            final MediaRecord _result;
            // Only the first row is read. Because the query has no ORDER BY, which row comes first
            // is not fixed when several match.
            if(_cursor.moveToFirst()) {
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                final long _tmpPlayListId;
                _tmpPlayListId = _cursor.getLong(_cursorIndexOfPlayListId);
                final boolean _tmpIsNextPlay;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsNextPlay);
                _tmpIsNextPlay = _tmp != 0;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                LocalFileInfo _tmpLocalFileInfo;
                // LocalFileInfo is null only when both local columns are NULL. If just one is
                // NULL, the object is still built from whatever the cursor returns for that
                // column.
                if (!(_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality))) {
                    final String _tmpLocalPath;
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                    final int _tmpLocalQuality;
                    _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
                    _tmpLocalFileInfo = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
                } else {
                    _tmpLocalFileInfo = null;
                }
                // The constructor takes id, uri, playListId and isNextPlay; LocalFileInfo is set
                // afterwards and may be null.
                _result = new MediaRecord(_tmpId,_tmpUri,_tmpPlayListId,_tmpIsNextPlay);
                _result.setLocalFileInfo(_tmpLocalFileInfo);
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
    public void insertAll(Collection<MediaRecord> items) {
        database.beginTransaction();
        try {
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(MediaRecord item) {
        database.beginTransaction();
        try {
            deleteAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(Collection<MediaRecord> items) {
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
