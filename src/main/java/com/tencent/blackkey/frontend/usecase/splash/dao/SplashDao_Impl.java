/*
 * Stores and reads Splash records in the SQLite table `Splash` through androidx.room. The
 * constructor builds four reusable statements: insert, delete by flashId, full-row update and
 * delete-all. Every write method runs its statement inside a database transaction in the same
 * order: beginTransaction, do the work, setTransactionSuccessful, then endTransaction in finally.
 * An exception therefore skips the success mark and the work is rolled back. Both Date columns
 * pass through one shared DateConverter in each direction and are stored as nullable longs, and
 * queryValidSplash rebuilds Splash objects from cursor rows by column name.
 */
package com.tencent.blackkey.frontend.usecase.splash.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.blackkey.frontend.usecase.splash.persistence.DateConverter;
import com.tencent.blackkey.frontend.usecase.splash.persistence.Splash;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Concrete SplashDao backed by the given RoomDatabase. upsert and upsertBulk reuse the superclass
 * logic but wrap it in this class's transaction handling.
 */
public final class SplashDao_Impl extends SplashDao {
  private final RoomDatabase __db;

  /**
   * Bound per entity with INSERT OR IGNORE, so a row that breaks a table constraint is skipped
   * rather than raising an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSplash;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSplash;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSplash;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final DateConverter __dateConverter = new DateConverter();

  public SplashDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSplash = new EntityInsertionAdapter<Splash>(__db) {
      @Override
      public String createQuery() {
        // The 18 placeholders map in order to the bind indexes below. Adding or reordering a
        // column means changing the column list, this VALUES count and every bind index together.
        return "INSERT OR IGNORE INTO `Splash`(`flashId`,`name`,`subName`,`contentType`,`jumpOver`,`startTime`,`endTime`,`jumpScheme`,`resType`,`resUrl`,`displayTime`,`pic480x800`,`pic640x960`,`pic720x1280`,`pic640x1136`,`pic750x1334`,`pic1125x2436`,`pic1080x1920`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Splash value) {
        // flashId is a primitive and always bound. Each String field binds SQL NULL when the
        // getter returns null, because bindString does not accept null.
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
        // startTime becomes a Long via the converter. A null result is stored as NULL, and the
        // same pattern follows for endTime at index 7.
        final Long _tmp;
        _tmp = __dateConverter.dateToTimestamp(value.getStartTime());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.dateToTimestamp(value.getEndTime());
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
        // displayTime, contentType, jumpOver and resType are int getters, widened to long for
        // binding.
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
    // Deletion matches on flashId alone, so every other field of the passed entity is ignored.
    this.__deletionAdapterOfSplash = new EntityDeletionOrUpdateAdapter<Splash>(__db) {
      @Override
      public String createQuery() {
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
        // Sets all 18 columns, flashId included, and then matches the old row with a 19th
        // placeholder. Because both come from the same getter, the key never changes through this
        // statement.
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
        _tmp = __dateConverter.dateToTimestamp(value.getStartTime());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.dateToTimestamp(value.getEndTime());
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
        // The WHERE value. Without it the statement would have an unbound parameter and would
        // match no row.
        stmt.bindLong(19, value.getFlashId());
      }
    };
    // Deletes every row with no parameters. A SharedSQLiteStatement hands out one compiled
    // statement, obtained through acquire and returned through release.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Splash";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    // The statement is acquired before the transaction starts. It is released in finally after
    // endTransaction, so it goes back to the pool even when the delete throws.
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
  public void deleteBulk(Collection<Splash> entities) {
    __db.beginTransaction();
    try {
      // Deletes each entity one at a time by flashId inside a single transaction, so all or none
      // of the deletes commit. An empty collection runs no statements and commits an empty
      // transaction.
      __deletionAdapterOfSplash.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertBulk(Collection<Splash> entities) {
    __db.beginTransaction();
    try {
      // Returns one id per entity, in the collection's iteration order. For a row skipped by OR
      // IGNORE the id is -1, for example three entities where the second conflicts give [id, -1,
      // id].
      long[] _result = __insertionAdapterOfSplash.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Splash> queryValidSplash(Date current) {
    // Both comparisons are strict, and a NULL startTime or endTime never satisfies them. For
    // example, with startTime 1000 and endTime 2000, a current of 1500 matches, while a current of
    // 1000 or 2000 does not.
    final String _sql = "SELECT * FROM Splash WHERE startTime < ? AND endTime > ?";
    // Takes a pooled query object sized for two arguments. It is released in finally once the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    // The same Date is converted separately for each placeholder. If the converter yields null,
    // both bind NULL, the comparisons cannot hold and the list comes back empty.
    _tmp = __dateConverter.dateToTimestamp(current);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dateConverter.dateToTimestamp(current);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Runs outside any transaction. The read is not grouped with the writes of other methods.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result set lacks a column, for example after a schema
      // change.
      final int _cursorIndexOfFlashId = _cursor.getColumnIndexOrThrow("flashId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfSubName = _cursor.getColumnIndexOrThrow("subName");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfJumpOver = _cursor.getColumnIndexOrThrow("jumpOver");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfJumpScheme = _cursor.getColumnIndexOrThrow("jumpScheme");
      final int _cursorIndexOfResType = _cursor.getColumnIndexOrThrow("resType");
      final int _cursorIndexOfResUrl = _cursor.getColumnIndexOrThrow("resUrl");
      final int _cursorIndexOfDisplayTime = _cursor.getColumnIndexOrThrow("displayTime");
      final int _cursorIndexOfPic480x800 = _cursor.getColumnIndexOrThrow("pic480x800");
      final int _cursorIndexOfPic640x960 = _cursor.getColumnIndexOrThrow("pic640x960");
      final int _cursorIndexOfPic720x1280 = _cursor.getColumnIndexOrThrow("pic720x1280");
      final int _cursorIndexOfPic640x1136 = _cursor.getColumnIndexOrThrow("pic640x1136");
      final int _cursorIndexOfPic750x1334 = _cursor.getColumnIndexOrThrow("pic750x1334");
      final int _cursorIndexOfPic1125x2436 = _cursor.getColumnIndexOrThrow("pic1125x2436");
      final int _cursorIndexOfPic1080x1920 = _cursor.getColumnIndexOrThrow("pic1080x1920");
      // Sized from the row count so the list does not grow while filling. It holds zero elements
      // when nothing matches.
      final List<Splash> _result = new ArrayList<Splash>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Splash _item;
        final long _tmpFlashId;
        // flashId and the int columns are read with primitive getters, while String columns read
        // back as null when stored as NULL.
        _tmpFlashId = _cursor.getLong(_cursorIndexOfFlashId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpSubName;
        _tmpSubName = _cursor.getString(_cursorIndexOfSubName);
        final int _tmpContentType;
        _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
        final int _tmpJumpOver;
        _tmpJumpOver = _cursor.getInt(_cursorIndexOfJumpOver);
        final Date _tmpStartTime;
        final Long _tmp_2;
        // isNull is checked first because getLong has no way to report NULL. A missing startTime
        // thus reaches the converter as null rather than as a number.
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStartTime = __dateConverter.fromTimestamp(_tmp_2);
        final Date _tmpEndTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEndTime = __dateConverter.fromTimestamp(_tmp_3);
        final String _tmpJumpScheme;
        _tmpJumpScheme = _cursor.getString(_cursorIndexOfJumpScheme);
        final int _tmpResType;
        _tmpResType = _cursor.getInt(_cursorIndexOfResType);
        final String _tmpResUrl;
        _tmpResUrl = _cursor.getString(_cursorIndexOfResUrl);
        final int _tmpDisplayTime;
        _tmpDisplayTime = _cursor.getInt(_cursorIndexOfDisplayTime);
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
        // Arguments follow the Splash constructor's parameter order exactly, which is the same
        // order as the insert column list.
        _item = new Splash(_tmpFlashId,_tmpName,_tmpSubName,_tmpContentType,_tmpJumpOver,_tmpStartTime,_tmpEndTime,_tmpJumpScheme,_tmpResType,_tmpResUrl,_tmpDisplayTime,_tmpPic480x800,_tmpPic640x960,_tmpPic720x1280,_tmpPic640x1136,_tmpPic750x1334,_tmpPic1125x2436,_tmpPic1080x1920);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before releasing the query, and in finally, so both are freed even if a
      // getter or the constructor throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateBulk(Collection<Splash> entities) {
    __db.beginTransaction();
    try {
      // Applies the full-row update to each entity in turn within one transaction. Rows whose
      // flashId is absent are left unchanged, and the per-row counts are not returned.
      __updateAdapterOfSplash.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertBulk(Collection<Splash> entity) {
    __db.beginTransaction();
    try {
      // Any calls the superclass makes on this DAO open nested transactions. They all commit or
      // roll back together with this one.
      super.upsertBulk(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Splash entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSplash.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(Splash entity) {
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row.
      long _result = __insertionAdapterOfSplash.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Splash entity) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed. This is 0 when no row has the entity's flashId
      // or the update was ignored.
      _total += __updateAdapterOfSplash.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Splash upsert(Splash entity) {
    __db.beginTransaction();
    try {
      // Returns whatever the superclass upsert produces. That value is only handed back after the
      // transaction has been marked successful.
      Splash _result = super.upsert(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
