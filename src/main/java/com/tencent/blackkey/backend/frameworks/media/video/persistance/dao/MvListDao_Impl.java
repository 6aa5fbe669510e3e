/*
 * Stores rows that link an owner, keyed by uin, id and a RelateType, to an MV keyed by mvId and
 * MvType, with an order, a status and a modifyStatus, and reads the linked MvInfo rows back in
 * descending order. The constructor builds insert, update and delete adapters plus three reusable
 * keyed statements, all tied to the same database. Each write method opens a transaction on __db,
 * marks it successful only after the work returns, and ends it in finally, so an exception rolls
 * the write back. The two list queries build their SQL at call time because the status filter has
 * a variable number of placeholders, then map each joined row into an MvInfo.
 */
package com.tencent.blackkey.backend.frameworks.media.video.persistance.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.blackkey.backend.frameworks.media.video.MvInfo;
import com.tencent.blackkey.backend.frameworks.media.video.MvStatusConverter;
import com.tencent.blackkey.backend.frameworks.media.video.MvType;
import com.tencent.blackkey.backend.frameworks.media.video.MvTypeConverter;
import com.tencent.blackkey.backend.frameworks.media.video.persistance.MvDatabase;
import com.tencent.blackkey.backend.frameworks.media.video.persistance.MvList;
import com.tencent.component.song.persistence.RelateType;
import com.tencent.component.song.persistence.RelateTypeConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dordara.paradox.data.store.model.LocalFileInfo;

public final class MvListDao_Impl extends MvListDao {
  /**
   * Same database passed to the superclass; every transaction and query in this class goes through
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter; with OR IGNORE a row whose key already exists is skipped instead of throwing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMvList;

  /**
   * Delete adapter that matches rows by the five key columns only; order, status and modifyStatus
   * play no part in the match.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMvList;

  /**
   * Update adapter that finds a row by its key and rewrites all eight columns from the same
   * object.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMvList;

  /**
   * Keyed statements are acquired per call and released after use, so one compiled statement can
   * be reused across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOrder;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public MvListDao_Impl(MvDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfMvList = new EntityInsertionAdapter<MvList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `MvList`(`uin`,`id`,`type`,`mvId`,`mvType`,`order`,`status`,`modifyStatus`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MvList value) {
        // A null uin is bound as SQL NULL; in the WHERE clauses below, `uin = NULL` matches no
        // row, so keyed updates and deletes with a null uin change nothing.
        if (value.getUin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUin());
        }
        stmt.bindLong(2, value.getId());
        // RelateType and MvType are stored as ints through converters; every statement here uses
        // the same converters, so stored values and lookup values agree.
        stmt.bindLong(3, RelateTypeConverter.toInt(value.getType()));
        stmt.bindLong(4, value.getMvId());
        stmt.bindLong(5, MvTypeConverter.toInt(value.getMvType()));
        stmt.bindLong(6, value.getOrder());
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getModifyStatus());
      }
    };
    this.__deletionAdapterOfMvList = new EntityDeletionOrUpdateAdapter<MvList>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MvList` WHERE `uin` = ? AND `id` = ? AND `type` = ? AND `mvId` = ? AND `mvType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MvList value) {
        if (value.getUin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUin());
        }
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, RelateTypeConverter.toInt(value.getType()));
        stmt.bindLong(4, value.getMvId());
        stmt.bindLong(5, MvTypeConverter.toInt(value.getMvType()));
      }
    };
    this.__updateAdapterOfMvList = new EntityDeletionOrUpdateAdapter<MvList>(__db) {
      @Override
      public String createQuery() {
        // SET takes arguments 1–8 and WHERE takes 9–13, both bound from one object, so the key
        // columns are written back with their own values and in effect only order, status and
        // modifyStatus change.
        return "UPDATE OR IGNORE `MvList` SET `uin` = ?,`id` = ?,`type` = ?,`mvId` = ?,`mvType` = ?,`order` = ?,`status` = ?,`modifyStatus` = ? WHERE `uin` = ? AND `id` = ? AND `type` = ? AND `mvId` = ? AND `mvType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MvList value) {
        if (value.getUin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUin());
        }
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, RelateTypeConverter.toInt(value.getType()));
        stmt.bindLong(4, value.getMvId());
        stmt.bindLong(5, MvTypeConverter.toInt(value.getMvType()));
        stmt.bindLong(6, value.getOrder());
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getModifyStatus());
        // Argument 9 repeats argument 1: uin "a" is bound at both 1 and 9, so the row found is the
        // one already holding uin "a".
        if (value.getUin() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUin());
        }
        stmt.bindLong(10, value.getId());
        stmt.bindLong(11, RelateTypeConverter.toInt(value.getType()));
        stmt.bindLong(12, value.getMvId());
        stmt.bindLong(13, MvTypeConverter.toInt(value.getMvType()));
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw, unlike the OR IGNORE used by the update
        // adapter; the thrown exception skips setTransactionSuccessful in updateStatus.
        final String _query = "UPDATE OR ABORT mvlist SET status=? WHERE uin=? AND id=? AND type=? AND mvId=? AND mvType=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // order is an SQL keyword, so its column name has to be quoted; argument 1 is the new
        // order, 2 the new modifyStatus, and 3–7 the row key.
        final String _query = "UPDATE mvlist SET 'order'=?,'modifyStatus'=? WHERE uin=? AND id=? AND type=? AND mvId=? AND mvType=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by the same five-column key as the delete adapter, but takes the key values as
        // separate arguments instead of an entity.
        final String _query = "DELETE FROM mvlist WHERE uin=? AND id=? AND type=? AND mvId=? AND mvType=?";
        return _query;
      }
    };
  }

  @Override
  public long[] insertBulk(final  java.util.Collection<MvList> items) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfMvList.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBulk(final  java.util.Collection<MvList> items) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMvList.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBulk(final  java.util.Collection<MvList> items) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMvList.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertBulk(final Collection<MvList> items) {
    __db.beginTransaction();
    try {
      super.upsertBulk(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final MvList item) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMvList.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final MvList item) {
    // handle returns how many rows changed, so total is 0 when no row has this key and 1 when one
    // does.
    int total = 0;
    __db.beginTransaction();
    try {
      total += __updateAdapterOfMvList.handle(item);
      __db.setTransactionSuccessful();
      return total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MvList item) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMvList.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MvList upsert(final MvList item) {
    __db.beginTransaction();
    try {
      MvList _result = super.upsert(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOrder(final String uin, final long id, final RelateType type, final long mvId,
      final MvType mvType, final long order, final int modifyStatus) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrder.acquire();
    __db.beginTransaction();
    try {
      // Arguments are bound in placeholder order: the two SET values first, then the five key
      // columns.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, order);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, modifyStatus);
      _argIndex = 3;
      if (uin == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uin);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, RelateTypeConverter.toInt(type));
      _argIndex = 6;
      _stmt.bindLong(_argIndex, mvId);
      _argIndex = 7;
      _stmt.bindLong(_argIndex, MvTypeConverter.toInt(mvType));
      // The count of changed rows is ignored, so a key that matches nothing ends without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOrder.release(_stmt);
    }
  }

  @Override
  public void updateStatus(final String uin, final long id, final RelateType type, final long mvId,
      final MvType mvType, final int status) {
    // Binds status as argument 1 and the five-column key as 2–6, the order of the placeholders in
    // the query text.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      if (uin == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uin);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, RelateTypeConverter.toInt(type));
      _argIndex = 5;
      _stmt.bindLong(_argIndex, mvId);
      _argIndex = 6;
      _stmt.bindLong(_argIndex, MvTypeConverter.toInt(mvType));
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void delete(final String uin, final long id, final RelateType type, final long mvId,
      final MvType mvType) {
    // Binds the key as arguments 1–5; with no matching row the delete changes nothing and still
    // commits.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (uin == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uin);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, RelateTypeConverter.toInt(type));
      _argIndex = 4;
      _stmt.bindLong(_argIndex, mvId);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, MvTypeConverter.toInt(mvType));
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<MvInfo> _query1$app_release(final String uin, final long id, final RelateType type,
      final int[] status, final int modifyStatus) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    // The modifyStatus test sits in the ON clause of an inner join, so it drops non-matching links
    // just as a WHERE test would, and its placeholder comes first in the text.
    _sb.append("SELECT mvinfo.* FROM mvlist INNER JOIN mvinfo ON mvlist.mvId = mvinfo.id AND mvlist.mvType = mvinfo.type AND mvlist.modifyStatus = ");
    _sb.append("?");
    _sb.append(" WHERE mvlist.uin = ");
    _sb.append("?");
    _sb.append(" AND mvlist.id = ");
    _sb.append("?");
    _sb.append(" AND mvlist.type = ");
    _sb.append("?");
    _sb.append(" AND mvlist.status IN (");
    // The status array sets the IN list size: for {1, 2} the text gets "IN (?,?)", the argument
    // count is 4 + 2 = 6, and 1 and 2 go to arguments 5 and 6. An empty array appends no
    // placeholders.
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") ORDER BY mvlist.`order` DESC");
    final String _sql = _sb.toString();
    final int _argCount = 1 + 1 + 1 + 1 + _inputSize;
    // Gets a query object sized for _argCount arguments; it is released in finally after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, modifyStatus);
    _argIndex = 2;
    if (uin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uin);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, id);
    _argIndex = 4;
    _statement.bindLong(_argIndex, RelateTypeConverter.toInt(type));
    _argIndex = 5;
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Runs outside a transaction; the cursor is closed in finally even if mapping a row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; SELECT mvinfo.* returns only mvinfo
      // columns, so "id", "type" and "status" here are mvinfo's, not mvlist's, and any missing
      // column throws.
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
      // The cursor's row count sizes the list, so it does not grow while rows are added.
      final List<MvInfo> _result = new ArrayList<MvInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MvInfo _item_1;
        final LocalFileInfo _tmpLocalFile;
        // A LocalFileInfo is built unless both localPath and localQuality are NULL; only when both
        // are NULL does the MvInfo get a null local file.
        if (!(_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality))) {
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfLocalPath);
          final int _tmpQuality;
          _tmpQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
          _tmpLocalFile = new LocalFileInfo(_tmpPath,_tmpQuality);
        }  else  {
          _tmpLocalFile = null;
        }
        _item_1 = new MvInfo();
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _item_1.setKey(_tmpKey);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final MvType _tmpType;
        // The stored type int is turned back into an MvType by the converter used on write.
        _tmpType = MvTypeConverter.toType(_cursor.getInt(_cursorIndexOfType));
        _item_1.setType(_tmpType);
        final String _tmpVid;
        _tmpVid = _cursor.getString(_cursorIndexOfVid);
        _item_1.setVid(_tmpVid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        // Singers are kept in one text column and parsed back into the MvInfo form by its
        // SingerConverter.
        _item_1.setSingers(MvInfo.SingerConverter.toSingers(_cursor.getString(_cursorIndexOfSingers)));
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
        // The stored status int is mapped to the MvInfo status type through MvStatusConverter.
        _item_1.setStatus(MvStatusConverter.toType(_cursor.getInt(_cursorIndexOfStatus)));
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item_1.setDuration(_tmpDuration);
        // The local file decided at the top of the loop is attached last, after the scalar fields.
        _item_1.setLocalFile(_tmpLocalFile);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MvInfo> _query2$app_release(final String uin, final long id, final RelateType type,
      final int[] status) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT mvinfo.* FROM mvlist INNER JOIN mvinfo ON mvlist.mvId = mvinfo.id AND mvlist.mvType = mvinfo.type WHERE mvlist.uin = ");
    _sb.append("?");
    _sb.append(" AND mvlist.id = ");
    _sb.append("?");
    _sb.append(" AND mvlist.type = ");
    _sb.append("?");
    _sb.append(" AND mvlist.status IN (");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") ORDER BY mvlist.`order` DESC");
    final String _sql = _sb.toString();
    // With no modifyStatus placeholder the fixed part is three arguments: for status {3}, the
    // argument count is 3 + 1 = 4 and 3 goes to argument 4.
    final int _argCount = 1 + 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // uin is now argument 1 because the join clause has no placeholder ahead of it.
    int _argIndex = 1;
    if (uin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uin);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, RelateTypeConverter.toInt(type));
    _argIndex = 4;
    // Status values start at argument 4 and follow the array order, one per placeholder appended
    // above.
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Same column lookups as in _query1$app_release; both methods have to read the same mvinfo
      // columns to build matching MvInfo objects.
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
        final MvInfo _item_1;
        final LocalFileInfo _tmpLocalFile;
        // Same local file rule as above: a LocalFileInfo exists unless both of its columns are
        // NULL.
        if (!(_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality))) {
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfLocalPath);
          final int _tmpQuality;
          _tmpQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
          _tmpLocalFile = new LocalFileInfo(_tmpPath,_tmpQuality);
        }  else  {
          _tmpLocalFile = null;
        }
        _item_1 = new MvInfo();
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        _item_1.setKey(_tmpKey);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final MvType _tmpType;
        _tmpType = MvTypeConverter.toType(_cursor.getInt(_cursorIndexOfType));
        _item_1.setType(_tmpType);
        final String _tmpVid;
        _tmpVid = _cursor.getString(_cursorIndexOfVid);
        _item_1.setVid(_tmpVid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        _item_1.setSingers(MvInfo.SingerConverter.toSingers(_cursor.getString(_cursorIndexOfSingers)));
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
        _item_1.setStatus(MvStatusConverter.toType(_cursor.getInt(_cursorIndexOfStatus)));
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item_1.setDuration(_tmpDuration);
        _item_1.setLocalFile(_tmpLocalFile);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object even when the loop throws.
      _cursor.close();
      _statement.release();
    }
  }
}
