/*
 * Stores the link rows that place a media item at a position in a play list, matching each link by
 * its pair of playListId and playMediaId. Single links are deleted and updated by that pair, while
 * delete(long) removes every link of one list at once. Writes run in their own transactions, which
 * roll back if an exception escapes before setTransactionSuccessful; the reads run without one.
 * The two queryOrderByIndesAsc methods return a list's links sorted by playMediaIndexInList,
 * either whole or a page at a time. upsert calls delegate to the PlayListPlayMediaDao superclass
 * inside a transaction so its steps commit together.
 */
package com.tencent.blackkey.media.persistence.dao;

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

import dordara.paradox.data.store.model.relation.PlayListPlayMedia;

public final class PlayListPlayMediaDao_Impl extends PlayListPlayMediaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPlayListPlayMedia;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlayListPlayMedia;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlayListPlayMedia;

  /**
   * Reusable statement that deletes every link of one list; each use must acquire it and release
   * it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PlayListPlayMediaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayListPlayMedia = new EntityInsertionAdapter<PlayListPlayMedia>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a link that conflicts with an existing row, leaving that row's stored
        // index unchanged; with no nullif here, every value, including zeros, is stored as given.
        return "INSERT OR IGNORE INTO `PlayListPlayMedia`(`playListId`,`playMediaId`,`playMediaIndexInList`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListPlayMedia value) {
        stmt.bindLong(1, value.playListId);
        stmt.bindLong(2, value.playMediaId);
        stmt.bindLong(3, value.playMediaIndexInList);
      }
    };
    this.__deletionAdapterOfPlayListPlayMedia = new EntityDeletionOrUpdateAdapter<PlayListPlayMedia>(__db) {
      @Override
      public String createQuery() {
        // Only the pair is bound, so playMediaIndexInList has no effect on which row is removed.
        return "DELETE FROM `PlayListPlayMedia` WHERE `playListId` = ? AND `playMediaId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListPlayMedia value) {
        stmt.bindLong(1, value.playListId);
        stmt.bindLong(2, value.playMediaId);
      }
    };
    this.__updateAdapterOfPlayListPlayMedia = new EntityDeletionOrUpdateAdapter<PlayListPlayMedia>(__db) {
      @Override
      public String createQuery() {
        // The first three values overwrite the row and the last two find it by its pair; both come
        // from the same object, so the pair stays put and in effect only playMediaIndexInList
        // changes.
        return "UPDATE OR IGNORE `PlayListPlayMedia` SET `playListId` = ?,`playMediaId` = ?,`playMediaIndexInList` = ? WHERE `playListId` = ? AND `playMediaId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListPlayMedia value) {
        stmt.bindLong(1, value.playListId);
        stmt.bindLong(2, value.playMediaId);
        stmt.bindLong(3, value.playMediaIndexInList);
        stmt.bindLong(4, value.playListId);
        stmt.bindLong(5, value.playMediaId);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PlayListPlayMedia WHERE playListId=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(PlayListPlayMedia newPlayListPlayMedia) {
    __db.beginTransaction();
    try {
      // Returns the new SQLite row id, or -1 when OR IGNORE skipped the link.
      long _result = __insertionAdapterOfPlayListPlayMedia.insertAndReturnId(newPlayListPlayMedia);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertBulk(Collection<PlayListPlayMedia> newPlayListPlayMedia) {
    __db.beginTransaction();
    try {
      // One entry per element in iteration order; -1 marks each link that was skipped, such as
      // re-inserting a pair that already exists.
      long[] _result = __insertionAdapterOfPlayListPlayMedia.insertAndReturnIdsArray(newPlayListPlayMedia);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PlayListPlayMedia currentPlayListPlayMedia) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPlayListPlayMedia.handle(currentPlayListPlayMedia);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBulk(Collection<PlayListPlayMedia> currentPlayListPlayMedia) {
    __db.beginTransaction();
    try {
      // Every element is deleted inside this one transaction, so an exception partway through
      // undoes the deletes already made.
      __deletionAdapterOfPlayListPlayMedia.handleMultiple(currentPlayListPlayMedia);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(PlayListPlayMedia updatedPlayListPlayMedia) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // The result is 1 when the pair matched and the row was updated, 0 when nothing matched or
      // the update was ignored.
      _total +=__updateAdapterOfPlayListPlayMedia.handle(updatedPlayListPlayMedia);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBulk(Collection<PlayListPlayMedia> updatedPlayListPlayMedia) {
    __db.beginTransaction();
    try {
      // All updates share one transaction and commit together or not at all.
      __updateAdapterOfPlayListPlayMedia.handleMultiple(updatedPlayListPlayMedia);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertBulk(Collection<PlayListPlayMedia> playListPlayMedia) {
    __db.beginTransaction();
    try {
      super.upsertBulk(playListPlayMedia);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PlayListPlayMedia upsert(PlayListPlayMedia playListPlayMedia) {
    __db.beginTransaction();
    try {
      // Returns whatever the superclass upsert produces; this override adds only the transaction.
      PlayListPlayMedia _result = super.upsert(playListPlayMedia);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(long playListId) {
    // Acquired before the transaction and released after it ends, in finally, so a failure still
    // hands the statement back for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, playListId);
      // Returns the number of links removed: 5 for a list holding five items, 0 for an empty or
      // unknown list.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<PlayListPlayMedia> queryOrderByIndesAsc(long playListId) {
    // Ascending playMediaIndexInList gives the list's order; rows with equal indexes come back in
    // no defined order.
    final String _sql = "SELECT * FROM PlayListPlayMedia WHERE playListId=? ORDER BY playMediaIndexInList ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playListId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPlayListId = _cursor.getColumnIndexOrThrow("playListId");
      final int _cursorIndexOfPlayMediaId = _cursor.getColumnIndexOrThrow("playMediaId");
      final int _cursorIndexOfPlayMediaIndexInList = _cursor.getColumnIndexOrThrow("playMediaIndexInList");
      // getCount presizes the list; a playListId with no links gives an empty list, never null.
      final List<PlayListPlayMedia> _result = new ArrayList<PlayListPlayMedia>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayListPlayMedia _tmp;
        final long _tmpPlayListId;
        _tmpPlayListId = _cursor.getLong(_cursorIndexOfPlayListId);
        final long _tmpPlayMediaId;
        _tmpPlayMediaId = _cursor.getLong(_cursorIndexOfPlayMediaId);
        final int _tmpPlayMediaIndexInList;
        _tmpPlayMediaIndexInList = _cursor.getInt(_cursorIndexOfPlayMediaIndexInList);
        _tmp = new PlayListPlayMedia(_tmpPlayListId,_tmpPlayMediaId,_tmpPlayMediaIndexInList);
        _result.add(_tmp);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlayListPlayMedia> queryOrderByIndesAsc(long playListId, int limit, int offset) {
    // LIMIT and OFFSET page through the ordered links: limit 20 with offset 40 skips the first 40
    // and returns up to the next 20, positions 41 to 60. An offset past the end gives an empty
    // list, and in SQLite a negative limit removes the upper bound.
    final String _sql = "SELECT * FROM PlayListPlayMedia WHERE playListId=? ORDER BY playMediaIndexInList ASC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playListId);
    _argIndex = 2;
    // limit and offset bind to the second and third placeholders in that order, matching the SQL;
    // swapping them would return the wrong page.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPlayListId = _cursor.getColumnIndexOrThrow("playListId");
      final int _cursorIndexOfPlayMediaId = _cursor.getColumnIndexOrThrow("playMediaId");
      final int _cursorIndexOfPlayMediaIndexInList = _cursor.getColumnIndexOrThrow("playMediaIndexInList");
      // Sized from the cursor's row count, which is at most limit when limit is not negative.
      final List<PlayListPlayMedia> _result = new ArrayList<PlayListPlayMedia>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayListPlayMedia _tmp;
        final long _tmpPlayListId;
        _tmpPlayListId = _cursor.getLong(_cursorIndexOfPlayListId);
        final long _tmpPlayMediaId;
        _tmpPlayMediaId = _cursor.getLong(_cursorIndexOfPlayMediaId);
        final int _tmpPlayMediaIndexInList;
        _tmpPlayMediaIndexInList = _cursor.getInt(_cursorIndexOfPlayMediaIndexInList);
        _tmp = new PlayListPlayMedia(_tmpPlayListId,_tmpPlayMediaId,_tmpPlayMediaIndexInList);
        _result.add(_tmp);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
