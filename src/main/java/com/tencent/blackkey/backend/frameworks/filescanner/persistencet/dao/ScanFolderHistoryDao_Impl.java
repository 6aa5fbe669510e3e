/*
 * Implements ScanFolderHistoryDao over a Room database. The constructor builds reusable statements
 * for insert, delete by id, update by id and clearing the table. Every write method runs in its
 * own transaction and marks it successful only after the work returns, so an exception makes
 * endTransaction roll it back. replace, upsert and upsertBulk reuse the parent class's logic, and
 * the transaction wrapped around them here makes their combined steps commit or fail as one. query
 * maps every row to a new ScanFolderHistory.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.entity.ScanFolderHistory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ScanFolderHistoryDao_Impl extends ScanFolderHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfScanFolderHistory;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfScanFolderHistory;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfScanFolderHistory;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ScanFolderHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScanFolderHistory = new EntityInsertionAdapter<ScanFolderHistory>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given, not generated, and INSERT OR IGNORE means a row whose id
        // already exists is left untouched instead of raising an error.
        return "INSERT OR IGNORE INTO `ScanFolderHistory`(`id`,`pathHash`,`lastModifiedTime`,`createdTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanFolderHistory value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPathHash());
        stmt.bindLong(3, value.getLastModifiedTime());
        stmt.bindLong(4, value.getCreatedTime());
      }
    };
    this.__deletionAdapterOfScanFolderHistory = new EntityDeletionOrUpdateAdapter<ScanFolderHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ScanFolderHistory` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanFolderHistory value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfScanFolderHistory = new EntityDeletionOrUpdateAdapter<ScanFolderHistory>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and in the WHERE clause, so an update never moves
        // a row to another key; OR IGNORE skips a row whose change would break a constraint.
        return "UPDATE OR IGNORE `ScanFolderHistory` SET `id` = ?,`pathHash` = ?,`lastModifiedTime` = ?,`createdTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanFolderHistory value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPathHash());
        stmt.bindLong(3, value.getLastModifiedTime());
        stmt.bindLong(4, value.getCreatedTime());
        stmt.bindLong(5, value.getId());
      }
    };
    // Shared statement: clear acquires it and must release it so later calls can reuse it.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ScanFolderHistory";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ScanFolderHistory value) {
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row.
      long _result = __insertionAdapterOfScanFolderHistory.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBulk(final Collection<ScanFolderHistory> entities) {
    __db.beginTransaction();
    try {
      // Deletes each entity by id; entities with no matching row change nothing.
      __deletionAdapterOfScanFolderHistory.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertBulk(final Collection<ScanFolderHistory> entity) {
    __db.beginTransaction();
    try {
      // One id per entity in the collection's order, each -1 where the insert was ignored.
      long[] _result = __insertionAdapterOfScanFolderHistory.insertAndReturnIdsArray(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(final Collection<ScanFolderHistory> histories) {
    __db.beginTransaction();
    try {
      super.replace(histories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // Acquired before the transaction and released in finally, after endTransaction, even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void updateBulk(final Collection<ScanFolderHistory> entities) {
    __db.beginTransaction();
    try {
      __updateAdapterOfScanFolderHistory.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertBulk(final Collection<ScanFolderHistory> entities) {
    __db.beginTransaction();
    try {
      super.upsertBulk(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ScanFolderHistory entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfScanFolderHistory.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ScanFolderHistory> query() {
    final String _sql = "SELECT * FROM ScanFolderHistory";
    // No bind arguments, hence the count of 0; the query object is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once; a missing column throws before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPathHash = _cursor.getColumnIndexOrThrow("pathHash");
      final int _cursorIndexOfLastModifiedTime = _cursor.getColumnIndexOrThrow("lastModifiedTime");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final List<ScanFolderHistory> _result = new ArrayList<ScanFolderHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScanFolderHistory _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpPathHash;
        // pathHash is read back as an int although it is bound with bindLong.
        _tmpPathHash = _cursor.getInt(_cursorIndexOfPathHash);
        final long _tmpLastModifiedTime;
        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        _item = new ScanFolderHistory(_tmpId,_tmpPathHash,_tmpLastModifiedTime,_tmpCreatedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int update(final ScanFolderHistory entity) {
    // Counts rows changed: 1 when a row with the entity's id was updated, 0 when none matched or
    // OR IGNORE skipped it.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfScanFolderHistory.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ScanFolderHistory upsert(final ScanFolderHistory entity) {
    __db.beginTransaction();
    try {
      // The parent's result is returned once the transaction is marked successful; the commit
      // happens in finally.
      ScanFolderHistory _result = super.upsert(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
