/*
 * Keeps a per-user history of played lists in the PlayListHistory table, converting between
 * eight-column rows and PlayListHistory objects. Insert, delete and update adapters built in the
 * constructor bind fields to placeholders by position and turn each null String or byte[] into SQL
 * NULL. Delete and update find rows by userId, uri and params together. Every write, including
 * clearAll and the base-class upserts, runs in a transaction on the shared __db. The two
 * queryByTimeDesc forms return one user's rows newest playTime first, with or without a row cap,
 * and release cursors, pooled queries and the shared clear statement in finally blocks.
 */
package com.tencent.component.song.persistence;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayListHistoryDao_Impl extends PlayListHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPlayListHistory;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlayListHistory;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlayListHistory;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public PlayListHistoryDao_Impl(SongDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfPlayListHistory = new EntityInsertionAdapter<PlayListHistory>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that would break a uniqueness or key constraint instead of
        // throwing, and insert then returns -1 for it.
        return "INSERT OR IGNORE INTO `PlayListHistory`(`userId`,`uri`,`params`,`title`,`size`,`pic`,`playTime`,`authorName`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListHistory value) {
        // Placeholder positions follow the column list in createQuery: 1 userId, 2 uri, 3 params
        // as a blob, 4 title, 5 size, 6 pic, 7 playTime, 8 authorName. size and playTime get no
        // null check and are bound as longs.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUri());
        }
        if (value.getParams() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getParams());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        stmt.bindLong(5, value.getSize());
        if (value.getPic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPic());
        }
        stmt.bindLong(7, value.getPlayTime());
        if (value.getAuthorName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAuthorName());
        }
      }
    };
    this.__deletionAdapterOfPlayListHistory = new EntityDeletionOrUpdateAdapter<PlayListHistory>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on userId, uri and params, and params is compared as a blob, so its
        // bytes must be identical. SQL '=' is never true against NULL, so an object with any of
        // these three fields null matches no row and deletes nothing.
        return "DELETE FROM `PlayListHistory` WHERE `userId` = ? AND `uri` = ? AND `params` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListHistory value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUri());
        }
        if (value.getParams() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getParams());
        }
      }
    };
    this.__updateAdapterOfPlayListHistory = new EntityDeletionOrUpdateAdapter<PlayListHistory>(__db) {
      @Override
      public String createQuery() {
        // SET rewrites all eight columns while WHERE finds the row by userId, uri and params. Both
        // are bound from the same object, so the key columns keep their values and only title,
        // size, pic, playTime and authorName really change.
        return "UPDATE OR IGNORE `PlayListHistory` SET `userId` = ?,`uri` = ?,`params` = ?,`title` = ?,`size` = ?,`pic` = ?,`playTime` = ?,`authorName` = ? WHERE `userId` = ? AND `uri` = ? AND `params` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListHistory value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUri());
        }
        if (value.getParams() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getParams());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        stmt.bindLong(5, value.getSize());
        if (value.getPic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPic());
        }
        stmt.bindLong(7, value.getPlayTime());
        if (value.getAuthorName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAuthorName());
        }
        // Positions 9-11 repeat the key fields for the WHERE clause with the same null handling,
        // so a null key field again matches no row.
        if (value.getUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserId());
        }
        if (value.getUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUri());
        }
        if (value.getParams() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindBlob(11, value.getParams());
        }
      }
    };
    // One compiled DELETE is reused across calls. acquire hands out the cached statement, and
    // release has to give it back.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PlayListHistory WHERE userId = ?";
        return _query;
      }
    };
  }

  @Override
  public void clearAll(String userId) {
    // Acquired before the transaction opens and released in finally after endTransaction, so it
    // goes back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null userId binds NULL, and userId = NULL is never true in SQL, so clearAll(null)
      // deletes no rows, including rows whose userId is null.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void deleteBulk(Collection<PlayListHistory> playListHistory) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element. All of these run in this transaction, so
      // a failure partway leaves none of them applied.
      __deletionAdapterOfPlayListHistory.handleMultiple(playListHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertBulk(Collection<PlayListHistory> playListHistory) {
    __db.beginTransaction();
    try {
      // Holds one entry per element in iteration order, with -1 where OR IGNORE skipped the row.
      long[] _result = __insertionAdapterOfPlayListHistory.insertAndReturnIdsArray(playListHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PlayListHistory> queryByTimeDesc(String userId, int limit) {
    // Returns newest plays first. SQLite treats a negative LIMIT as no limit, LIMIT 0 returns an
    // empty list, and rows with equal playTime come back in no fixed order.
    final String _sql = "SELECT * FROM PlayListHistory WHERE userId = ? ORDER BY PlayListHistory.playTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The limit is the second placeholder, bound after userId.
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name once before the loop, not per row, and a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfPic = _cursor.getColumnIndexOrThrow("pic");
      final int _cursorIndexOfPlayTime = _cursor.getColumnIndexOrThrow("playTime");
      final int _cursorIndexOfAuthorName = _cursor.getColumnIndexOrThrow("authorName");
      // Presized from the row count, so no matching rows gives an empty list, never null.
      final List<PlayListHistory> _result = new ArrayList<PlayListHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayListHistory _item;
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final byte[] _tmpParams;
        _tmpParams = _cursor.getBlob(_cursorIndexOfParams);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        final String _tmpPic;
        _tmpPic = _cursor.getString(_cursorIndexOfPic);
        final long _tmpPlayTime;
        _tmpPlayTime = _cursor.getLong(_cursorIndexOfPlayTime);
        final String _tmpAuthorName;
        _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        // Fields are passed positionally in the same order as the insert's column list: userId,
        // uri, params, title, size, pic, playTime, authorName.
        _item = new PlayListHistory(_tmpUserId,_tmpUri,_tmpParams,_tmpTitle,_tmpSize,_tmpPic,_tmpPlayTime,_tmpAuthorName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping a row throws, so the cursor is always closed and the pooled query
      // always goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateBulk(Collection<PlayListHistory> playListHistory) {
    __db.beginTransaction();
    try {
      // Each element is updated by its own key, and elements with no matching row change nothing.
      // The whole batch commits together.
      __updateAdapterOfPlayListHistory.handleMultiple(playListHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertBulk(Collection<PlayListHistory> playListHistory) {
    __db.beginTransaction();
    try {
      // The base-class logic runs in this transaction, so its writes commit together or roll back
      // if it throws.
      super.upsertBulk(playListHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PlayListHistory obj) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPlayListHistory.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(PlayListHistory obj) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPlayListHistory.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(PlayListHistory obj) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // Gives the rows changed: 0 when no row has this userId, uri and params, when any of those
      // is null, or when OR IGNORE skipped the change.
      _total += __updateAdapterOfPlayListHistory.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PlayListHistory upsert(PlayListHistory playListHistory) {
    __db.beginTransaction();
    try {
      // The returned object is whatever the base method gives back, and this layer only adds the
      // transaction around it.
      PlayListHistory _result = super.upsert(playListHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PlayListHistory> queryByTimeDesc(String userId) {
    // Uses the same mapping as the limited form but with no row cap, so all of the user's rows
    // come back newest first.
    final String _sql = "SELECT * FROM PlayListHistory WHERE userId = ? ORDER BY PlayListHistory.playTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in clearAll, a null userId matches no rows, so the result is an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfPic = _cursor.getColumnIndexOrThrow("pic");
      final int _cursorIndexOfPlayTime = _cursor.getColumnIndexOrThrow("playTime");
      final int _cursorIndexOfAuthorName = _cursor.getColumnIndexOrThrow("authorName");
      final List<PlayListHistory> _result = new ArrayList<PlayListHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayListHistory _item;
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final byte[] _tmpParams;
        _tmpParams = _cursor.getBlob(_cursorIndexOfParams);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        final String _tmpPic;
        _tmpPic = _cursor.getString(_cursorIndexOfPic);
        final long _tmpPlayTime;
        _tmpPlayTime = _cursor.getLong(_cursorIndexOfPlayTime);
        final String _tmpAuthorName;
        _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
        _item = new PlayListHistory(_tmpUserId,_tmpUri,_tmpParams,_tmpTitle,_tmpSize,_tmpPic,_tmpPlayTime,_tmpAuthorName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
