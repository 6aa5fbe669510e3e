/*
 * Implements ScanIgnorePathDao over a Room database with the same transaction pattern as the
 * folder-history DAO: each write opens a transaction, marks it successful after the work returns
 * and ends it in finally, so failures roll back. Unlike that DAO it has no clear statement, lets
 * the database assign ids, and stores a nullable path string besides the path hash. upsert and
 * upsertBulk run the parent's logic inside one transaction.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.entity.ScanIgnorePath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ScanIgnorePathDao_Impl extends ScanIgnorePathDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfScanIgnorePath;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfScanIgnorePath;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfScanIgnorePath;

  public ScanIgnorePathDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScanIgnorePath = new EntityInsertionAdapter<ScanIgnorePath>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database assigns the id; an entity with
        // getId() == 5 is instead inserted as 5, or ignored if a row with id 5 already exists.
        return "INSERT OR IGNORE INTO `ScanIgnorePath`(`id`,`pathHash`,`path`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanIgnorePath value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPathHash());
        // A null path is bound as SQL NULL because bindString does not accept null.
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
      }
    };
    this.__deletionAdapterOfScanIgnorePath = new EntityDeletionOrUpdateAdapter<ScanIgnorePath>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ScanIgnorePath` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanIgnorePath value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfScanIgnorePath = new EntityDeletionOrUpdateAdapter<ScanIgnorePath>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `ScanIgnorePath` SET `id` = ?,`pathHash` = ?,`path` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanIgnorePath value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPathHash());
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        // The fourth parameter repeats the id for the WHERE clause, so rows are matched and kept
        // by their current id.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(final ScanIgnorePath value) {
    __db.beginTransaction();
    try {
      // Returns the new or assigned row id, or -1 when OR IGNORE skipped the insert.
      long _result = __insertionAdapterOfScanIgnorePath.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBulk(final Collection<ScanIgnorePath> entities) {
    __db.beginTransaction();
    try {
      // Each entity is deleted by its id alone; path and pathHash play no part.
      __deletionAdapterOfScanIgnorePath.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertBulk(final Collection<ScanIgnorePath> entity) {
    __db.beginTransaction();
    try {
      // One id per entity, in iteration order, -1 for each ignored insert.
      long[] _result = __insertionAdapterOfScanIgnorePath.insertAndReturnIdsArray(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBulk(final Collection<ScanIgnorePath> entities) {
    __db.beginTransaction();
    try {
      // Updates each entity by id inside the one transaction, so the batch commits together.
      __updateAdapterOfScanIgnorePath.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertBulk(final Collection<ScanIgnorePath> entities) {
    __db.beginTransaction();
    try {
      super.upsertBulk(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ScanIgnorePath entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfScanIgnorePath.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ScanIgnorePath> query() {
    final String _sql = "SELECT * FROM ScanIgnorePath";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPathHash = _cursor.getColumnIndexOrThrow("pathHash");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      // Sized from the row count to avoid regrowth while filling.
      final List<ScanIgnorePath> _result = new ArrayList<ScanIgnorePath>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScanIgnorePath _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpPathHash;
        _tmpPathHash = _cursor.getInt(_cursorIndexOfPathHash);
        final String _tmpPath;
        // getString returns null for a NULL path column, matching the nullable binding above.
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item = new ScanIgnorePath(_tmpId,_tmpPathHash,_tmpPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int update(final ScanIgnorePath entity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Row count changed by this update: 0 if no row has the id or the update was ignored, else
      // 1.
      _total +=__updateAdapterOfScanIgnorePath.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ScanIgnorePath upsert(final ScanIgnorePath entity) {
    __db.beginTransaction();
    try {
      // Result comes from the parent upsert; the commit happens in endTransaction.
      ScanIgnorePath _result = super.upsert(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
