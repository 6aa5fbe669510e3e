/*
 * Room implementation of SplashDao. The constructor builds an insertion adapter, a
 * delete-by-flashId adapter, an update adapter and a shared DELETE statement, all tied to one
 * RoomDatabase and all converting Date columns through one shared DateConverter. Every write
 * method runs its adapter inside beginTransaction, setTransactionSuccessful and endTransaction, so
 * an exception ends the transaction without marking it successful and its changes are rolled back.
 * findActiveByDate runs a raw SELECT, binds the same timestamp to both placeholders and maps each
 * cursor row back into a Splash.
 */
package com.tencent.blackkey.frontend.usecase.splash.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.tencent.blackkey.frontend.usecase.splash.persistence.DateConverter;
import com.tencent.blackkey.frontend.usecase.splash.persistence.Splash;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SplashDaoImpl extends SplashDao {
  private final RoomDatabase __db;
  
  /**
   * Uses INSERT OR IGNORE, so a row that breaks a table constraint is skipped instead of failing
   * the call or replacing the stored row.
   */
  private final EntityInsertionAdapter<Splash> __insertionAdapterOfSplash;
  
  private final EntityDeletionOrUpdateAdapter<Splash> __deletionAdapterOfSplash;

  private final EntityDeletionOrUpdateAdapter<Splash> __updateAdapterOfSplash;
  
  /**
   * One compiled DELETE statement is reused across calls. Each acquire must be paired with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  
  /**
   * Converts Date fields to Long timestamps for binding and back to Date when reading. A null
   * result from the converter is bound as SQL NULL.
   */
  private final DateConverter __dateConverter = new DateConverter();
  
  public SplashDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSplash = new EntityInsertionAdapter<Splash>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 18 in bind below, and the update
        // statement uses the same order.
        return "INSERT OR IGNORE INTO `Splash`(`flashId`,`name`,`subName`,`contentType`,`jumpOver`,`startTime`,`endTime`,`jumpScheme`,`resType`,`resUrl`,`displayTime`,`pic480x800`,`pic640x960`,`pic720x1280`,`pic640x1136`,`pic750x1334`,`pic1125x2436`,`pic1080x1920`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Splash value) {
        // Primitive fields are bound directly. Each nullable String or converted Date is checked
        // first and bound as NULL when absent.
        stmt.bindLong(1, value.getFlashId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSubName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubName());
        }
        stmt.bindLong(4, value.getContentType());
        stmt.bindLong(5, value.getJumpOver());
        final Long _tmp;
        _tmp = __dateConverter.toTimestamp(value.getStartTime());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toTimestamp(value.getEndTime());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.getJumpScheme() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJumpScheme());
        }
        stmt.bindLong(9, value.getResType());
        if (value.getResUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getResUrl());
        }
        stmt.bindLong(11, value.getDisplayTime());
        if (value.getPic480x800() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPic480x800());
        }
        if (value.getPic640x960() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPic640x960());
        }
        if (value.getPic720x1280() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPic720x1280());
        }
        if (value.getPic640x1136() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPic640x1136());
        }
        if (value.getPic750x1334() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPic750x1334());
        }
        if (value.getPic1125x2436() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPic1125x2436());
        }
        if (value.getPic1080x1920() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPic1080x1920());
        }
      }
    };
    this.__deletionAdapterOfSplash = new EntityDeletionOrUpdateAdapter<Splash>(__db) {
      @Override
      public String createQuery() {
        // Only flashId is bound, so every other field of the Splash passed in has no effect on
        // which row is deleted.
        return "DELETE FROM `Splash` WHERE `flashId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Splash value) {
        stmt.bindLong(1, value.getFlashId());
      }
    };
    this.__updateAdapterOfSplash = new EntityDeletionOrUpdateAdapter<Splash>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR IGNORE a conflicting update is skipped and counts as zero changed rows.
        return "UPDATE OR IGNORE `Splash` SET `flashId` = ?,`name` = ?,`subName` = ?,`contentType` = ?,`jumpOver` = ?,`startTime` = ?,`endTime` = ?,`jumpScheme` = ?,`resType` = ?,`resUrl` = ?,`displayTime` = ?,`pic480x800` = ?,`pic640x960` = ?,`pic720x1280` = ?,`pic640x1136` = ?,`pic750x1334` = ?,`pic1125x2436` = ?,`pic1080x1920` = ? WHERE `flashId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Splash value) {
        stmt.bindLong(1, value.getFlashId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSubName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubName());
        }
        stmt.bindLong(4, value.getContentType());
        stmt.bindLong(5, value.getJumpOver());
        final Long _tmp;
        _tmp = __dateConverter.toTimestamp(value.getStartTime());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toTimestamp(value.getEndTime());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.getJumpScheme() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJumpScheme());
        }
        stmt.bindLong(9, value.getResType());
        if (value.getResUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getResUrl());
        }
        stmt.bindLong(11, value.getDisplayTime());
        if (value.getPic480x800() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPic480x800());
        }
        if (value.getPic640x960() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPic640x960());
        }
        if (value.getPic720x1280() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPic720x1280());
        }
        if (value.getPic640x1136() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPic640x1136());
        }
        if (value.getPic750x1334() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPic750x1334());
        }
        if (value.getPic1125x2436() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPic1125x2436());
        }
        if (value.getPic1080x1920() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPic1080x1920());
        }
        // Parameter 19 feeds the WHERE clause. It is the same flashId bound at index 1, so the key
        // is rewritten to itself and the row is found by the object's flashId. For example, an
        // object with flashId 7 updates only the row whose flashId is 7.
        stmt.bindLong(19, value.getFlashId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every Splash row is removed.
        final String _query = "DELETE FROM Splash";
        return _query;
      }
    };
  }

  @Override
  public long[] insertAllGetIds(final Collection<Splash> objects) {
    __db.beginTransaction();
    try {
      // Returns one row id per element in the collection's iteration order. When a row is ignored,
      // SQLite reports -1 for it.
      long[] _result = __insertionAdapterOfSplash.insertAndReturnIdsArray(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<Splash> objects) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSplash.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Splash object) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted. That count is dropped here, so deleting a
      // missing flashId passes silently.
      __deletionAdapterOfSplash.handle(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Splash object) {
    __db.beginTransaction();
    try {
      // The total is 1 when a row with the object's flashId was updated. It is 0 when no row
      // matched or the update was ignored.
      int _total = 0;
      _total += __updateAdapterOfSplash.handle(object);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Splash object) {
    __db.beginTransaction();
    try {
      // The returned id is -1 when the insert was ignored.
      long _result = __insertionAdapterOfSplash.insertAndReturnId(object);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final Collection<Splash> objects) {
    __db.beginTransaction();
    try {
      // All objects are updated in one transaction. The per-row counts are not returned.
      __updateAdapterOfSplash.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts. It is released in the finally block
    // after endTransaction, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Splash> findActiveByDate(final Date time) {
    // Both bounds are strict. With startTime 1000 and endTime 2000, a time of 1500 matches, but
    // 1000 and 2000 do not. A row with a NULL startTime or endTime never matches, and a NULL bound
    // for time makes every comparison unknown, which yields an empty list.
    final String _sql = "SELECT * FROM Splash WHERE startTime < ? AND endTime > ?";
    // The query is sized for two arguments and released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dateConverter.toTimestamp(time);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    // The same Date is converted again for the second placeholder, so both comparisons use one
    // timestamp.
    _tmp_1 = __dateConverter.toTimestamp(time);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is resolved once, before the loop. A missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfFlashId = _cursor.getColumnIndexOrThrow("flashId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSubName = _cursor.getColumnIndexOrThrow("subName");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfJumpover = _cursor.getColumnIndexOrThrow("jumpOver");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("jumpScheme");
      final int _cursorIndexOfResType = _cursor.getColumnIndexOrThrow("resType");
      final int _cursorIndexOfResUrl = _cursor.getColumnIndexOrThrow("resUrl");
      final int _cursorIndexOfShowDuration = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfPic480x800 = _cursor.getColumnIndexOrThrow("pic480x800");
      final int _cursorIndexOfPic640x960 = _cursor.getColumnIndexOrThrow("pic640x960");
      final int _cursorIndexOfPic720x1280 = _cursor.getColumnIndexOrThrow("pic720x1280");
      final int _cursorIndexOfPic640x1136 = _cursor.getColumnIndexOrThrow("pic640x1136");
      final int _cursorIndexOfPic750x1334 = _cursor.getColumnIndexOrThrow("pic750x1334");
      final int _cursorIndexOfPic1125x2436 = _cursor.getColumnIndexOrThrow("pic1125x2436");
      final int _cursorIndexOfPic1080x1920 = _cursor.getColumnIndexOrThrow("pic1080x1920");
      // The list capacity is preset from the row count. An empty result returns an empty list,
      // never null.
      final List<Splash> _result = new ArrayList<Splash>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Splash _item;
        final long _tmpFlashId;
        _tmpFlashId = _cursor.getLong(_cursorIndexOfFlashId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpSubName;
        _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
        final int _tmpContentType;
        _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
        final int _tmpJumpOver;
        _tmpJumpOver = _cursor.getInt(_cursorIndexOfJumpover);
        final Long _tmp_2;
        // NULL is checked before getLong, because getLong would return 0 for NULL and the
        // converter would then see a timestamp instead of null.
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        final Date _tmpStartTime;
        _tmpStartTime = __dateConverter.toDate(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        final Date _tmpEndTime;
        _tmpEndTime = __dateConverter.toDate(_tmp_3);
        final String _tmpUrl;
        // The jumpScheme column becomes the eighth constructor argument of Splash.
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpResType;
        _tmpResType = _cursor.getInt(_cursorIndexOfResType);
        final String _tmpResUrl;
        _tmpResUrl = _cursor.getString(_cursorIndexOfResUrl);
        final int _tmpShowDuration;
        _tmpShowDuration = _cursor.getInt(_cursorIndexOfShowDuration);
        final String _tmpPic480x800;
        _tmpPic480x800 = _cursor.getString(_cursorIndexOfPic480x800);
        final String _tmpPic640x960;
        _tmpPic640x960 = _cursor.getString(_cursorIndexOfPic640x960);
        final String _tmpPic720x1280;
        _tmpPic720x1280 = _cursor.getString(_cursorIndexOfPic720x1280);
        final String _tmpPic640x1136;
        _tmpPic640x1136 = _cursor.getString(_cursorIndexOfPic640x1136);
        final String _tmpPic750x1334;
        _tmpPic750x1334 = _cursor.getString(_cursorIndexOfPic750x1334);
        final String _tmpPic1125x2436;
        _tmpPic1125x2436 = _cursor.getString(_cursorIndexOfPic1125x2436);
        final String _tmpPic1080x1920;
        _tmpPic1080x1920 = _cursor.getString(_cursorIndexOfPic1080x1920);
        // The argument order must match the Splash constructor and follows the same column order
        // used by the insert and update statements.
        _item = new Splash(_tmpFlashId,_tmpName,_tmpSubName,_tmpContentType,_tmpJumpOver,_tmpStartTime,_tmpEndTime,_tmpUrl,_tmpResType,_tmpResUrl,_tmpShowDuration,_tmpPic480x800,_tmpPic640x960,_tmpPic720x1280,_tmpPic640x1136,_tmpPic750x1334,_tmpPic1125x2436,_tmpPic1080x1920);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, so the statement can
      // be reused.
      _cursor.close();
      _statement.release();
    }
  }
}
