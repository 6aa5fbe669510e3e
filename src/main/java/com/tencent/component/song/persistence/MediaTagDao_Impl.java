/*
 * Reads and writes rows of the MediaIdTagId table, each pairing a tag id with a media id, as
 * MediaIdTagId objects on the SongDatabase. Writes go through three statement adapters built once
 * in the constructor, each binding tagId then mediaId in the order of its SQL placeholders. Every
 * write method runs in its own transaction on the shared __db, so a batch commits or rolls back as
 * a whole. Reads bind one id into a pooled query, walk the cursor to rebuild objects, and release
 * cursor and query in finally. The upsert methods take their logic from the base class and only
 * add the transaction here.
 */
package com.tencent.component.song.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.component.song.definition.MediaIdTagId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaTagDao_Impl extends MediaTagDao {
  // Every method here uses this for transactions and queries, and the adapters below are built on
  // the same database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMediaIdTagId;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMediaIdTagId;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMediaIdTagId;

  public MediaTagDao_Impl(SongDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfMediaIdTagId = new EntityInsertionAdapter<MediaIdTagId>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that would break a uniqueness or key constraint is skipped instead
        // of raising an error, and insertAndReturnId then gives -1 for it.
        return "INSERT OR IGNORE INTO `MediaIdTagId`(`tagId`,`mediaId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaIdTagId value) {
        stmt.bindLong(1, value.getTagId());
        stmt.bindLong(2, value.getMediaId());
      }
    };
    this.__deletionAdapterOfMediaIdTagId = new EntityDeletionOrUpdateAdapter<MediaIdTagId>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MediaIdTagId` WHERE `tagId` = ? AND `mediaId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaIdTagId value) {
        stmt.bindLong(1, value.getTagId());
        stmt.bindLong(2, value.getMediaId());
      }
    };
    this.__updateAdapterOfMediaIdTagId = new EntityDeletionOrUpdateAdapter<MediaIdTagId>(__db) {
      @Override
      public String createQuery() {
        // Both columns appear in SET and in WHERE and are bound from the same object, so a matched
        // row is rewritten with the values it already holds. The count returned by update is the
        // number of rows holding that (tagId, mediaId) pair, so 0 means the pair is absent.
        return "UPDATE OR IGNORE `MediaIdTagId` SET `tagId` = ?,`mediaId` = ? WHERE `tagId` = ? AND `mediaId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaIdTagId value) {
        // Positions 1-2 fill SET and 3-4 fill WHERE from the same getters, so the new values and
        // the matched values are always equal.
        stmt.bindLong(1, value.getTagId());
        stmt.bindLong(2, value.getMediaId());
        stmt.bindLong(3, value.getTagId());
        stmt.bindLong(4, value.getMediaId());
      }
    };
  }

  @Override
  public void deleteBulk(Collection<MediaIdTagId> tagIds) {
    // endTransaction without setTransactionSuccessful rolls back, so if any delete in the batch
    // throws, none of the batch is kept.
    __db.beginTransaction();
    try {
      __deletionAdapterOfMediaIdTagId.handleMultiple(tagIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertBulk(Collection<MediaIdTagId> tagIds) {
    __db.beginTransaction();
    try {
      // Holds one id per input element in iteration order, with -1 in the slot of any element that
      // OR IGNORE skipped.
      long[] _result = __insertionAdapterOfMediaIdTagId.insertAndReturnIdsArray(tagIds);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MediaIdTagId> queryByMediaId(long mediaId) {
    final String _sql = "SELECT * FROM MediaIdTagId WHERE mediaId=?";
    // acquire takes a pooled query sized for one argument. release in finally returns it to the
    // pool, so it must not be touched after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mediaId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once before the loop, and a column missing from SELECT *
      // throws IllegalArgumentException.
      final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
      // Presized from the row count, so no matching rows gives an empty list, never null.
      final List<MediaIdTagId> _result = new ArrayList<MediaIdTagId>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaIdTagId _item;
        final long _tmpTagId;
        _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
        final long _tmpMediaId;
        _tmpMediaId = _cursor.getLong(_cursorIndexOfMediaId);
        _item = new MediaIdTagId(_tmpTagId,_tmpMediaId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MediaIdTagId> queryByTagId(long tagId) {
    // Uses the same row mapping as queryByMediaId but filters on tagId. With no ORDER BY, row
    // order is whatever SQLite returns.
    final String _sql = "SELECT * FROM MediaIdTagId WHERE tagId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTagId = _cursor.getColumnIndexOrThrow("tagId");
      final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("mediaId");
      final List<MediaIdTagId> _result = new ArrayList<MediaIdTagId>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaIdTagId _item;
        final long _tmpTagId;
        _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
        final long _tmpMediaId;
        _tmpMediaId = _cursor.getLong(_cursorIndexOfMediaId);
        _item = new MediaIdTagId(_tmpTagId,_tmpMediaId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateBulk(Collection<MediaIdTagId> tagIds) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMediaIdTagId.handleMultiple(tagIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertBulk(Collection<MediaIdTagId> tagIds) {
    __db.beginTransaction();
    try {
      // The base-class logic runs inside this transaction, so any writes it makes commit together
      // or roll back if it throws.
      super.upsertBulk(tagIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MediaIdTagId obj) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMediaIdTagId.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(MediaIdTagId obj) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMediaIdTagId.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(MediaIdTagId obj) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // 0 means no row held this pair.
      _total += __updateAdapterOfMediaIdTagId.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(long mediaId, long[] tagIds) {
    __db.beginTransaction();
    try {
      // Wraps the base-class (mediaId, tagIds) logic in one transaction, so all its writes for
      // that media id land together or not at all.
      super.upsert(mediaId, tagIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MediaIdTagId upsert(MediaIdTagId mediaIdTagId) {
    __db.beginTransaction();
    try {
      MediaIdTagId _result = super.upsert(mediaIdTagId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
