/*
 * Stores MediaIdSongKey rows, each a pair of song key and media id, and looks them up by either
 * side. The constructor builds three statement adapters; delete and update match a row on both
 * columns together, while insert uses INSERT OR IGNORE. Every write, including both upsert
 * overloads that defer to the superclass, runs in a transaction on __db that commits only if no
 * exception escapes. The two queries start no transaction and map each row to a new
 * MediaIdSongKey.
 */
package com.tencent.component.song.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.component.song.definition.MediaIdSongKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MediaSongDao_Impl extends MediaSongDao {
  private final RoomDatabase __db;

  /**
   * Skips a pair that clashes with an existing row; insert then reports -1 for it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMediaIdSongKey;

  /**
   * A row is removed only when both songKey and mediaId equal the entity's.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMediaIdSongKey;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMediaIdSongKey;

  public MediaSongDao_Impl(SongDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfMediaIdSongKey = new EntityInsertionAdapter<MediaIdSongKey>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `MediaIdSongKey`(`songKey`,`mediaId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaIdSongKey value) {
        stmt.bindLong(1, value.getSongKey());
        stmt.bindLong(2, value.getMediaId());
      }
    };
    this.__deletionAdapterOfMediaIdSongKey = new EntityDeletionOrUpdateAdapter<MediaIdSongKey>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MediaIdSongKey` WHERE `songKey` = ? AND `mediaId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaIdSongKey value) {
        stmt.bindLong(1, value.getSongKey());
        stmt.bindLong(2, value.getMediaId());
      }
    };
    this.__updateAdapterOfMediaIdSongKey = new EntityDeletionOrUpdateAdapter<MediaIdSongKey>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `MediaIdSongKey` SET `songKey` = ?,`mediaId` = ? WHERE `songKey` = ? AND `mediaId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaIdSongKey value) {
        // Indexes 1-2 fill the SET list and 3-4 the WHERE clause with the same pair, so the
        // statement matches exactly the entity's own row.
        stmt.bindLong(1, value.getSongKey());
        stmt.bindLong(2, value.getMediaId());
        stmt.bindLong(3, value.getSongKey());
        stmt.bindLong(4, value.getMediaId());
      }
    };
  }

  @Override
  public long[] insertBulk(Collection<MediaIdSongKey> relations) {
    __db.beginTransaction();
    try {
      // All pairs are inserted in one transaction; ids come back in iteration order, with -1 for
      // ignored pairs.
      long[] _result = __insertionAdapterOfMediaIdSongKey.insertAndReturnIdsArray(relations);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBulk(Collection<MediaIdSongKey> relations) {
    __db.beginTransaction();
    try {
      // Each pair is deleted by its exact song key and media id; pairs with no row delete nothing.
      __deletionAdapterOfMediaIdSongKey.handleMultiple(relations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBulk(Collection<MediaIdSongKey> relations) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMediaIdSongKey.handleMultiple(relations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertBulk(Collection<MediaIdSongKey> relations) {
    __db.beginTransaction();
    try {
      // The superclass's work for the batch commits or rolls back as one unit.
      super.upsertBulk(relations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MediaIdSongKey> queryByMediaId(long mediaId) {
    // Returns every pair with this media id, or an empty list when there are none.
    final String _sql = "SELECT * FROM MediaIdSongKey WHERE mediaId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is bound at index 1 before the query runs.
    _statement.bindLong(_argIndex, mediaId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSongKey = _cursor.getColumnIndexOrThrow("songKey");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
      final List<MediaIdSongKey> _result = new ArrayList<MediaIdSongKey>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaIdSongKey _item;
        final long _tmpSongKey;
        _tmpSongKey = _cursor.getLong(_cursorIndexOfSongKey);
        final long _tmpMediaId;
        _tmpMediaId = _cursor.getLong(_cursorIndexOfMediaId);
        _item = new MediaIdSongKey(_tmpSongKey,_tmpMediaId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled statement are freed even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MediaIdSongKey> queryBySongKey(long songKey) {
    // Returns every pair with this song key, or an empty list when there are none.
    final String _sql = "SELECT * FROM MediaIdSongKey WHERE songKey=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, songKey);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSongKey = _cursor.getColumnIndexOrThrow("songKey");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
      final List<MediaIdSongKey> _result = new ArrayList<MediaIdSongKey>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaIdSongKey _item;
        final long _tmpSongKey;
        _tmpSongKey = _cursor.getLong(_cursorIndexOfSongKey);
        final long _tmpMediaId;
        _tmpMediaId = _cursor.getLong(_cursorIndexOfMediaId);
        _item = new MediaIdSongKey(_tmpSongKey,_tmpMediaId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(MediaIdSongKey value) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMediaIdSongKey.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(MediaIdSongKey value) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMediaIdSongKey.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(MediaIdSongKey value) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Adds the changed-row count from the adapter: 1 if the exact pair exists and no constraint
      // is hit, else 0.
      _total += __updateAdapterOfMediaIdSongKey.handle(value);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(long songKey, long[] mediaIds) {
    __db.beginTransaction();
    try {
      // Keeps the superclass's handling of this song key and its media ids atomic.
      super.upsert(songKey, mediaIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MediaIdSongKey upsert(MediaIdSongKey value) {
    __db.beginTransaction();
    try {
      // Returns the superclass's result, with its steps committed only if none throws.
      MediaIdSongKey _result = super.upsert(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
