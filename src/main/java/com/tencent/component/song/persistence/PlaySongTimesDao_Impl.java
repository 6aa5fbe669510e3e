/*
 * Reads and writes rows of the PlaySongTimes table, each a long songKey paired with a long
 * playTimes count, through a Room database. The constructor builds three adapters:
 * insert-or-ignore, delete by songKey, and update-or-ignore by songKey. Every write method runs
 * one of them, or the inherited upsert logic, inside a transaction of its own. The two reads bind
 * a pooled query, map cursor rows to PlaySongTimes objects, and close the cursor and release the
 * query on every path.
 */
package com.tencent.component.song.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

//播放数据总的数据操作类
public final class PlaySongTimesDao_Impl extends PlaySongTimesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPlaySongTimes;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlaySongTimes;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaySongTimes;

  public PlaySongTimesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Inserts both columns. OR IGNORE makes a row that breaks a table constraint be skipped
    // instead of raising an error, so a duplicate gives the caller no exception.
    this.__insertionAdapterOfPlaySongTimes = new EntityInsertionAdapter<PlaySongTimes>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `PlaySongTimes`(`songKey`,`playTimes`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaySongTimes value) {
        // Placeholder indexes are 1-based and follow the column list in the SQL, songKey first and
        // then playTimes.
        stmt.bindLong(1, value.getSongKey());
        stmt.bindLong(2, value.getPlayTimes());
      }
    };
    this.__deletionAdapterOfPlaySongTimes = new EntityDeletionOrUpdateAdapter<PlaySongTimes>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PlaySongTimes` WHERE `songKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaySongTimes value) {
        stmt.bindLong(1, value.getSongKey());
      }
    };
    // songKey is bound both as the new value and as the WHERE key, so the key never changes and
    // only playTimes is replaced. For songKey 7 and playTimes 3, the statement runs as SET
    // songKey=7, playTimes=3 WHERE songKey=7.
    this.__updateAdapterOfPlaySongTimes = new EntityDeletionOrUpdateAdapter<PlaySongTimes>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `PlaySongTimes` SET `songKey` = ?,`playTimes` = ? WHERE `songKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaySongTimes value) {
        stmt.bindLong(1, value.getSongKey());
        stmt.bindLong(2, value.getPlayTimes());
        stmt.bindLong(3, value.getSongKey());
      }
    };
  }

  /**
   * Deletes every element in one transaction, so all deletions commit together, or none do if any
   * of them throws.
   */
  @Override
  public void deleteBulk(Collection<PlaySongTimes> dataBlocks) {
    // Every write method follows this pattern: if anything throws before setTransactionSuccessful,
    // endTransaction in the finally block rolls the work back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfPlaySongTimes.handleMultiple(dataBlocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one row id per element, in iteration order. An element skipped by OR IGNORE gets -1
   * instead of a row id.
   */
  @Override
  public long[] insertBulk(Collection<PlaySongTimes> dataBlocks) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfPlaySongTimes.insertAndReturnIdsArray(dataBlocks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up a single row by songKey and returns null when none exists.
   */
  @Override
  public PlaySongTimes query(long songKey) {
    final String _sql = "SELECT * FROM PlaySongTimes WHERE songKey=? LIMIT 1";
    // Acquires a pooled query with one argument slot. The query must be released, which the
    // finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, songKey);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSongKey = _cursor.getColumnIndexOrThrow("songKey");
      final int _cursorIndexOfPlayTimes = _cursor.getColumnIndexOrThrow("playTimes");
      final PlaySongTimes _result;
      if(_cursor.moveToFirst()) {
        final long _tmpSongKey;
        _tmpSongKey = _cursor.getLong(_cursorIndexOfSongKey);
        final long _tmpPlayTimes;
        _tmpPlayTimes = _cursor.getLong(_cursorIndexOfPlayTimes);
        _result = new PlaySongTimes(_tmpSongKey,_tmpPlayTimes);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows as a new list, which is empty when the table is empty and never null.
   */
  @Override
  public List<PlaySongTimes> queryAll() {
    final String _sql = "SELECT * FROM PlaySongTimes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSongKey = _cursor.getColumnIndexOrThrow("songKey");
      final int _cursorIndexOfPlayTimes = _cursor.getColumnIndexOrThrow("playTimes");
      final List<PlaySongTimes> _result = new ArrayList<PlaySongTimes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaySongTimes _item;
        final long _tmpSongKey;
        _tmpSongKey = _cursor.getLong(_cursorIndexOfSongKey);
        final long _tmpPlayTimes;
        _tmpPlayTimes = _cursor.getLong(_cursorIndexOfPlayTimes);
        _item = new PlaySongTimes(_tmpSongKey,_tmpPlayTimes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateBulk(Collection<PlaySongTimes> dataBlocks) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPlaySongTimes.handleMultiple(dataBlocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the inherited upsert over the whole collection inside one transaction, so its reads and
   * writes commit or roll back together.
   */
  @Override
  public void upsertBulk(Collection<PlaySongTimes> dataBlocks) {
    __db.beginTransaction();
    try {
      super.upsertBulk(dataBlocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PlaySongTimes dataBlock) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPlaySongTimes.handle(dataBlock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the new row id, or -1 when OR IGNORE skipped the row.
   */
  @Override
  public long insert(PlaySongTimes dataBlock) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPlaySongTimes.insertAndReturnId(dataBlock);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed. This is 0 when no row has the given songKey or when the
   * update was ignored.
   */
  @Override
  public int update(PlaySongTimes dataBlock) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfPlaySongTimes.handle(dataBlock);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PlaySongTimes upsert(PlaySongTimes dataBlock) {
    __db.beginTransaction();
    try {
      PlaySongTimes _result = super.upsert(dataBlock);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
