/*
 * Room DAO that reads and writes play sessions, play lists and play media in SQLite. Writes that
 * delegate to the MediaPlayDao base methods run inside a transaction on __db, and they commit only
 * when the base call returns without throwing. Three single-statement writes reuse
 * SharedSQLiteStatement objects built in the constructor. Each one is acquired, bound by 1-based
 * index, executed inside a transaction and released in finally. Reads acquire a RoomSQLiteQuery,
 * bind their arguments and walk a Cursor to build entities. They close the cursor and release the
 * query in finally, whether the mapping succeeds or throws.
 */
package com.tencent.blackkey.media.session;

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
import dordara.paradox.data.store.model.PlayList;
import dordara.paradox.data.store.model.PlayMediaEntity;

public final class MediaPlayDao_Impl extends MediaPlayDao {
    /**
     * Database handle used by every transaction and query here; it is the same object passed to
     * the base class.
     */
    private final RoomDatabase __db;

    /**
     * Reusable delete of all PlayList rows of one session, acquired for each call and released
     * afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearPlayListFromSession;

    /**
     * Reusable update of one session's shiftMode column, shared across calls through acquire and
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateShiftMode;

    /**
     * Reusable update of one session's repeatMode column, shared across calls through acquire and
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateRepeatMode;

    /**
     * Builds the three shared statements once per DAO instance. Their SQL comes from createQuery
     * when a statement is compiled, so the SQL is fixed for the DAO's lifetime.
     */
    public MediaPlayDao_Impl(MediaPlayDatabase __db) {
        super(__db);
        this.__db = __db;
        this.__preparedStmtOfClearPlayListFromSession = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single placeholder takes the session id bound in clearPlayListFromSession.
                final String _sql = "DELETE FROM PlayList WHERE playSessionId=?";
                return _sql;
            }
        };
        this.__preparedStmtOfUpdateShiftMode = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint conflict abort this statement and undo its
                // own changes. The first placeholder is the new mode and the second is the session
                // id.
                final String _sql = "UPDATE OR ABORT PlaySession SET `shiftMode`=? WHERE id=?";
                return _sql;
            }
        };
        this.__preparedStmtOfUpdateRepeatMode = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _sql = "UPDATE OR ABORT PlaySession SET `repeatMode`=? WHERE id=?";
                return _sql;
            }
        };
    }

    /**
     * Runs the base implementation inside one transaction, so all its writes commit together or
     * none do. setTransactionSuccessful is reached only if the base call returns. endTransaction
     * in finally then commits, or rolls back if the call threw.
     */
    @Override
    public void appendPlayMediaToList(final long playSessionId, final int insertIndex,
            final PlayMediaEntity... playMediaList) {
        __db.beginTransaction();
        try {
            super.appendPlayMediaToList(playSessionId, insertIndex, playMediaList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearPlayListFromSession(final long sessionId) {
        // The statement is acquired before the transaction and released in finally, so it goes
        // back for reuse even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearPlayListFromSession.acquire();
        __db.beginTransaction();
        try {
            // Bind indices start at 1. For example, sessionId 7 deletes every PlayList row whose
            // playSessionId is 7, and deletes nothing if there is none.
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, sessionId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearPlayListFromSession.release(_stmt);
        }
    }

    @Override
    public List<PlayList> getDanglingPlayMedia() {
        final String _sql = "SELECT * FROM PlayMedia LEFT JOIN PlayList ON PlayMedia.playListId=PlayList.id WHERE PlayList.id IS NULL";
        // The argument count is zero because the query has no placeholders. The pooled query
        // object is released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved once before the loop. getColumnIndexOrThrow throws if
            // a named column is missing from the result, so a renamed column fails here instead of
            // yielding wrong data.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPlaySessionId = _cursor.getColumnIndexOrThrow("playSessionId");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfPlayIndex = _cursor.getColumnIndexOrThrow("playIndex");
            final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("id");
            // Pre-sized from the row count so the list does not regrow while it is filled.
            final List<PlayList> _result = new ArrayList<PlayList>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpPlaySessionId;
                _tmpPlaySessionId = _cursor.getLong(_cursorIndexOfId_1);
                final PlayList _item;
                _item = new PlayList(_tmpId);
                long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfPlaySessionId);
                _item.setPlaySessionId(_tmp);
                int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmp_1);
                int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfPlayIndex);
                _item.setPlayIndex(_tmp_2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PlayList> getPlayLists(final long sessionId) {
        final String _sql = "SELECT * FROM PlayList INNER JOIN PlaySessionPlayList ON PlayList.id=PlaySessionPlayList.playListId WHERE PlaySessionPlayList.playSessionId=?";
        // One placeholder, so one argument: sessionId binds at index 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sessionId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfPlaySessionId = _cursor.getColumnIndexOrThrow("playSessionId");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfPlayIndex = _cursor.getColumnIndexOrThrow("playIndex");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPlaySessionId_1 = _cursor.getColumnIndexOrThrow("playSessionId");
            final List<PlayList> _result = new ArrayList<PlayList>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final PlayList _item;
                _item = new PlayList(_tmpId);
                long _tmp;
                _tmp = _cursor.getLong(_cursorIndexOfPlaySessionId);
                _item.setPlaySessionId(_tmp);
                int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmp_1);
                int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfPlayIndex);
                _item.setPlayIndex(_tmp_2);
                long _tmp_3;
                _tmp_3 = _cursor.getLong(_cursorIndexOfPlaySessionId_1);
                _item.setPlaySessionId(_tmp_3);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PlayMediaEntity> getPlayMedia(final long playListId, final int limit, final int offset) {
        final String _sql = "SELECT * FROM PlayMedia INNER JOIN PlayListPlayMedia ON PlayMedia.id=PlayListPlayMedia.playMediaId WHERE PlayListPlayMedia.playListId=? ORDER BY PlayListPlayMedia.playMediaIndexInList ASC LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Arguments bind in placeholder order: list id, then LIMIT, then OFFSET. Swapping limit
        // and offset would return a different page.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playListId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        _argIndex = 3;
        _statement.bindLong(_argIndex, offset);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
            final int _cursorIndexOfPlayListId = _cursor.getColumnIndexOrThrow("playListId");
            final int _cursorIndexOfIsNext = _cursor.getColumnIndexOrThrow("isNextPlay");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
            final int _cursorIndexOfPlayListId_1 = _cursor.getColumnIndexOrThrow("playListId");
            final List<PlayMediaEntity> _result = new ArrayList<PlayMediaEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                final long _tmpPlayListId;
                _tmpPlayListId = _cursor.getLong(_cursorIndexOfPlayListId);
                final boolean _tmpIsNextPlay;
                final int _tmp;
                // isNextPlay is stored as an integer. Any non-zero value, such as 1, maps to true,
                // and 0 maps to false.
                _tmp = _cursor.getInt(_cursorIndexOfIsNext);
                _tmpIsNextPlay = _tmp != 0;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpPlayListId_1;
                _tmpPlayListId_1 = _cursor.getLong(_cursorIndexOfPlayListId_1);
                final LocalFileInfo _tmpLocalFileInfo;
                // A LocalFileInfo is built unless both localPath and localQuality are NULL, so a
                // row with only one of them set still gets an object. When both are NULL, the
                // entity keeps a null LocalFileInfo.
                if (!(_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality))) {
                    final String _tmpLocalPath;
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                    final int _tmpLocalQuality;
                    _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
                    _tmpLocalFileInfo = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
                }  else  {
                    _tmpLocalFileInfo = null;
                }
                final PlayMediaEntity _item;
                // The constructor takes id, uri, playListId and the next-play flag; the local file
                // info is set afterwards, possibly to null.
                _item = new PlayMediaEntity(_tmpId,_tmpUri,_tmpPlayListId,_tmpIsNextPlay);
                _item.setLocalFileInfo(_tmpLocalFileInfo);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PlaySessionInfo getPlaySession(final long sessionId, final int limit) {
        PlaySessionInfo _result2 = null;
        __db.beginTransaction();
        try {
            _result2 = super.getPlaySession(sessionId, limit);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _result2;
    }

    @Override
    public void removePlayMediaFromList(final long playSessionId, final PlayMediaEntity... playMediaList) {
        __db.beginTransaction();
        try {
            super.removePlayMediaFromList(playSessionId, playMediaList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateRepeatMode(final long sessionId, final int repeatMode) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRepeatMode.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // repeatMode fills the SET placeholder first and sessionId fills the WHERE placeholder
            // second. Reversing them would target the row whose id equals the mode value.
            _stmt.bindLong(_argIndex, repeatMode);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, sessionId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateRepeatMode.release(_stmt);
        }
    }

    @Override
    public void updateShiftMode(final long sessionId, final int shiftMode) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShiftMode.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, shiftMode);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, sessionId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateShiftMode.release(_stmt);
        }
    }

    @Override
    public void upsertPlayList(final PlayListInfo playList, final long playSessionId) {
        __db.beginTransaction();
        try {
            super.upsertPlayList(playList, playSessionId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void upsertPlayMedia(final Collection<PlayMediaInfo> mPlayMediaList, final long playSessionId) {
        __db.beginTransaction();
        try {
            super.upsertPlayMedia(mPlayMediaList, playSessionId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public PlaySessionInfo upsertPlaySession(final PlaySessionInfo playSession) {
        PlaySessionInfo _result2 = null;
        __db.beginTransaction();
        try {
            _result2 = super.upsertPlaySession(playSession);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _result2;
    }

    @Override
    public List<PlayMediaEntity> getPlayMedia(final long playListId) {
        final String _sql = "SELECT * FROM PlayMedia INNER JOIN PlayListPlayMedia ON PlayMedia.id=PlayListPlayMedia.playMediaId WHERE PlayListPlayMedia.playListId=? ORDER BY PlayListPlayMedia.playMediaIndexInList ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playListId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
            final int _cursorIndexOfPlayListId = _cursor.getColumnIndexOrThrow("playListId");
            final int _cursorIndexOfIsNext = _cursor.getColumnIndexOrThrow("isNextPlay");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
            final int _cursorIndexOfPlayListId_1 = _cursor.getColumnIndexOrThrow("playListId");
            final List<PlayMediaEntity> _result = new ArrayList<PlayMediaEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                final long _tmpPlayListId;
                _tmpPlayListId = _cursor.getLong(_cursorIndexOfPlayListId);
                final boolean _tmpIsNextPlay;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsNext);
                _tmpIsNextPlay = _tmp != 0;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpPlayListId_1;
                _tmpPlayListId_1 = _cursor.getLong(_cursorIndexOfPlayListId_1);
                final LocalFileInfo _tmpLocalFileInfo;
                // Same rule as the paged variant: LocalFileInfo is null only when both local
                // columns are NULL.
                if (!(_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality))) {
                    final String _tmpLocalPath;
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                    final int _tmpLocalQuality;
                    _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
                    _tmpLocalFileInfo = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
                }  else  {
                    _tmpLocalFileInfo = null;
                }
                final PlayMediaEntity _item;
                _item = new PlayMediaEntity(_tmpId,_tmpUri,_tmpPlayListId,_tmpIsNextPlay);
                _item.setLocalFileInfo(_tmpLocalFileInfo);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if the mapping throws, so neither
            // is left open.
            _cursor.close();
            _statement.release();
        }
    }
}
