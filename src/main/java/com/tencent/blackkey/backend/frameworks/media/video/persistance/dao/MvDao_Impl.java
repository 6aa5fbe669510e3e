/*
 * Maps MvInfo objects to and from rows of the MvInfo SQLite table through Room. The constructor
 * builds three statement adapters: insert-or-ignore, delete, and update-or-ignore. The write
 * methods run these inside a database transaction, so a whole batch commits or rolls back
 * together. The read methods run a query, walk the cursor and rebuild each MvInfo column by
 * column. Along the way they convert type, status and singers through their converter classes and
 * fold localPath and localQuality back into one LocalFileInfo. queryLocal returns a Flowable that
 * reruns its query whenever the MvInfo table changes, and the two upsert methods only add a
 * transaction around MvDao's own logic.
 */
package com.tencent.blackkey.backend.frameworks.media.video.persistance.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.blackkey.backend.frameworks.media.video.MvInfo;
import com.tencent.blackkey.backend.frameworks.media.video.MvStatusConverter;
import com.tencent.blackkey.backend.frameworks.media.video.MvTypeConverter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import dordara.paradox.data.store.model.LocalFileInfo;

public final class MvDao_Impl extends MvDao {
  /**
   * Every adapter and query runs against this database, and the write methods use its transaction
   * calls, so all statements share one connection pool and one transaction scope.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every insert; the adapter compiles its SQL once and rebinds each entity before
   * executing it.
   */
  private final EntityInsertionAdapter<MvInfo> __insertionAdapterOfMvInfo;

  /**
   * Deletes rows by the id and type pair only; no other field of the passed object is read.
   */
  private final EntityDeletionOrUpdateAdapter<MvInfo> __deletionAdapterOfMvInfo;

  /**
   * Shares the deletion adapter's base class but carries the full-row UPDATE statement; handle
   * returns the count of rows changed.
   */
  private final EntityDeletionOrUpdateAdapter<MvInfo> __updateAdapterOfMvInfo;

  public MvDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The statement uses INSERT OR IGNORE, so a row that breaks a uniqueness or primary-key
    // constraint is skipped without an exception instead of replacing the stored row.
    this.__insertionAdapterOfMvInfo = new EntityInsertionAdapter<MvInfo>(__db) {
      @Override
      public String createQuery() {
        // The order of the fourteen columns fixes the parameter indexes used in bind below; adding
        // or reordering a column means renumbering every bind call to match.
        return "INSERT OR IGNORE INTO `MvInfo`(`key`,`id`,`type`,`vid`,`title`,`singers`,`switch`,`fileId`,`description`,`picture`,`status`,`duration`,`localPath`,`localQuality`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MvInfo value) {
        stmt.bindLong(1, value.getKey());
        stmt.bindLong(2, value.getId());
        // The enum is stored as an integer from MvTypeConverter.toInt and read back with toType,
        // so the two conversions must remain inverses or rows will reload with a different type.
        stmt.bindLong(3, MvTypeConverter.toInt(value.getType()));
        // Each nullable string is checked first because bindString does not accept null; a null
        // field becomes SQL NULL, and getString returns null for it on read.
        if (value.getVid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        final String _tmp;
        // The singers collection is flattened to one text column by MvInfo.SingerConverter; a null
        // result from the converter is stored as NULL.
        _tmp = MvInfo.SingerConverter.toString(value.getSingers());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getSwitch());
        if (value.getFileId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFileId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPicture());
        }
        stmt.bindLong(11, MvStatusConverter.toInt(value.getStatus()));
        stmt.bindLong(12, value.getDuration());
        // The local file object is spread over columns 13 and 14. When the object is absent, both
        // are bound NULL, which is exactly the state the read methods turn back into a null local
        // file.
        final LocalFileInfo _tmpLocalFile;
        _tmpLocalFile = value.getLocalFile();
        if (_tmpLocalFile != null) {
          if (_tmpLocalFile.a() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpLocalFile.a());
          }
          stmt.bindLong(14, _tmpLocalFile.b());
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
      }
    };
    // Only id and type identify the row to delete, so an object with stale or default fields still
    // deletes the row whose pair matches.
    this.__deletionAdapterOfMvInfo = new EntityDeletionOrUpdateAdapter<MvInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MvInfo` WHERE `id` = ? AND `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MvInfo value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, MvTypeConverter.toInt(value.getType()));
      }
    };
    // The update adapter rewrites every column of the row found by the id and type pair.
    this.__updateAdapterOfMvInfo = new EntityDeletionOrUpdateAdapter<MvInfo>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR IGNORE means a change that would break a constraint, such as a new key that
        // collides with another row, is skipped silently and counts as zero rows changed.
        return "UPDATE OR IGNORE `MvInfo` SET `key` = ?,`id` = ?,`type` = ?,`vid` = ?,`title` = ?,`singers` = ?,`switch` = ?,`fileId` = ?,`description` = ?,`picture` = ?,`status` = ?,`duration` = ?,`localPath` = ?,`localQuality` = ? WHERE `id` = ? AND `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MvInfo value) {
        stmt.bindLong(1, value.getKey());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, MvTypeConverter.toInt(value.getType()));
        if (value.getVid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        final String _tmp;
        _tmp = MvInfo.SingerConverter.toString(value.getSingers());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getSwitch());
        if (value.getFileId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFileId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPicture());
        }
        stmt.bindLong(11, MvStatusConverter.toInt(value.getStatus()));
        stmt.bindLong(12, value.getDuration());
        final LocalFileInfo _tmpLocalFile;
        _tmpLocalFile = value.getLocalFile();
        if (_tmpLocalFile != null) {
          if (_tmpLocalFile.a() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpLocalFile.a());
          }
          stmt.bindLong(14, _tmpLocalFile.b());
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        // The WHERE parameters 15 and 16 take the same id and type as SET parameters 2 and 3.
        // Because of this, an update can never move a row to a new id or type. For example, an
        // object with id 5 and type 1 only ever rewrites the stored row (5, 1).
        stmt.bindLong(15, value.getId());
        stmt.bindLong(16, MvTypeConverter.toInt(value.getType()));
      }
    };
  }

  /**
   * handleMultiple binds and executes the delete once per element. The transaction turns the whole
   * collection into one commit, and an exception before setTransactionSuccessful makes
   * endTransaction roll back every delete in the batch.
   */
  @Override
  public void deleteBulk(Collection<MvInfo> data) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMvInfo.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one row id per element, in the collection's iteration order; an element skipped by OR
   * IGNORE yields -1 in its slot, as SQLite's executeInsert reports for a row it did not insert.
   */
  @Override
  public long[] insertBulk(Collection<MvInfo> data) {
    long[] __result;
    __db.beginTransaction();
    try {
      __result = __insertionAdapterOfMvInfo.insertAndReturnIdsArray(data);
      __db.setTransactionSuccessful();
      // The result is returned from inside try, so endTransaction in finally still runs and
      // commits after the value has been captured.
      return __result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads every row whose key is in the list; the SQL text is built per call because the number of
   * placeholders depends on the list size.
   */
  @Override
  public List<MvInfo> query(List<Long> keys) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM MvInfo WHERE `key` IN (");
    final int _inputSize = keys.size();
    // For three keys the SQL becomes "SELECT * FROM MvInfo WHERE `key` IN (?,?,?)" with an
    // argument count of 3; for an empty list no placeholders are appended.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
    int _argIndex = 1;
    for (Long _item : keys) {
      // A null element binds NULL, which never compares equal under IN, so it matches no row
      // rather than failing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs outside any transaction, so a concurrent write may land between this read and a later
    // one.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once, before the loop; getColumnIndexOrThrow throws if the
      // table lacks a column, for example after a schema change.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfVid = _cursor.getColumnIndexOrThrow("vid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
      final int _cursorIndexOfSwitch = _cursor.getColumnIndexOrThrow("switch");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfPicture = _cursor.getColumnIndexOrThrow("picture");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
      // The list is presized from the cursor's row count so it does not grow while rows are added.
      final List<MvInfo> _result = new ArrayList<MvInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MvInfo _item_1;
        final LocalFileInfo _tmpLocalFile;
        // The local file is null only when both columns are NULL. If just one of them is NULL, a
        // LocalFileInfo is still built from whatever the cursor returns for each column.
        if (_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality)) {
          _tmpLocalFile = null;
        } else {
          final String _tmpLocalPath;
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          final int _tmpLocalQuality;
          _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
          _tmpLocalFile = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
        }
        // Each row gets a fresh MvInfo filled through setters in column order; the local file
        // built above is attached last.
        _item_1 = new MvInfo();
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _item_1.setKey(_tmpKey);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item_1.setType(MvTypeConverter.toType(_tmpType));
        final String _tmpVid;
        _tmpVid = _cursor.getString(_cursorIndexOfVid);
        _item_1.setVid(_tmpVid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpSingers;
        _tmpSingers = _cursor.getString(_cursorIndexOfSingers);
        _item_1.setSingers(MvInfo.SingerConverter.toSingers(_tmpSingers));
        final int _tmpSwitch;
        _tmpSwitch = _cursor.getInt(_cursorIndexOfSwitch);
        _item_1.setSwitch(_tmpSwitch);
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _item_1.setFileId(_tmpFileId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final String _tmpPicture;
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        _item_1.setPicture(_tmpPicture);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.setStatus(MvStatusConverter.toType(_tmpStatus));
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item_1.setDuration(_tmpDuration);
        _item_1.setLocalFile(_tmpLocalFile);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally even when mapping throws;
      // release hands the statement back to Room's pool, so it must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<MvInfo>> queryLocal() {
    // Comparing with '' excludes empty paths, and also NULL paths, since a comparison with NULL is
    // never true.
    final String _sql = "SELECT * FROM MvInfo WHERE localPath <> ''";
    // The statement is acquired once here and reused by every run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom watches the MvInfo table. Each time it is invalidated by a write through this
    // database, call runs again and the Flowable emits a freshly read list.
    return RxRoom.createFlowable(__db, new String[]{"MvInfo"}, new Callable<List<MvInfo>>() {
      @Override
      public List<MvInfo> call() throws Exception {
        // Each run opens its own cursor on the shared statement and closes it in finally; only the
        // cursor is per-run.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfVid = _cursor.getColumnIndexOrThrow("vid");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
          final int _cursorIndexOfSwitch = _cursor.getColumnIndexOrThrow("switch");
          final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPicture = _cursor.getColumnIndexOrThrow("picture");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
          final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
          final List<MvInfo> _result = new ArrayList<MvInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MvInfo _item;
            final LocalFileInfo _tmpLocalFile;
            if (_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality)) {
              _tmpLocalFile = null;
            } else {
              final String _tmpLocalPath;
              _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
              final int _tmpLocalQuality;
              _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
              _tmpLocalFile = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
            }
            _item = new MvInfo();
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfKey);
            _item.setKey(_tmpKey);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(MvTypeConverter.toType(_tmpType));
            final String _tmpVid;
            _tmpVid = _cursor.getString(_cursorIndexOfVid);
            _item.setVid(_tmpVid);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpSingers;
            _tmpSingers = _cursor.getString(_cursorIndexOfSingers);
            _item.setSingers(MvInfo.SingerConverter.toSingers(_tmpSingers));
            final int _tmpSwitch;
            _tmpSwitch = _cursor.getInt(_cursorIndexOfSwitch);
            _item.setSwitch(_tmpSwitch);
            final String _tmpFileId;
            _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
            _item.setFileId(_tmpFileId);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpPicture;
            _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
            _item.setPicture(_tmpPicture);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(MvStatusConverter.toType(_tmpStatus));
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            _item.setLocalFile(_tmpLocalFile);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The release is deferred to finalize because the same statement serves every rerun;
      // releasing it at the end of call would break the next emission.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<MvInfo> queryQQ() {
    // Selects rows whose stored type integer equals 0, that is, whichever MvInfo type
    // MvTypeConverter.toInt maps to 0.
    final String _sql = "SELECT * FROM MvInfo WHERE type = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfVid = _cursor.getColumnIndexOrThrow("vid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
      final int _cursorIndexOfSwitch = _cursor.getColumnIndexOrThrow("switch");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfPicture = _cursor.getColumnIndexOrThrow("picture");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
      final List<MvInfo> _result = new ArrayList<MvInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MvInfo _item;
        final LocalFileInfo _tmpLocalFile;
        if (_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality)) {
          _tmpLocalFile = null;
        } else {
          final String _tmpLocalPath;
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          final int _tmpLocalQuality;
          _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
          _tmpLocalFile = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
        }
        _item = new MvInfo();
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(MvTypeConverter.toType(_tmpType));
        final String _tmpVid;
        _tmpVid = _cursor.getString(_cursorIndexOfVid);
        _item.setVid(_tmpVid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSingers;
        _tmpSingers = _cursor.getString(_cursorIndexOfSingers);
        _item.setSingers(MvInfo.SingerConverter.toSingers(_tmpSingers));
        final int _tmpSwitch;
        _tmpSwitch = _cursor.getInt(_cursorIndexOfSwitch);
        _item.setSwitch(_tmpSwitch);
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _item.setFileId(_tmpFileId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpPicture;
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        _item.setPicture(_tmpPicture);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(MvStatusConverter.toType(_tmpStatus));
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        _item.setLocalFile(_tmpLocalFile);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The name is bound as the LIKE pattern unchanged, so callers must add wildcards themselves. For
   * example, "%live%" matches any title containing "live", while "live" matches only a title equal
   * to it; SQLite's LIKE ignores ASCII case by default.
   */
  @Override
  public List<MvInfo> searchByName(String name, int limit) {
    final String _sql = "SELECT * FROM MvInfo WHERE title LIKE ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null name binds NULL, and "title LIKE NULL" is never true, so the search returns an empty
    // list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // limit caps the number of rows returned; SQLite treats a negative LIMIT as no limit.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfVid = _cursor.getColumnIndexOrThrow("vid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
      final int _cursorIndexOfSwitch = _cursor.getColumnIndexOrThrow("switch");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfPicture = _cursor.getColumnIndexOrThrow("picture");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
      final List<MvInfo> _result = new ArrayList<MvInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MvInfo _item;
        final LocalFileInfo _tmpLocalFile;
        if (_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality)) {
          _tmpLocalFile = null;
        } else {
          final String _tmpLocalPath;
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          final int _tmpLocalQuality;
          _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
          _tmpLocalFile = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
        }
        _item = new MvInfo();
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(MvTypeConverter.toType(_tmpType));
        final String _tmpVid;
        _tmpVid = _cursor.getString(_cursorIndexOfVid);
        _item.setVid(_tmpVid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSingers;
        _tmpSingers = _cursor.getString(_cursorIndexOfSingers);
        _item.setSingers(MvInfo.SingerConverter.toSingers(_tmpSingers));
        final int _tmpSwitch;
        _tmpSwitch = _cursor.getInt(_cursorIndexOfSwitch);
        _item.setSwitch(_tmpSwitch);
        final String _tmpFileId;
        _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        _item.setFileId(_tmpFileId);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpPicture;
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        _item.setPicture(_tmpPicture);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(MvStatusConverter.toType(_tmpStatus));
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        _item.setLocalFile(_tmpLocalFile);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Each element is updated by its id and type pair; elements with no matching row, or whose
   * update is ignored by a constraint, are skipped without error, and no count is returned.
   */
  @Override
  public void updateBulk(Collection<MvInfo> data) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMvInfo.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps MvDao's own upsertBulk in one transaction, so all of its reads and writes commit
   * together, or roll back if it throws.
   */
  @Override
  public void upsertBulk(Collection<MvInfo> data) {
    __db.beginTransaction();
    try {
      super.upsertBulk(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-row form of deleteBulk; the transaction rolls the delete back if handle throws.
   */
  @Override
  public void delete(MvInfo data) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMvInfo.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the new row id, or -1 when OR IGNORE skipped the insert because of a conflict.
   */
  @Override
  public long insert(MvInfo data) {
    long __result;
    __db.beginTransaction();
    try {
      __result = __insertionAdapterOfMvInfo.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return __result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed: 1 when a row with the same id and type was rewritten, and
   * 0 when none matched or a constraint conflict caused the update to be ignored.
   */
  @Override
  public int update(MvInfo data) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfMvInfo.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns whatever MvDao.upsert returns; the transaction commits only after that call returns
   * normally.
   */
  @Override
  public MvInfo upsert(MvInfo data) {
    MvInfo __result;
    __db.beginTransaction();
    try {
      __result = super.upsert(data);
      __db.setTransactionSuccessful();
      return __result;
    } finally {
      __db.endTransaction();
    }
  }
}
