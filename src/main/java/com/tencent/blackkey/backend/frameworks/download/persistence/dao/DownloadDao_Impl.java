/*
 * Stores download records in one SQLite table through Room, mapping each DownloadEntity's twelve
 * fields to columns by position. The constructor builds reusable statement adapters for insert,
 * update and delete by dataId, plus one shared delete-by-id statement. Each write method opens a
 * transaction, runs an adapter or inherited logic, and commits only if setTransactionSuccessful is
 * reached before endTransaction. The query() and queryModel reads return Flowables that Room
 * re-runs and re-emits whenever the DownloadEntity table changes, while query(String) runs once on
 * the caller's thread.
 */
package com.tencent.blackkey.backend.frameworks.download.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and set once in the constructor, so the adapters and the shared statement
 * live as long as this DAO and its database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl extends DownloadDao {
  // Database that every statement runs against; its transactions wrap all the writes below.
  private final RoomDatabase __db;

  // Uses INSERT OR IGNORE, so a row whose insert hits a constraint conflict is skipped instead of
  // replacing the stored row or throwing.
  private final EntityInsertionAdapter __insertionAdapterOfDownloadEntity;

  // Deletes match on dataId alone; the entity's other fields play no part in choosing the row.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadEntity;

  // Uses UPDATE OR IGNORE keyed on dataId; handle returns how many rows changed.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDownloadEntity;

  // One compiled delete-by-id statement, borrowed through acquire and handed back through release
  // by delete(String).
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadEntity = new EntityInsertionAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `DownloadEntity`(`dataId`,`args`,`model`,`currentUri`,`uriExpiration`,`filename`,`saveDirPath`,`ended`,`startWhenReady`,`error`,`errorCode`,`errorMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
        // Placeholders 1 to 12 follow the column list in createQuery exactly, so adding or
        // reordering a column means renumbering every bind after it.
        if (value.getDataId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDataId());
        }
        if (value.getArgs() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArgs());
        }
        if (value.getModel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModel());
        }
        if (value.getCurrentUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrentUri());
        }
        // uriExpiration is a primitive long, so it needs no null branch and is always bound.
        stmt.bindLong(5, value.getUriExpiration());
        if (value.getFilename() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilename());
        }
        if (value.getSaveDirPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSaveDirPath());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; the readers turn any nonzero value back into true.
        _tmp = value.getEnded() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getStartWhenReady() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // The int error value is widened to long for binding; errorCode is bound the same way.
        stmt.bindLong(10, value.getError());
        stmt.bindLong(11, value.getErrorCode());
        if (value.getErrorMessage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getErrorMessage());
        }
      }
    };
    this.__deletionAdapterOfDownloadEntity = new EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // An entity whose dataId is null binds NULL here, and dataId = NULL matches no row, so
        // nothing is deleted.
        return "DELETE FROM `DownloadEntity` WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
        if (value.getDataId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDataId());
        }
      }
    };
    this.__updateAdapterOfDownloadEntity = new EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 13 is the WHERE key, while placeholders 1 to 12 overwrite every column,
        // including dataId.
        return "UPDATE OR IGNORE `DownloadEntity` SET `dataId` = ?,`args` = ?,`model` = ?,`currentUri` = ?,`uriExpiration` = ?,`filename` = ?,`saveDirPath` = ?,`ended` = ?,`startWhenReady` = ?,`error` = ?,`errorCode` = ?,`errorMessage` = ? WHERE `dataId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
        if (value.getDataId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDataId());
        }
        if (value.getArgs() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArgs());
        }
        if (value.getModel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModel());
        }
        if (value.getCurrentUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrentUri());
        }
        stmt.bindLong(5, value.getUriExpiration());
        if (value.getFilename() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilename());
        }
        if (value.getSaveDirPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSaveDirPath());
        }
        final int _tmp;
        _tmp = value.getEnded() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getStartWhenReady() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        stmt.bindLong(10, value.getError());
        stmt.bindLong(11, value.getErrorCode());
        if (value.getErrorMessage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getErrorMessage());
        }
        // The key is bound from the same getDataId as placeholder 1, so SET dataId writes back the
        // value it matched on; a row cannot be given a new dataId through this adapter.
        if (value.getDataId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDataId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Holds exactly one placeholder, which delete(String) binds at index 1.
        final String _query = "DELETE FROM DownloadEntity WHERE dataId=?";
        return _query;
      }
    };
  }

  @Override
  public void deleteBulk(Collection<DownloadEntity> downloadEntity) {
    // The whole collection is deleted in one transaction: if any delete throws, endTransaction
    // runs without the success mark and every delete in the batch rolls back. Entities with no
    // matching row change nothing and raise no error.
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadEntity.handleMultiple(downloadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertBulk(Collection<DownloadEntity> downloadEntity) {
    __db.beginTransaction();
    try {
      // The returned ids follow the collection's iteration order, one per entity; an ignored
      // insert yields -1 in its slot, for example three entities with the second already present
      // give an array whose middle value is -1.
      long[] _result = __insertionAdapterOfDownloadEntity.insertAndReturnIdsArray(downloadEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<DownloadEntity>> query() {
    // The statement is acquired once and reused for every re-run of the Flowable, which is why it
    // is released in finalize rather than after each call.
    final String _sql = "SELECT * FROM DownloadEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This table list tells Room which changes make the Flowable query again and emit a new list.
    return RxRoom.createFlowable(__db, new String[]{"DownloadEntity"}, new Callable<List<DownloadEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<DownloadEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name on each run, so the column order returned by
          // SELECT * does not matter; a missing column throws here before any row is read.
          final int _cursorIndexOfDataId = _cursor.getColumnIndexOrThrow("dataId");
          final int _cursorIndexOfArgs = _cursor.getColumnIndexOrThrow("args");
          final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
          final int _cursorIndexOfCurrentUri = _cursor.getColumnIndexOrThrow("currentUri");
          final int _cursorIndexOfUriExpiration = _cursor.getColumnIndexOrThrow("uriExpiration");
          final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
          final int _cursorIndexOfSaveDirPath = _cursor.getColumnIndexOrThrow("saveDirPath");
          final int _cursorIndexOfEnded = _cursor.getColumnIndexOrThrow("ended");
          final int _cursorIndexOfStartWhenReady = _cursor.getColumnIndexOrThrow("startWhenReady");
          final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
          final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
          final int _cursorIndexOfErrorMessage = _cursor.getColumnIndexOrThrow("errorMessage");
          // The list is sized from the row count up front; an empty table yields an empty list,
          // not null.
          final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadEntity _item;
            final String _tmpDataId;
            _tmpDataId = _cursor.getString(_cursorIndexOfDataId);
            final String _tmpArgs;
            _tmpArgs = _cursor.getString(_cursorIndexOfArgs);
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            final String _tmpCurrentUri;
            _tmpCurrentUri = _cursor.getString(_cursorIndexOfCurrentUri);
            final long _tmpUriExpiration;
            _tmpUriExpiration = _cursor.getLong(_cursorIndexOfUriExpiration);
            final String _tmpFilename;
            _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            final String _tmpSaveDirPath;
            _tmpSaveDirPath = _cursor.getString(_cursorIndexOfSaveDirPath);
            final boolean _tmpEnded;
            final int _tmp;
            // ended is read as an int and mapped so 0 gives false and any other value, such as 1,
            // gives true.
            _tmp = _cursor.getInt(_cursorIndexOfEnded);
            _tmpEnded = _tmp != 0;
            final boolean _tmpStartWhenReady;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStartWhenReady);
            _tmpStartWhenReady = _tmp_1 != 0;
            final int _tmpError;
            _tmpError = _cursor.getInt(_cursorIndexOfError);
            final long _tmpErrorCode;
            // errorCode is read back as a long, matching how it was bound, while error is read as
            // an int.
            _tmpErrorCode = _cursor.getLong(_cursorIndexOfErrorCode);
            final String _tmpErrorMessage;
            _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
            // Arguments are passed in the entity constructor's positional order, which matches the
            // column order used by the write adapters.
            _item = new DownloadEntity(_tmpDataId,_tmpArgs,_tmpModel,_tmpCurrentUri,_tmpUriExpiration,_tmpFilename,_tmpSaveDirPath,_tmpEnded,_tmpStartWhenReady,_tmpError,_tmpErrorCode,_tmpErrorMessage);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup throws, but the
          // statement stays alive for later runs.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flowable<List<DownloadEntity>> queryModel(String model) {
    // A null model binds NULL, and model = NULL is never true in SQL, so every emission for a null
    // model is an empty list.
    final String _sql = "SELECT * FROM DownloadEntity WHERE model=?";
    // The argument is bound once here and kept for the Flowable's whole life, so each re-run after
    // a table change filters on the same model.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (model == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, model);
    }
    return RxRoom.createFlowable(__db, new String[]{"DownloadEntity"}, new Callable<List<DownloadEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<DownloadEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfDataId = _cursor.getColumnIndexOrThrow("dataId");
          final int _cursorIndexOfArgs = _cursor.getColumnIndexOrThrow("args");
          final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
          final int _cursorIndexOfCurrentUri = _cursor.getColumnIndexOrThrow("currentUri");
          final int _cursorIndexOfUriExpiration = _cursor.getColumnIndexOrThrow("uriExpiration");
          final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
          final int _cursorIndexOfSaveDirPath = _cursor.getColumnIndexOrThrow("saveDirPath");
          final int _cursorIndexOfEnded = _cursor.getColumnIndexOrThrow("ended");
          final int _cursorIndexOfStartWhenReady = _cursor.getColumnIndexOrThrow("startWhenReady");
          final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
          final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
          final int _cursorIndexOfErrorMessage = _cursor.getColumnIndexOrThrow("errorMessage");
          final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadEntity _item;
            final String _tmpDataId;
            _tmpDataId = _cursor.getString(_cursorIndexOfDataId);
            final String _tmpArgs;
            _tmpArgs = _cursor.getString(_cursorIndexOfArgs);
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            final String _tmpCurrentUri;
            _tmpCurrentUri = _cursor.getString(_cursorIndexOfCurrentUri);
            final long _tmpUriExpiration;
            _tmpUriExpiration = _cursor.getLong(_cursorIndexOfUriExpiration);
            final String _tmpFilename;
            _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            final String _tmpSaveDirPath;
            _tmpSaveDirPath = _cursor.getString(_cursorIndexOfSaveDirPath);
            final boolean _tmpEnded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnded);
            _tmpEnded = _tmp != 0;
            final boolean _tmpStartWhenReady;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStartWhenReady);
            _tmpStartWhenReady = _tmp_1 != 0;
            final int _tmpError;
            _tmpError = _cursor.getInt(_cursorIndexOfError);
            final long _tmpErrorCode;
            _tmpErrorCode = _cursor.getLong(_cursorIndexOfErrorCode);
            final String _tmpErrorMessage;
            _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
            _item = new DownloadEntity(_tmpDataId,_tmpArgs,_tmpModel,_tmpCurrentUri,_tmpUriExpiration,_tmpFilename,_tmpSaveDirPath,_tmpEnded,_tmpStartWhenReady,_tmpError,_tmpErrorCode,_tmpErrorMessage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void updateBulk(Collection<DownloadEntity> downloadEntity) {
    __db.beginTransaction();
    try {
      // Every update in the collection commits or rolls back together; entities whose dataId
      // matches no row are skipped without error, and the per-row counts are discarded.
      __updateAdapterOfDownloadEntity.handleMultiple(downloadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertBulk(Collection<DownloadEntity> downloadEntity) {
    __db.beginTransaction();
    try {
      // The inherited upsertBulk runs inside this transaction, so all the reads and writes it
      // makes commit together or not at all.
      super.upsertBulk(downloadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DownloadEntity downloadEntity) {
    __db.beginTransaction();
    try {
      // Runs inside its own transaction even for a single row; a missing row changes nothing.
      __deletionAdapterOfDownloadEntity.handle(downloadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(DownloadEntity downloadEntity) {
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when INSERT OR IGNORE skipped the row because of a conflict.
      long _result = __insertionAdapterOfDownloadEntity.insertAndReturnId(downloadEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(DownloadEntity downloadEntity) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // The result is the number of rows changed, 0 when no stored row has this entity's dataId.
      _total += __updateAdapterOfDownloadEntity.handle(downloadEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DownloadEntity upsert(DownloadEntity downloadEntity) {
    __db.beginTransaction();
    try {
      // The inherited upsert runs inside this transaction, and its return value is passed through
      // unchanged after the commit is marked.
      DownloadEntity _result = super.upsert(downloadEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DownloadEntity> query(String dataId) {
    // Runs once, synchronously, on the calling thread, with no table observation; it returns every
    // matching row as a list, empty when none match or when dataId is null.
    final String _sql = "SELECT * FROM DownloadEntity WHERE dataId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dataId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDataId = _cursor.getColumnIndexOrThrow("dataId");
      final int _cursorIndexOfArgs = _cursor.getColumnIndexOrThrow("args");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfCurrentUri = _cursor.getColumnIndexOrThrow("currentUri");
      final int _cursorIndexOfUriExpiration = _cursor.getColumnIndexOrThrow("uriExpiration");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfSaveDirPath = _cursor.getColumnIndexOrThrow("saveDirPath");
      final int _cursorIndexOfEnded = _cursor.getColumnIndexOrThrow("ended");
      final int _cursorIndexOfStartWhenReady = _cursor.getColumnIndexOrThrow("startWhenReady");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
      final int _cursorIndexOfErrorMessage = _cursor.getColumnIndexOrThrow("errorMessage");
      // Row mapping mirrors the Flowable readers field for field, so a schema change must be made
      // in all three places.
      final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadEntity _item;
        final String _tmpDataId;
        _tmpDataId = _cursor.getString(_cursorIndexOfDataId);
        final String _tmpArgs;
        _tmpArgs = _cursor.getString(_cursorIndexOfArgs);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        final String _tmpCurrentUri;
        _tmpCurrentUri = _cursor.getString(_cursorIndexOfCurrentUri);
        final long _tmpUriExpiration;
        _tmpUriExpiration = _cursor.getLong(_cursorIndexOfUriExpiration);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        final String _tmpSaveDirPath;
        _tmpSaveDirPath = _cursor.getString(_cursorIndexOfSaveDirPath);
        final boolean _tmpEnded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnded);
        _tmpEnded = _tmp != 0;
        final boolean _tmpStartWhenReady;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStartWhenReady);
        _tmpStartWhenReady = _tmp_1 != 0;
        final int _tmpError;
        _tmpError = _cursor.getInt(_cursorIndexOfError);
        final long _tmpErrorCode;
        _tmpErrorCode = _cursor.getLong(_cursorIndexOfErrorCode);
        final String _tmpErrorMessage;
        _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        _item = new DownloadEntity(_tmpDataId,_tmpArgs,_tmpModel,_tmpCurrentUri,_tmpUriExpiration,_tmpFilename,_tmpSaveDirPath,_tmpEnded,_tmpStartWhenReady,_tmpError,_tmpErrorCode,_tmpErrorMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is used only once, so it is released right after the cursor is closed, on
      // both the normal and the exception path.
      _statement.release();
    }
  }

  @Override
  public void delete(String dataId) {
    // The statement is acquired before the transaction opens and is handed back in the finally
    // block, so the shared statement is always returned for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (dataId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, dataId);
      }
      // The count of deleted rows is discarded; a dataId with no matching row simply deletes
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }
}
