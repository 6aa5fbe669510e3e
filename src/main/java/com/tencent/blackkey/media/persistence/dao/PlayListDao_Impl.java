/*
 * Stores and reads PlayList rows in a Room database through SQLite statements built once in the
 * constructor and reused by each call. Every write method runs in its own transaction and marks it
 * successful only after the statement returns, so an exception rolls the work back when
 * endTransaction runs in the finally block. Insert and update use OR IGNORE, so a row that hits a
 * constraint conflict is skipped rather than raising an error. upsert and upsertBulk delegate to
 * the PlayListDao superclass, but this class wraps that logic in one transaction so its steps
 * commit or roll back together.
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

import dordara.paradox.data.store.model.PlayList;

public final class PlayListDao_Impl extends PlayListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPlayList;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlayList;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlayList;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIndex;

  public PlayListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayList = new EntityInsertionAdapter<PlayList>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL rather than 0, which lets SQLite assign a key
        // when id is an auto-assigned integer key; any other id, such as 7, is inserted as given.
        return "INSERT OR IGNORE INTO `PlayList`(`playSessionId`,`type`,`playIndex`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayList value) {
        stmt.bindLong(1, value.getPlaySessionId());
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getPlayIndex());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__deletionAdapterOfPlayList = new EntityDeletionOrUpdateAdapter<PlayList>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PlayList` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayList value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPlayList = new EntityDeletionOrUpdateAdapter<PlayList>(__db) {
      @Override
      public String createQuery() {
        // The id is both written back and used to find the row, so the key never changes; a row
        // whose new values would break a constraint is left as it was and counts as 0 changed.
        return "UPDATE OR IGNORE `PlayList` SET `playSessionId` = ?,`type` = ?,`playIndex` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayList value) {
        stmt.bindLong(1, value.getPlaySessionId());
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getPlayIndex());
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfUpdateIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PlayList SET playIndex=? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(PlayList newPlayList) {
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row because of a conflict.
      long _result = __insertionAdapterOfPlayList.insertAndReturnId(newPlayList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertBulk(Collection<PlayList> newPlayLists) {
    __db.beginTransaction();
    try {
      // One id per element, in the collection's iteration order; each element the insert skipped
      // shows -1 in its slot.
      long[] _result = __insertionAdapterOfPlayList.insertAndReturnIdsArray(newPlayLists);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PlayList currentPlayList) {
    __db.beginTransaction();
    try {
      // Only the id is bound, so the other fields play no part in which row is removed; an id with
      // no row deletes nothing.
      __deletionAdapterOfPlayList.handle(currentPlayList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBulk(Collection<PlayList> currentPlayLists) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPlayList.handleMultiple(currentPlayLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(PlayList updatedPlayList) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // The update adapter returns the number of rows changed: 1 when a row with this id was
      // updated, 0 when none matched or the update was ignored.
      _total +=__updateAdapterOfPlayList.handle(updatedPlayList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBulk(Collection<PlayList> updatedPlayLists) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPlayList.handleMultiple(updatedPlayLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertBulk(Collection<PlayList> playLists) {
    __db.beginTransaction();
    try {
      super.upsertBulk(playLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PlayList upsert(PlayList playList) {
    __db.beginTransaction();
    try {
      // Returns whatever the superclass upsert produces; this override adds only the surrounding
      // transaction.
      PlayList _result = super.upsert(playList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateIndex(long id, int index) {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so even a failed call returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIndex.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The SQL binds index first and id second, the reverse of the parameter order;
      // updateIndex(12, 3) runs SET playIndex=3 WHERE id=12.
      _stmt.bindLong(_argIndex, index);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      // The result is the count of rows changed, 0 when no PlayList has this id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIndex.release(_stmt);
    }
  }

  @Override
  public PlayList query(long id) {
    final String _sql = "SELECT * FROM PlayList WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, before any
      // row is read.
      final int _cursorIndexOfPlaySessionId = _cursor.getColumnIndexOrThrow("playSessionId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPlayIndex = _cursor.getColumnIndexOrThrow("playIndex");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final PlayList _result;
      // Only the first row is mapped; with no match the method returns null, which callers must
      // check.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new PlayList(_tmpId);
        _result.setPlaySessionId(_cursor.getLong(_cursorIndexOfPlaySessionId));
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final int _tmpPlayIndex;
        _tmpPlayIndex = _cursor.getInt(_cursorIndexOfPlayIndex);
        _result.setPlayIndex(_tmpPlayIndex);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
