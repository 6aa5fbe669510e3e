/*
 * Maps PlayMediaEntity objects to rows of the PlayMedia table and back, using Room adapters that
 * the constructor builds once and every write reuses. Writes bind the entity's fields to
 * positional parameters and flatten the optional LocalFileInfo into the localPath and localQuality
 * columns. Reads rebuild the entity, and its LocalFileInfo, from a cursor. Every write, including
 * the base-class upsert paths, runs in its own transaction on the shared RoomDatabase. Every read
 * closes its cursor and releases its pooled query before it returns.
 */
package com.tencent.blackkey.media.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dordara.paradox.data.store.model.LocalFileInfo;
import dordara.paradox.data.store.model.PlayMediaEntity;

@SuppressWarnings("unchecked")
public final class PlayMediaDao_Impl extends PlayMediaDao {
    /**
     * Database that every adapter and query runs against; it also supplies the transactions that
     * each write opens and ends.
     */
    private final RoomDatabase __db;

    /**
     * Built once and reused. Its INSERT OR IGNORE statement skips a row that hits a constraint
     * conflict instead of throwing, so the caller gets -1 as that row's id.
     */
    private final EntityInsertionAdapter __insertionAdapterOfPlayMedia;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlayMedia;

    /**
     * Matches rows by the entity's current id and writes that same id back, so this adapter cannot
     * move a row to a new id.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlayMedia;

    public PlayMediaDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlayMedia = new EntityInsertionAdapter<PlayMediaEntity>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 is stored as NULL so SQLite assigns a new row id.
                return "INSERT OR IGNORE INTO `PlayMedia`(`uri`,`playListId`,`isNextPlay`,`id`,`localPath`,`localQuality`) VALUES (?,?,?,nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlayMediaEntity value) {
                // A null uri is bound as SQL NULL because bindString rejects null; the same
                // pattern guards localPath below.
                if (value.getUri() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUri());
                }
                stmt.bindLong(2, value.getPlayListId());
                final int _tmp;
                // SQLite has no boolean type, so isNextPlay is stored as 1 or 0; the readers treat
                // any non-zero value as true.
                _tmp = value.isNextPlay() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                stmt.bindLong(4, value.getId());
                // LocalFileInfo is embedded in the row. A null object becomes NULL in both
                // localPath and localQuality, and that is exactly the case the read methods turn
                // back into a null LocalFileInfo.
                final LocalFileInfo _tmpLocalInfo = value.getLocalFileInfo();
                if (_tmpLocalInfo != null) {
                    if (_tmpLocalInfo.getPath() == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, _tmpLocalInfo.getPath());
                    }
                    // When the object exists, quality is always bound as a number, even if its
                    // path is null. Such a row therefore reads back as a LocalFileInfo with a null
                    // path.
                    stmt.bindLong(6, _tmpLocalInfo.getQuality());
                } else {
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                }
            }
        };
        this.__deletionAdapterOfPlayMedia = new EntityDeletionOrUpdateAdapter<PlayMediaEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PlayMedia` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlayMediaEntity value) {
                // Only the id identifies the row, and the passed entity's other fields are
                // ignored. An id with no row deletes nothing and raises no error.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfPlayMedia = new EntityDeletionOrUpdateAdapter<PlayMediaEntity>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `PlayMedia` SET `uri` = ?,`playListId` = ?,`isNextPlay` = ?,`id` = ?,`localPath` = ?,`localQuality` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlayMediaEntity value) {
                if (value.getUri() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUri());
                }
                stmt.bindLong(2, value.getPlayListId());
                final int _tmp;
                _tmp = value.isNextPlay() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                // Parameters 4 and 7 both take getId(), so the id column is rewritten with the
                // value it was matched on. For example, an entity with id 12 updates the row WHERE
                // id = 12 and leaves its id at 12.
                stmt.bindLong(4, value.getId());
                final LocalFileInfo _tmpLocalInfo = value.getLocalFileInfo();
                if (_tmpLocalInfo != null) {
                    if (_tmpLocalInfo.getPath() == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, _tmpLocalInfo.getPath());
                    }
                    stmt.bindLong(6, _tmpLocalInfo.getQuality());
                } else {
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                }
                stmt.bindLong(7, value.getId());
            }
        };
    }

    @Override
    public void deleteBulk(Collection<PlayMediaEntity> targets) {
        // One transaction covers the whole collection. If any delete throws, endTransaction runs
        // without setTransactionSuccessful and rolls back the earlier deletes too.
        __db.beginTransaction();
        try {
            __deletionAdapterOfPlayMedia.handleMultiple(targets);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public PlayMediaEntity findFirstPlayMedia(String uri) {
        // LIKE makes % and _ in the argument act as wildcards, and in SQLite it ignores ASCII
        // case, so one argument can match several uris. With no ORDER BY, which match comes first
        // is not fixed. A null uri is bound as NULL, LIKE NULL matches nothing, and the method
        // returns null.
        final String _sql = "SELECT * FROM PlayMedia WHERE uri LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uri == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uri);
        }
        // The finally block closes the cursor before the query object goes back to Room's pool,
        // and it still releases both when an exception is thrown.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before any row is read, so a renamed or
            // missing column fails at once with IllegalArgumentException.
            final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
            final int _cursorIndexOfPlayListId = _cursor.getColumnIndexOrThrow("playListId");
            final int _cursorIndexOfIsNextPlay = _cursor.getColumnIndexOrThrow("isNextPlay");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("localQuality");
            final PlayMediaEntity _result;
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
                final LocalFileInfo _tmpLocalInfo;
                // LocalFileInfo is null only when both columns are NULL. If only the path is NULL,
                // the object is built with a null path; if only the quality is NULL, getInt reads
                // it as 0.
                if (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfQuality)) {
                    _tmpLocalInfo = null;
                } else {
                    final String _tmpPath;
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                    final int _tmpQuality;
                    _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
                    _tmpLocalInfo = new LocalFileInfo(_tmpPath, _tmpQuality);
                }
                // The constructor takes id first, unlike the column order of the INSERT.
                // LocalFileInfo is set afterwards because the constructor takes no such argument.
                _result = new PlayMediaEntity(_tmpId, _tmpUri, _tmpPlayListId, _tmpIsNextPlay);
                _result.setLocalFileInfo(_tmpLocalInfo);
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
    public long[] insertBulk(Collection<PlayMediaEntity> insertBulk) {
        long[] _result;

        __db.beginTransaction();
        try {
            // Returns one id per element, in the collection's iteration order. An element skipped
            // by INSERT OR IGNORE gets -1, and an element with id 0 gets the row id SQLite
            // assigns.
            _result = __insertionAdapterOfPlayMedia.insertAndReturnIdsArray(insertBulk);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

        return _result;
    }

    @Override
    public PlayMediaEntity query(int id) {
        final String _sql = "SELECT * FROM PlayMedia WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
            final int _cursorIndexOfPlayListId = _cursor.getColumnIndexOrThrow("playListId");
            final int _cursorIndexOfIsNextPlay = _cursor.getColumnIndexOrThrow("isNextPlay");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("localQuality");
            final PlayMediaEntity _result;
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
                final LocalFileInfo _tmpLocalInfo;
                if (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfQuality)) {
                    _tmpLocalInfo = null;
                } else {
                    final String _tmpPath;
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                    final int _tmpQuality;
                    _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
                    _tmpLocalInfo = new LocalFileInfo(_tmpPath, _tmpQuality);
                }
                _result = new PlayMediaEntity(_tmpId, _tmpUri, _tmpPlayListId, _tmpIsNextPlay);
                _result.setLocalFileInfo(_tmpLocalInfo);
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
    public List<PlayMediaEntity> queryAll() {
        final String _sql = "SELECT * FROM PlayMedia";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
            final int _cursorIndexOfPlayListId = _cursor.getColumnIndexOrThrow("playListId");
            final int _cursorIndexOfIsNextPlay = _cursor.getColumnIndexOrThrow("isNextPlay");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("localQuality");
            // Pre-sizing with getCount avoids regrowing the list; an empty table gives an empty
            // list, never null.
            final List<PlayMediaEntity> _result = new ArrayList<PlayMediaEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PlayMediaEntity _item;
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
                final LocalFileInfo _tmpLocalInfo;
                if (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfQuality)){
                    _tmpLocalInfo = null;
                } else {
                    final String _tmpPath;
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                    final int _tmpQuality;
                    _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
                    _tmpLocalInfo = new LocalFileInfo(_tmpPath, _tmpQuality);
                }
                _item = new PlayMediaEntity(_tmpId, _tmpUri, _tmpPlayListId, _tmpIsNextPlay);
                _item.setLocalFileInfo(_tmpLocalInfo);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateBulk(Collection<PlayMediaEntity> updateBulk) {
        __db.beginTransaction();
        try {
            // Each element is updated by its own id inside one transaction. An entity whose id has
            // no row, or whose update UPDATE OR IGNORE skips, changes nothing and raises no error.
            __updateAdapterOfPlayMedia.handleMultiple(updateBulk);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void upsertBulk(Collection<PlayMediaEntity> upsertBulk) {
        __db.beginTransaction();
        try {
            // The base class decides how insert and update are combined. Wrapping the call here
            // makes any work it does on this database commit or roll back as one unit.
            super.upsertBulk(upsertBulk);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(PlayMediaEntity delete) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfPlayMedia.handle(delete);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(PlayMediaEntity insert) {
        long _result;
        __db.beginTransaction();
        try {
            // Returns the new row id, or -1 when a conflict made the insert be ignored.
            _result = __insertionAdapterOfPlayMedia.insertAndReturnId(insert);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _result;
    }

    @Override
    public int update(PlayMediaEntity update) {
        int _total = 0;
        __db.beginTransaction();
        try {
            int _tmp;
            // handle returns the number of rows the UPDATE changed, which is 0 when no row has
            // this id or when the update was ignored.
            _tmp = __updateAdapterOfPlayMedia.handle(update);
            _total += _tmp;
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _total;
    }

    @Override
    public PlayMediaEntity upsert(PlayMediaEntity upsert) {
        PlayMediaEntity _result;
        __db.beginTransaction();
        try {
            // The entity the base-class upsert produces is returned only after endTransaction has
            // run.
            _result = super.upsert(upsert);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _result;
    }
}
