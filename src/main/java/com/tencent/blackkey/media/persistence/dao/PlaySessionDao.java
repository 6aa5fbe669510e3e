/*
 * Database access for playback sessions, overriding PlaySessionManager methods either by wrapping
 * the parent's logic in a transaction or by running SQL directly on the PlaySession, PlayList,
 * PlaySessionPlayList, PlayMedia and PlayListPlayMedia tables. Write methods follow one order:
 * acquire a shared statement, begin a transaction, bind and execute, mark success, then end the
 * transaction and release the statement in finally. Read methods acquire a pooled RoomSQLiteQuery,
 * map cursor rows into PlayList or MediaRecord objects by column name, and close the cursor and
 * release the query in finally.
 */
package com.tencent.blackkey.media.persistence.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.blackkey.media.persistence.MediaPlayDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dordara.paradox.data.entity.PlayListInfo;
import dordara.paradox.data.entity.PlayMediaInfo;
import dordara.paradox.data.entity.PlaySessionInfo;
import dordara.paradox.data.store.model.LocalFileInfo;
import dordara.paradox.data.store.model.MediaRecord;
import dordara.paradox.data.store.model.PlayList;

public final class PlaySessionDao extends PlaySessionManager {
    /**
     * Passes the database to the parent and keeps it for transactions and queries; each
     * SharedSQLiteStatement builds its statement from createQuery and hands it out through acquire
     * and release.
     */
    public PlaySessionDao(MediaPlayDatabase database) {
        super(database);
        roomDatabase = database;
        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM PlayList WHERE playSessionId=?";
            }
        };
        shiftModeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With UPDATE OR ABORT, a constraint violation aborts this statement and fails the
                // call; the first placeholder takes the mode and the second the session id.
                return "UPDATE OR ABORT PlaySession SET `shiftMode`=? WHERE id=?";
            }
        };
        repeatModeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT PlaySession SET `repeatMode`=? WHERE id=?";
            }
        };

    }

    private final RoomDatabase roomDatabase;
    private final SharedSQLiteStatement deleteStatement;
    private final SharedSQLiteStatement repeatModeStatement;
    private final SharedSQLiteStatement shiftModeStatement;

    @Override
    public PlaySessionInfo saveSession(PlaySessionInfo playSession) {
        // Running the parent's save in one transaction makes its writes all-or-nothing: if it
        // throws, setTransactionSuccessful is skipped and endTransaction rolls the work back.
        this.roomDatabase.beginTransaction();
        try {
            super.saveSession(playSession);
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
        }
        // Returns the same instance that was passed in, not a value from the parent call.
        return playSession;
    }

    @Override
    public void updateSessionItem(long id, int repeatMode) {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement is returned even when the update throws.
        final SupportSQLiteStatement stmt = this.repeatModeStatement.acquire();
        this.roomDatabase.beginTransaction();
        try {
            stmt.bindLong(1, (long) repeatMode);
            stmt.bindLong(2, id);
            stmt.executeUpdateDelete();
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
            this.repeatModeStatement.release(stmt);
        }
    }

    @Override
    public void updateMedia(long id, int shiftMode) {
        final SupportSQLiteStatement stmt = this.shiftModeStatement.acquire();
        this.roomDatabase.beginTransaction();
        try {
            stmt.bindLong(1, (long) shiftMode);
            stmt.bindLong(2, id);
            stmt.executeUpdateDelete();
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
            this.shiftModeStatement.release(stmt);
        }
    }

    @Override
    public void savePlayList(PlayListInfo playList, long sessionId) {
        // Wraps the parent's save of the list for this session in one transaction, so a failure
        // partway leaves none of its writes behind.
        this.roomDatabase.beginTransaction();
        try {
            super.savePlayList(playList, sessionId);
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @Override
    public void saveMediaInfos(Collection<PlayMediaInfo> mediaList, long playListId) {
        // All media of the collection are written by the parent inside one transaction, so they
        // are stored together or not at all.
        this.roomDatabase.beginTransaction();
        try {
            super.saveMediaInfos(mediaList, playListId);
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @Override
    public List<PlayList> getSessionItems(long id) {
        // The inner join through PlaySessionPlayList returns only lists linked to this session id;
        // a session with no links gives an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PlayList INNER JOIN PlaySessionPlayList ON PlayList.id=PlaySessionPlayList.playListId WHERE PlaySessionPlayList.playSessionId=?", 1);
        _statement.bindLong(1, id);
        final Cursor _cursor = this.roomDatabase.query(_statement);
        try {
            // Lookup by name throws IllegalArgumentException if a column is absent from the
            // result, so a schema mismatch fails before any row is read.
            final int _cursorIndexOfPlaySessionId = _cursor.getColumnIndexOrThrow("playSessionId");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfPlayIndex = _cursor.getColumnIndexOrThrow("playIndex");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPlaySessionId_1 = _cursor.getColumnIndexOrThrow("playSessionId");
            // Sized to the row count up front so the list does not grow while it is filled.
            final List<PlayList> _result = new ArrayList<PlayList>(_cursor.getCount());
            // Each row becomes one PlayList built from its id, then given its session id, type and
            // play index.
            while (_cursor.moveToNext()) {
                final long _id;
                _id = _cursor.getLong(_cursorIndexOfId);
                final PlayList _item = new PlayList(_id);
                _item.setPlaySessionId(_cursor.getLong(_cursorIndexOfPlaySessionId));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setPlayIndex(_cursor.getInt(_cursorIndexOfPlayIndex));
                _item.setPlaySessionId(_cursor.getLong(_cursorIndexOfPlaySessionId_1));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MediaRecord> getMedia(long id) {
        // Rows come back in playMediaIndexInList order, so the returned list follows each item's
        // position within the play list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PlayMedia INNER JOIN PlayListPlayMedia ON PlayMedia.id=PlayListPlayMedia.playMediaId WHERE PlayListPlayMedia.playListId=? ORDER BY PlayListPlayMedia.playMediaIndexInList ASC", 1);
        _statement.bindLong(1, id);
        final Cursor _cursor = this.roomDatabase.query(_statement);
        try {
            final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
            final int _cursorIndexOfPlayListId = _cursor.getColumnIndexOrThrow("playListId");
            final int _cursorIndexOfNextPlay = _cursor.getColumnIndexOrThrow("isNextPlay");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("localQuality");
            final int _cursorIndexOfPlayListId_1 = _cursor.getColumnIndexOrThrow("playListId");
            final List<MediaRecord> _result = new ArrayList<MediaRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _uri;
                _uri = _cursor.getString(_cursorIndexOfUri);
                final long _playListId;
                _playListId = _cursor.getLong(_cursorIndexOfPlayListId);
                final boolean _isNextPlay;
                // The flag is stored as an integer: any non-zero value reads as true, so 1 gives
                // true and 0 gives false.
                _isNextPlay = _cursor.getInt(_cursorIndexOfNextPlay) != 0;
                final long _id;
                _id = _cursor.getLong(_cursorIndexOfId);
                final long _playListId1;
                _playListId1 = _cursor.getLong(_cursorIndexOfPlayListId_1);
                final LocalFileInfo _localFileInfo;
                // LocalFileInfo is null only when both localPath and localQuality are NULL; if
                // either holds a value, an object is built from both columns.
                if (!(_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfQuality))) {
                    final String _localPath;
                    _localPath = _cursor.getString(_cursorIndexOfLocalPath);
                    final int _quality;
                    _quality = _cursor.getInt(_cursorIndexOfQuality);
                    _localFileInfo = new LocalFileInfo(_localPath, _quality);
                } else {
                    _localFileInfo = null;
                }
                // Each record is built from id, uri, play list id and the next-play flag, then
                // given its local file info, which may be null.
                final MediaRecord _item = new MediaRecord(_id, _uri, _playListId, _isNextPlay);
                _item.setLocalFileInfo(_localFileInfo);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PlaySessionInfo getPlaySession(long uid, int scene) {
        // The parent's lookup runs inside a transaction so its reads see one consistent state; the
        // result is returned only after the transaction is marked successful, and endTransaction
        // still runs in finally.
        this.roomDatabase.beginTransaction();
        try {
            final PlaySessionInfo result = super.getPlaySession(uid, scene);
            this.roomDatabase.setTransactionSuccessful();
            return result;
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @Override
    public void clearSession(long sessionId) {
        // Deletes only PlayList rows that carry this playSessionId; the PlaySession row itself is
        // not touched by this statement.
        final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        this.roomDatabase.beginTransaction();
        try {
            _stmt.bindLong(1, sessionId);
            _stmt.executeUpdateDelete();
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
            this.deleteStatement.release(_stmt);
        }
    }

    @Override
    public List<MediaRecord> getMediaRange(long playListId, int limit, int offset) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PlayMedia INNER JOIN PlayListPlayMedia ON PlayMedia.id=PlayListPlayMedia.playMediaId WHERE PlayListPlayMedia.playListId=? ORDER BY PlayListPlayMedia.playMediaIndexInList ASC LIMIT ? OFFSET ?", 3);
        _statement.bindLong(1, playListId);
        _statement.bindLong(2, (long) limit);
        _statement.bindLong(3, (long) offset);
        final Cursor _cursor = this.roomDatabase.query(_statement);
        try {
            final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
            final int _cursorIndexOfPlayListId = _cursor.getColumnIndexOrThrow("playListId");
            final int _cursorIndexOfNextPlay = _cursor.getColumnIndexOrThrow("isNextPlay");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("localQuality");
            final int _cursorIndexOfPlayListId_1 = _cursor.getColumnIndexOrThrow("playListId");
            final List<MediaRecord> _result = new ArrayList<MediaRecord>(_cursor.getCount());
            // Rows map to MediaRecord exactly as in getMedia, including the rule that local file
            // info is null only when both local columns are NULL.
            while (_cursor.moveToNext()) {
                final String _uri;
                _uri = _cursor.getString(_cursorIndexOfUri);
                final long _playListId;
                _playListId = _cursor.getLong(_cursorIndexOfPlayListId);
                final boolean _isNextPlay;
                _isNextPlay = _cursor.getInt(_cursorIndexOfNextPlay) != 0;
                final long _id;
                _id = _cursor.getLong(_cursorIndexOfId);
                final long _playListId1;
                _playListId1 = _cursor.getLong(_cursorIndexOfPlayListId_1);
                final LocalFileInfo _localFileInfo;
                if (!(_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfQuality))) {
                    final String _localPath;
                    _localPath = _cursor.getString(_cursorIndexOfLocalPath);
                    final int _quality;
                    _quality = _cursor.getInt(_cursorIndexOfQuality);
                    _localFileInfo = new LocalFileInfo(_localPath, _quality);
                } else {
                    _localFileInfo = null;
                }
                final MediaRecord _item = new MediaRecord(_id, _uri, _playListId, _isNextPlay);
                _item.setLocalFileInfo(_localFileInfo);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
