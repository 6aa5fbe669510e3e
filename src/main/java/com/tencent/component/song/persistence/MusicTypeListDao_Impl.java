/*
 * Maps `MusicTypeList` objects to rows of the `musictypelist` table and back, keyed by the triple
 * of `uin`, `id` and `type` that every delete, per-row update and single-row lookup uses in its
 * WHERE clause. Whole-entity writes go through three adapters built once in the constructor.
 * Single-column updates reuse pooled prepared statements. Reads bind their arguments into pooled
 * queries and rebuild each entity from a cursor. Every write, including the superclass's upsert
 * logic, runs inside a database transaction, so a failing step rolls back the whole call instead
 * of leaving a partial write.
 */
package com.tencent.component.song.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Concrete DAO that implements the abstract members of `MusicTypeListDao` against the
 * `RoomDatabase` passed to the constructor; it holds no mutable state of its own beyond the
 * reusable statements created once per instance.
 */
public final class MusicTypeListDao_Impl extends MusicTypeListDao {
  /**
   * Database every statement and query here runs against, and the owner of the transactions the
   * write methods open and close.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the 18-column INSERT used by `insert` and `insertBulk`; the adapter compiles
   * the statement once and rebinds it per entity.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMusicTypeList;

  /**
   * Deletes one row per entity, matched only on the key triple `uin`, `id`, `type`; every other
   * field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMusicTypeList;

  /**
   * Rewrites every column of the row matched by the entity's key triple, used by `update` and
   * `updateBulk`.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMusicTypeList;

  /**
   * Each `SharedSQLiteStatement` field holds one fixed SQL string; `acquire` hands out the cached
   * compiled statement when it is free, and `release` must be called afterwards so the next caller
   * can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOrder;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNum;

  private final SharedSQLiteStatement __preparedStmtOfUpdateModify;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePicture;

  /**
   * Statement with no bound arguments that empties the table for all users and types at once.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Matches rows by `id` alone, unlike the other per-row statements, which also match `uin` and
   * `type`.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateType;

  /**
   * All adapters and shared statements are created here but compile their SQL lazily, when first
   * used; the same database is also handed to the superclass through `super(__db)`.
   */
  public MusicTypeListDao_Impl(SongDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfMusicTypeList = new EntityInsertionAdapter<MusicTypeList>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that would violate a uniqueness constraint silently skipped
        // instead of raising an exception; the column order here fixes the bind index of each
        // value in `bind` below.
        return "INSERT OR IGNORE INTO `MusicTypeList`(`order`,`status`,`modifyStatus`,`name`,`author`,`authorId`,`num`,`pic`,`condition`,`fid`,`create`,`modify`,`playCount`,`favCount`,`dirType`,`uin`,`id`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicTypeList value) {
        // Indices 1 to 18 follow the column list of the INSERT exactly; inserting, removing or
        // reordering a column requires shifting every later index, or values land in the wrong
        // columns.
        stmt.bindLong(1, value.getOrder());
        stmt.bindLong(2, value.getStatus());
        stmt.bindLong(3, value.getModifyStatus());
        // Nullable String fields are bound as SQL NULL because binding a null Java string directly
        // is not allowed; numeric fields come from primitive getters and are always bound as
        // longs.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthor());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAuthorId());
        }
        stmt.bindLong(7, value.getNum());
        if (value.getPic() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPic());
        }
        stmt.bindLong(9, value.getCondition());
        stmt.bindLong(10, value.getFid());
        stmt.bindLong(11, value.getCreate());
        stmt.bindLong(12, value.getModify());
        if (value.getPlayCount() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPlayCount());
        }
        if (value.getFavCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFavCount());
        }
        // `dirType` and `type` are enum-like values stored as integers through
        // `RelateTypeConverter.toInt`; reads convert them back with `toType` and `toRelateType`,
        // so the two directions must stay in agreement.
        stmt.bindLong(15, RelateTypeConverter.toInt(value.getDirType()));
        if (value.getUin() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUin());
        }
        // `id` and `type`, bound last at 17 and 18, together with `uin` at 16 form the key triple
        // that the delete, update and lookup statements match on.
        stmt.bindLong(17, value.getId());
        stmt.bindLong(18, RelateTypeConverter.toInt(value.getType()));
      }
    };
    this.__deletionAdapterOfMusicTypeList = new EntityDeletionOrUpdateAdapter<MusicTypeList>(__db) {
      @Override
      public String createQuery() {
        // A row is deleted only when all three key columns match, so two entities that share an
        // `id` but differ in `uin` or `type` are distinct rows.
        return "DELETE FROM `MusicTypeList` WHERE `uin` = ? AND `id` = ? AND `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicTypeList value) {
        // A null `uin` binds NULL, and `uin = NULL` is never true in SQL, so an entity with a null
        // `uin` deletes nothing.
        if (value.getUin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUin());
        }
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, RelateTypeConverter.toInt(value.getType()));
      }
    };
    this.__updateAdapterOfMusicTypeList = new EntityDeletionOrUpdateAdapter<MusicTypeList>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats the key columns and the WHERE clause matches on them, which is why
        // 21 values are bound; OR IGNORE skips the row rather than failing if the new values would
        // break a constraint.
        return "UPDATE OR IGNORE `MusicTypeList` SET `order` = ?,`status` = ?,`modifyStatus` = ?,`name` = ?,`author` = ?,`authorId` = ?,`num` = ?,`pic` = ?,`condition` = ?,`fid` = ?,`create` = ?,`modify` = ?,`playCount` = ?,`favCount` = ?,`dirType` = ?,`uin` = ?,`id` = ?,`type` = ? WHERE `uin` = ? AND `id` = ? AND `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicTypeList value) {
        // Indices 1 to 18 mirror the insert binding, so the full entity state overwrites the
        // stored row, including fields the caller did not change.
        stmt.bindLong(1, value.getOrder());
        stmt.bindLong(2, value.getStatus());
        stmt.bindLong(3, value.getModifyStatus());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthor());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAuthorId());
        }
        stmt.bindLong(7, value.getNum());
        if (value.getPic() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPic());
        }
        stmt.bindLong(9, value.getCondition());
        stmt.bindLong(10, value.getFid());
        stmt.bindLong(11, value.getCreate());
        stmt.bindLong(12, value.getModify());
        if (value.getPlayCount() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPlayCount());
        }
        if (value.getFavCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFavCount());
        }
        stmt.bindLong(15, RelateTypeConverter.toInt(value.getDirType()));
        if (value.getUin() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUin());
        }
        stmt.bindLong(17, value.getId());
        stmt.bindLong(18, RelateTypeConverter.toInt(value.getType()));
        // Indices 19 to 21 bind the same key values again for the WHERE clause, so the key columns
        // written at 16 to 18 equal the matched ones and a row's key never changes through this
        // path.
        if (value.getUin() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUin());
        }
        stmt.bindLong(20, value.getId());
        stmt.bindLong(21, RelateTypeConverter.toInt(value.getType()));
      }
    };
    this.__preparedStmtOfUpdateOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes `order` and `modifyStatus` together in one statement, so the two columns cannot
        // diverge; OR ABORT rolls back just this statement on a constraint violation and raises an
        // exception.
        final String _query = "UPDATE OR ABORT musictypelist SET `order`=?,`modifyStatus`=? WHERE uin=? AND id=? AND type=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only `num` on the row matched by the key triple; the bind order is num, uin, id,
        // type.
        final String _query = "UPDATE OR ABORT musictypelist SET num=? WHERE uin=? AND id=? AND type=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateModify = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only `modify` on the row matched by the key triple, with the new value bound
        // first.
        final String _query = "UPDATE OR ABORT musictypelist SET modify=? WHERE uin=? AND id=? AND type=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePicture = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only `pic`; a null picture is bound as NULL, which clears the stored value.
        final String _query = "UPDATE OR ABORT musictypelist SET pic=? WHERE uin=? AND id=? AND type=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so all rows of every `uin` and `type` are removed.
        final String _query = "DELETE FROM musictypelist";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new value is written to the `dirType` column, not to `type`, and every row whose
        // `id` matches is changed regardless of its `uin` or `type`.
        final String _query = "UPDATE OR ABORT musictypelist SET dirType=? WHERE id=?";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity inside its own transaction and returns the row id reported by the platform;
   * when OR IGNORE skips a conflicting row, no row is inserted and the platform's insert call
   * reports -1.
   */
  @Override
  public long insert(final MusicTypeList musicTypeList) {
    __db.beginTransaction();
    try {
      // The adapter binds the entity through the `bind` method above and executes the INSERT.
      long _result = __insertionAdapterOfMusicTypeList.insertAndReturnId(musicTypeList);
      // Marking the transaction successful before `endTransaction` is what commits it; if the
      // insert throws, this line is skipped and `endTransaction` in the finally block rolls the
      // work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching the entity's key triple; a missing row is not an error, and the
   * number of affected rows is discarded.
   */
  @Override
  public void delete(final MusicTypeList musicTypeList) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMusicTypeList.handle(musicTypeList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every entity in one transaction, so either all rows are rewritten or, if any statement
   * throws, none are; entities whose key matches no row are skipped without error.
   */
  @Override
  public void updateBulk(final Collection<MusicTypeList> musicTypeLists) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMusicTypeList.handleMultiple(musicTypeLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, which is 1 when a row matched the key triple and 0 when
   * none did or when OR IGNORE skipped the update.
   */
  @Override
  public int update(final MusicTypeList musicTypeList) {
    __db.beginTransaction();
    try {
      int _result = __updateAdapterOfMusicTypeList.handle(musicTypeList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all entities in one transaction and returns one row id per entity, in the collection's
   * iteration order; an entry is -1 where OR IGNORE skipped that entity.
   */
  @Override
  public long[] insertBulk(final Collection<MusicTypeList> musicTypeLists) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfMusicTypeList.insertAndReturnIdsArray(musicTypeLists);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all the given entities in one transaction, matching each on its key triple.
   */
  @Override
  public void deleteBulk(final Collection<MusicTypeList> musicTypeLists) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMusicTypeList.handleMultiple(musicTypeLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets the position and modify status of one row in a single statement; because the read queries
   * sort by `order` descending, a larger `order` value moves the list earlier in their results.
   */
  @Override
  public void updateOrder$blackkey(final String uin, final long id, final RelateType type, final long order,
      final int modifyStatus) {
    // The statement is acquired before the transaction starts and released only after the
    // transaction ends, so no other caller can rebind it while this call is using it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrder.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, order);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, modifyStatus);
      _argIndex = 3;
      // A null `uin` binds NULL, which matches no row, so the call then changes nothing.
      if (uin == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uin);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, id);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, RelateTypeConverter.toInt(type));
      // The count of affected rows is dropped, so a key triple that matches no row passes
      // silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must follow `endTransaction` in the finally block; if it is skipped, the cached
      // statement stays marked as in use and later calls must compile a new one.
      __preparedStmtOfUpdateOrder.release(_stmt);
    }
  }

  /**
   * Overwrites the stored `num` of one row matched by uin, id and type, within its own
   * transaction.
   */
  @Override
  public void updateNum(final String uin, final long id, final RelateType type, final int num) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNum.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, num);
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNum.release(_stmt);
    }
  }

  /**
   * Overwrites the stored `modify` value of one row matched by the key triple; like the other
   * single-column updates, it reports nothing when no row matches.
   */
  @Override
  public void _updateModify$blackkey(final String uin, final long id, final RelateType type,
      final long modify) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateModify.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, modify);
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateModify.release(_stmt);
    }
  }

  /**
   * Replaces the stored `pic` of one row; passing null clears it because the null is bound as SQL
   * NULL rather than skipped.
   */
  @Override
  public void updatePicture(final String uin, final long id, final RelateType type,
      final String pic) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePicture.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (pic == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, pic);
      }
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePicture.release(_stmt);
    }
  }

  /**
   * Clears the whole table in one transaction, including the rows of every user and type.
   */
  @Override
  public void deleteAll() {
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

  /**
   * Changes the stored `dirType` of every row that has the given `id`, across all users and types,
   * because the statement matches on `id` only.
   */
  @Override
  public void updateType(final long id, final MusicListType type) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // `type` here is a `MusicListType`, so this uses the same converter overload as the
      // `dirType` column in the entity binding.
      _stmt.bindLong(_argIndex, RelateTypeConverter.toInt(type));
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateType.release(_stmt);
    }
  }

  /**
   * Returns the rows of one user and type whose `status` is in the given set, sorted by `order`
   * descending; the SQL is rebuilt on every call because the number of placeholders depends on how
   * many status values are passed.
   */
  @Override
  public List<MusicTypeList> _query1$blackkey(final String uin, final RelateType type,
      final int... status) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM musictypelist WHERE uin=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status in (");
    // Passing a null array instead of values throws a NullPointerException here, before any query
    // runs.
    final int _inputSize = status.length;
    // Appends one `?` per status value, separated by commas; for status {1, 2} the clause becomes
    // `status in (?,?)`, and with no values it becomes `in ()`, which SQLite accepts and treats as
    // matching nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY `order` DESC");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments (uin and type) plus one per status value; with status {1, 2} this gives
    // 4 arguments.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (uin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uin);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, RelateTypeConverter.toInt(type));
    _argIndex = 3;
    // Status values fill the indices from 3 upward in array order; for status {1, 2}, index 3 gets
    // 1 and index 4 gets 2.
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The query runs outside any transaction opened here; the cursor must be closed and the pooled
    // query released, which the finally block below does.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name so the mapping does not depend on column order in `SELECT
      // *`; a missing column throws instead of reading the wrong data.
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfModifyStatus = _cursor.getColumnIndexOrThrow("modifyStatus");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfAuthorId = _cursor.getColumnIndexOrThrow("authorId");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfPic = _cursor.getColumnIndexOrThrow("pic");
      final int _cursorIndexOfCondition = _cursor.getColumnIndexOrThrow("condition");
      final int _cursorIndexOfFid = _cursor.getColumnIndexOrThrow("fid");
      final int _cursorIndexOfCreate = _cursor.getColumnIndexOrThrow("create");
      final int _cursorIndexOfModify = _cursor.getColumnIndexOrThrow("modify");
      final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
      final int _cursorIndexOfFavCount = _cursor.getColumnIndexOrThrow("favCount");
      final int _cursorIndexOfDirType = _cursor.getColumnIndexOrThrow("dirType");
      final int _cursorIndexOfUin = _cursor.getColumnIndexOrThrow("uin");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // `getCount` is used to pre-size the list to the exact number of rows, so the list does not
      // grow while rows are added.
      final List<MusicTypeList> _result = new ArrayList<MusicTypeList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicTypeList _item_1;
        final String _tmpUin;
        _tmpUin = _cursor.getString(_cursorIndexOfUin);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final RelateType _tmpType;
        // The stored integer is turned back into a `RelateType` with the inverse of the converter
        // used when writing.
        _tmpType = RelateTypeConverter.toRelateType(_cursor.getInt(_cursorIndexOfType));
        // The key triple goes through the constructor, and each remaining column is then applied
        // with its setter.
        _item_1 = new MusicTypeList(_tmpUin,_tmpId,_tmpType);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfOrder);
        _item_1.setOrder(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.setStatus(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfModifyStatus);
        _item_1.setModifyStatus(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAuthor);
        _item_1.setAuthor(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfAuthorId);
        _item_1.setAuthorId(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfNum);
        _item_1.setNum(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfPic);
        _item_1.setPic(_tmp_7);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfCondition);
        _item_1.setCondition(_tmp_8);
        final long _tmp_9;
        _tmp_9 = _cursor.getLong(_cursorIndexOfFid);
        _item_1.setFid(_tmp_9);
        final long _tmp_10;
        _tmp_10 = _cursor.getLong(_cursorIndexOfCreate);
        _item_1.setCreate(_tmp_10);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfModify);
        _item_1.setModify(_tmp_11);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfPlayCount);
        _item_1.setPlayCount(_tmp_12);
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfFavCount);
        _item_1.setFavCount(_tmp_13);
        final MusicListType _tmp_14;
        // `dirType` is read back through `toType`, the inverse of the converter overload used when
        // writing it.
        _tmp_14 = RelateTypeConverter.toType(_cursor.getInt(_cursorIndexOfDirType));
        _item_1.setDirType(_tmp_14);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query statement happen even if mapping a row throws,
      // so neither is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows of one user and type that have exactly the given modify status, sorted by
   * `order` descending; the SQL is fixed, so it always binds exactly three arguments.
   */
  @Override
  public List<MusicTypeList> _query2$blackkey(final String uin, final RelateType type,
      final int modifyStatus) {
    // The parentheses around the last placeholder do not change the comparison; `modifyStatus=(?)`
    // behaves like `modifyStatus=?`.
    final String _sql = "SELECT * FROM musictypelist WHERE uin=? AND type=? AND modifyStatus=(?) ORDER BY `order` DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (uin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uin);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, RelateTypeConverter.toInt(type));
    _argIndex = 3;
    _statement.bindLong(_argIndex, modifyStatus);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfModifyStatus = _cursor.getColumnIndexOrThrow("modifyStatus");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfAuthorId = _cursor.getColumnIndexOrThrow("authorId");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfPic = _cursor.getColumnIndexOrThrow("pic");
      final int _cursorIndexOfCondition = _cursor.getColumnIndexOrThrow("condition");
      final int _cursorIndexOfFid = _cursor.getColumnIndexOrThrow("fid");
      final int _cursorIndexOfCreate = _cursor.getColumnIndexOrThrow("create");
      final int _cursorIndexOfModify = _cursor.getColumnIndexOrThrow("modify");
      final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
      final int _cursorIndexOfFavCount = _cursor.getColumnIndexOrThrow("favCount");
      final int _cursorIndexOfDirType = _cursor.getColumnIndexOrThrow("dirType");
      final int _cursorIndexOfUin = _cursor.getColumnIndexOrThrow("uin");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final List<MusicTypeList> _result = new ArrayList<MusicTypeList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicTypeList _item;
        final String _tmpUin;
        _tmpUin = _cursor.getString(_cursorIndexOfUin);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final RelateType _tmpType;
        _tmpType = RelateTypeConverter.toRelateType(_cursor.getInt(_cursorIndexOfType));
        _item = new MusicTypeList(_tmpUin,_tmpId,_tmpType);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfOrder);
        _item.setOrder(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfModifyStatus);
        _item.setModifyStatus(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfAuthorId);
        _item.setAuthorId(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfNum);
        _item.setNum(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfPic);
        _item.setPic(_tmp_7);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfCondition);
        _item.setCondition(_tmp_8);
        final long _tmp_9;
        _tmp_9 = _cursor.getLong(_cursorIndexOfFid);
        _item.setFid(_tmp_9);
        final long _tmp_10;
        _tmp_10 = _cursor.getLong(_cursorIndexOfCreate);
        _item.setCreate(_tmp_10);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfModify);
        _item.setModify(_tmp_11);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfPlayCount);
        _item.setPlayCount(_tmp_12);
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfFavCount);
        _item.setFavCount(_tmp_13);
        final MusicListType _tmp_14;
        _tmp_14 = RelateTypeConverter.toType(_cursor.getInt(_cursorIndexOfDirType));
        _item.setDirType(_tmp_14);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Combines both filters: `status` must be one of the given values and `modifyStatus` must equal
   * the given value, with rows sorted by `order` descending.
   */
  @Override
  public List<MusicTypeList> _query3$blackkey(final String uin, final RelateType type,
      final int[] status, final int modifyStatus) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM musictypelist WHERE uin=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status in (");
    // Unlike `_query1$blackkey`, `status` is a plain array parameter here, so callers must pass an
    // array explicitly; a null array still throws at `length`.
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND modifyStatus=(");
    _stringBuilder.append("?");
    _stringBuilder.append(") ORDER BY `order` DESC");
    final String _sql = _stringBuilder.toString();
    // Three fixed arguments (uin, type, modifyStatus) plus one per status value; for status {0, 1,
    // 2} that is 6.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (uin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uin);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, RelateTypeConverter.toInt(type));
    _argIndex = 3;
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The modify status goes in the slot right after the last status placeholder; with three
    // status values these fill indices 3 to 5, so it is bound at 3 + 3 = 6.
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, modifyStatus);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfModifyStatus = _cursor.getColumnIndexOrThrow("modifyStatus");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfAuthorId = _cursor.getColumnIndexOrThrow("authorId");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfPic = _cursor.getColumnIndexOrThrow("pic");
      final int _cursorIndexOfCondition = _cursor.getColumnIndexOrThrow("condition");
      final int _cursorIndexOfFid = _cursor.getColumnIndexOrThrow("fid");
      final int _cursorIndexOfCreate = _cursor.getColumnIndexOrThrow("create");
      final int _cursorIndexOfModify = _cursor.getColumnIndexOrThrow("modify");
      final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
      final int _cursorIndexOfFavCount = _cursor.getColumnIndexOrThrow("favCount");
      final int _cursorIndexOfDirType = _cursor.getColumnIndexOrThrow("dirType");
      final int _cursorIndexOfUin = _cursor.getColumnIndexOrThrow("uin");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final List<MusicTypeList> _result = new ArrayList<MusicTypeList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicTypeList _item_1;
        final String _tmpUin;
        _tmpUin = _cursor.getString(_cursorIndexOfUin);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final RelateType _tmpType;
        _tmpType = RelateTypeConverter.toRelateType(_cursor.getInt(_cursorIndexOfType));
        _item_1 = new MusicTypeList(_tmpUin,_tmpId,_tmpType);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfOrder);
        _item_1.setOrder(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.setStatus(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfModifyStatus);
        _item_1.setModifyStatus(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAuthor);
        _item_1.setAuthor(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfAuthorId);
        _item_1.setAuthorId(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfNum);
        _item_1.setNum(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfPic);
        _item_1.setPic(_tmp_7);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfCondition);
        _item_1.setCondition(_tmp_8);
        final long _tmp_9;
        _tmp_9 = _cursor.getLong(_cursorIndexOfFid);
        _item_1.setFid(_tmp_9);
        final long _tmp_10;
        _tmp_10 = _cursor.getLong(_cursorIndexOfCreate);
        _item_1.setCreate(_tmp_10);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfModify);
        _item_1.setModify(_tmp_11);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfPlayCount);
        _item_1.setPlayCount(_tmp_12);
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfFavCount);
        _item_1.setFavCount(_tmp_13);
        final MusicListType _tmp_14;
        _tmp_14 = RelateTypeConverter.toType(_cursor.getInt(_cursorIndexOfDirType));
        _item_1.setDirType(_tmp_14);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the single row matching the full key triple, or null when none exists; a null `uin`
   * always yields null because `uin=NULL` matches nothing.
   */
  @Override
  public MusicTypeList queryById(final String uin, final long id, final RelateType type) {
    // LIMIT 1 stops the scan after the first match; since uin, id and type form the key used by
    // every other write, at most one row is expected to match.
    final String _sql = "SELECT * FROM musictypelist WHERE uin=? AND id=? AND type=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfModifyStatus = _cursor.getColumnIndexOrThrow("modifyStatus");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfAuthorId = _cursor.getColumnIndexOrThrow("authorId");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfPic = _cursor.getColumnIndexOrThrow("pic");
      final int _cursorIndexOfCondition = _cursor.getColumnIndexOrThrow("condition");
      final int _cursorIndexOfFid = _cursor.getColumnIndexOrThrow("fid");
      final int _cursorIndexOfCreate = _cursor.getColumnIndexOrThrow("create");
      final int _cursorIndexOfModify = _cursor.getColumnIndexOrThrow("modify");
      final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
      final int _cursorIndexOfFavCount = _cursor.getColumnIndexOrThrow("favCount");
      final int _cursorIndexOfDirType = _cursor.getColumnIndexOrThrow("dirType");
      final int _cursorIndexOfUin = _cursor.getColumnIndexOrThrow("uin");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final MusicTypeList _result;
      // `moveToFirst` returns false on an empty cursor, which is the only way this method returns
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpUin;
        _tmpUin = _cursor.getString(_cursorIndexOfUin);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final RelateType _tmpType;
        _tmpType = RelateTypeConverter.toRelateType(_cursor.getInt(_cursorIndexOfType));
        _result = new MusicTypeList(_tmpUin,_tmpId,_tmpType);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfOrder);
        _result.setOrder(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfModifyStatus);
        _result.setModifyStatus(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAuthor);
        _result.setAuthor(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfAuthorId);
        _result.setAuthorId(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfNum);
        _result.setNum(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfPic);
        _result.setPic(_tmp_7);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfCondition);
        _result.setCondition(_tmp_8);
        final long _tmp_9;
        _tmp_9 = _cursor.getLong(_cursorIndexOfFid);
        _result.setFid(_tmp_9);
        final long _tmp_10;
        _tmp_10 = _cursor.getLong(_cursorIndexOfCreate);
        _result.setCreate(_tmp_10);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfModify);
        _result.setModify(_tmp_11);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfPlayCount);
        _result.setPlayCount(_tmp_12);
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfFavCount);
        _result.setFavCount(_tmp_13);
        final MusicListType _tmp_14;
        _tmp_14 = RelateTypeConverter.toType(_cursor.getInt(_cursorIndexOfDirType));
        _result.setDirType(_tmp_14);
      } else {
        // Callers must handle this null result; no exception is raised when the row is absent.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one list by its exact `name` within a user and type; if several rows share that name,
   * which row is returned is left unspecified because the query has no ORDER BY.
   */
  @Override
  public MusicTypeList findByName(final String uin, final RelateType type, final String name) {
    final String _sql = "SELECT * FROM musictypelist WHERE uin=? AND type=? AND name=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (uin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uin);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, RelateTypeConverter.toInt(type));
    _argIndex = 3;
    // Binding a null name yields `name=NULL`, which never matches, so a null `name` always returns
    // null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfModifyStatus = _cursor.getColumnIndexOrThrow("modifyStatus");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfAuthorId = _cursor.getColumnIndexOrThrow("authorId");
      final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
      final int _cursorIndexOfPic = _cursor.getColumnIndexOrThrow("pic");
      final int _cursorIndexOfCondition = _cursor.getColumnIndexOrThrow("condition");
      final int _cursorIndexOfFid = _cursor.getColumnIndexOrThrow("fid");
      final int _cursorIndexOfCreate = _cursor.getColumnIndexOrThrow("create");
      final int _cursorIndexOfModify = _cursor.getColumnIndexOrThrow("modify");
      final int _cursorIndexOfPlayCount = _cursor.getColumnIndexOrThrow("playCount");
      final int _cursorIndexOfFavCount = _cursor.getColumnIndexOrThrow("favCount");
      final int _cursorIndexOfDirType = _cursor.getColumnIndexOrThrow("dirType");
      final int _cursorIndexOfUin = _cursor.getColumnIndexOrThrow("uin");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final MusicTypeList _result;
      if(_cursor.moveToFirst()) {
        final String _tmpUin;
        _tmpUin = _cursor.getString(_cursorIndexOfUin);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final RelateType _tmpType;
        _tmpType = RelateTypeConverter.toRelateType(_cursor.getInt(_cursorIndexOfType));
        _result = new MusicTypeList(_tmpUin,_tmpId,_tmpType);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfOrder);
        _result.setOrder(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfModifyStatus);
        _result.setModifyStatus(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAuthor);
        _result.setAuthor(_tmp_4);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfAuthorId);
        _result.setAuthorId(_tmp_5);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfNum);
        _result.setNum(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfPic);
        _result.setPic(_tmp_7);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfCondition);
        _result.setCondition(_tmp_8);
        final long _tmp_9;
        _tmp_9 = _cursor.getLong(_cursorIndexOfFid);
        _result.setFid(_tmp_9);
        final long _tmp_10;
        _tmp_10 = _cursor.getLong(_cursorIndexOfCreate);
        _result.setCreate(_tmp_10);
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfModify);
        _result.setModify(_tmp_11);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfPlayCount);
        _result.setPlayCount(_tmp_12);
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfFavCount);
        _result.setFavCount(_tmp_13);
        final MusicListType _tmp_14;
        _tmp_14 = RelateTypeConverter.toType(_cursor.getInt(_cursorIndexOfDirType));
        _result.setDirType(_tmp_14);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the superclass's bulk upsert inside one transaction, so all of its reads and writes
   * commit together or are rolled back together if it throws.
   */
  @Override
  public void upsertBulk(final Collection<MusicTypeList> musicTypeLists) {
    __db.beginTransaction();
    try {
      // Any `insert`, `update` or `insertBulk` call made by the superclass opens a nested
      // transaction that joins this one, and a failure in it makes the outer transaction roll back
      // too.
      super.upsertBulk(musicTypeLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the superclass's single-entity upsert in a transaction and returns whatever entity that
   * implementation produces, once the transaction has been marked successful.
   */
  @Override
  public MusicTypeList upsert(final MusicTypeList musicTypeList) {
    __db.beginTransaction();
    try {
      // If the superclass throws, the success mark below is never set, so `endTransaction`
      // discards any partial write and the exception reaches the caller.
      MusicTypeList _result = super.upsert(musicTypeList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
