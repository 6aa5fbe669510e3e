/*
 * Maps TagEntity objects to rows of the TagEntity table through a Room database, with rows looked
 * up by a long id. Besides the id, each row holds an int, a long, two booleans and three nullable
 * text fields. The constructor prepares three adapters: insert-or-ignore, delete by id, and
 * update-or-ignore by id. Every write method runs one of them, or the inherited upsert logic,
 * within a transaction of its own. The two read methods, one by a single id and one by a list of
 * ids, turn cursor rows back into TagEntity objects and convert stored 0/1 integers to booleans.
 */
package com.tencent.component.song.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.component.song.definition.TagEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TagDao_Impl extends TagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTagEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTagEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTagEntity;

  public TagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds all eight columns in table order. OR IGNORE skips an entity that breaks a constraint
    // instead of throwing.
    this.__insertionAdapterOfTagEntity = new EntityInsertionAdapter<TagEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `TagEntity`(`id`,`type`,`title`,`subId`,`hasGeneralInfo`,`isCreatorTag`,`trace`,`tjReport`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TagEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        // Nullable strings (title, trace, tjReport) are bound as SQL NULL when absent, because
        // bindString rejects null.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getSubId());
        final int _tmp;
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        _tmp = value.getHasGeneralInfo() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCreatorTag() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getTrace() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTrace());
        }
        if (value.getTjReport() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTjReport());
        }
      }
    };
    // Deletes by id alone, so the entity's other fields have no effect on which row is removed.
    this.__deletionAdapterOfTagEntity = new EntityDeletionOrUpdateAdapter<TagEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TagEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TagEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Rewrites every column of the row found by id. The id is bound again as the ninth argument
    // for the WHERE clause, so the matched row keeps the same key.
    this.__updateAdapterOfTagEntity = new EntityDeletionOrUpdateAdapter<TagEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `TagEntity` SET `id` = ?,`type` = ?,`title` = ?,`subId` = ?,`hasGeneralInfo` = ?,`isCreatorTag` = ?,`trace` = ?,`tjReport` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TagEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getSubId());
        final int _tmp;
        _tmp = value.getHasGeneralInfo() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCreatorTag() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getTrace() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTrace());
        }
        if (value.getTjReport() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTjReport());
        }
        stmt.bindLong(9, value.getId());
      }
    };
  }

  /**
   * All deletions commit together, or none do if any of them throws.
   */
  @Override
  public void deleteBulk(Collection<TagEntity> dataBlocks) {
    // If anything throws before setTransactionSuccessful, endTransaction in the finally block
    // rolls the transaction back. Every write method below uses the same pattern.
    __db.beginTransaction();
    try {
      __deletionAdapterOfTagEntity.handleMultiple(dataBlocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one row id per entity, in iteration order. An entity skipped by OR IGNORE gets -1
   * instead of a row id.
   */
  @Override
  public long[] insertBulk(Collection<TagEntity> dataBlocks) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfTagEntity.insertAndReturnIdsArray(dataBlocks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the tag with this id, or null when none exists. The pooled query is released and the
   * cursor closed on every path.
   */
  @Override
  public TagEntity query(long id) {
    final String _sql = "SELECT * FROM TagEntity WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name, and the lookup throws if the result lacks a
      // column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSubId = _cursor.getColumnIndexOrThrow("subId");
      final int _cursorIndexOfHasGeneralInfo = _cursor.getColumnIndexOrThrow("hasGeneralInfo");
      final int _cursorIndexOfIsCreatorTag = _cursor.getColumnIndexOrThrow("isCreatorTag");
      final int _cursorIndexOfTrace = _cursor.getColumnIndexOrThrow("trace");
      final int _cursorIndexOfTjReport = _cursor.getColumnIndexOrThrow("tjReport");
      final TagEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpTitle;
        // getString yields null for a NULL column, which matches how null titles were written.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final long _tmpSubId;
        _tmpSubId = _cursor.getLong(_cursorIndexOfSubId);
        final boolean _tmpHasGeneralInfo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasGeneralInfo);
        // Any nonzero stored value reads back as true, mirroring the 1/0 that the adapters write.
        _tmpHasGeneralInfo = _tmp != 0;
        final boolean _tmpIsCreatorTag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCreatorTag);
        _tmpIsCreatorTag = _tmp_1 != 0;
        final String _tmpTrace;
        _tmpTrace = _cursor.getString(_cursorIndexOfTrace);
        final String _tmpTjReport;
        _tmpTjReport = _cursor.getString(_cursorIndexOfTjReport);
        _result = new TagEntity(_tmpId,_tmpType,_tmpTitle,_tmpSubId,_tmpHasGeneralInfo,_tmpIsCreatorTag,_tmpTrace,_tmpTjReport);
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
   * Updates each entity in one transaction. An entity with no matching id changes nothing.
   */
  @Override
  public void updateBulk(Collection<TagEntity> dataBlocks) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTagEntity.handleMultiple(dataBlocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the inherited upsert over the whole collection inside one transaction, so its reads and
   * writes commit or roll back together.
   */
  @Override
  public void upsertBulk(Collection<TagEntity> dataBlocks) {
    __db.beginTransaction();
    try {
      super.upsertBulk(dataBlocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TagEntity dataBlock) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfTagEntity.handle(dataBlock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the new row id, or -1 when OR IGNORE skipped the entity.
   */
  @Override
  public long insert(TagEntity dataBlock) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTagEntity.insertAndReturnId(dataBlock);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed. This is 0 when no row has this id or when the update was
   * ignored.
   */
  @Override
  public int update(TagEntity dataBlock) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfTagEntity.handle(dataBlock);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction wrapping as upsertBulk for a single entity. The return value is whatever the
   * inherited upsert returns.
   */
  @Override
  public TagEntity upsert(TagEntity dataBlock) {
    __db.beginTransaction();
    try {
      TagEntity _result = super.upsert(dataBlock);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fetches all tags whose id appears in the list. Rows come back in whatever order the database
   * yields, not in the list's order. An id listed twice still matches its row only once.
   */
  @Override
  public List<TagEntity> query(List<Long> ids) {
    // The IN list gets one placeholder per element. For ids [4, 9, 12] the SQL ends in IN (?,?,?)
    // and three arguments are bound.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM TagEntity WHERE `id` IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL, which an IN comparison never matches, so it adds no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSubId = _cursor.getColumnIndexOrThrow("subId");
      final int _cursorIndexOfHasGeneralInfo = _cursor.getColumnIndexOrThrow("hasGeneralInfo");
      final int _cursorIndexOfIsCreatorTag = _cursor.getColumnIndexOrThrow("isCreatorTag");
      final int _cursorIndexOfTrace = _cursor.getColumnIndexOrThrow("trace");
      final int _cursorIndexOfTjReport = _cursor.getColumnIndexOrThrow("tjReport");
      final List<TagEntity> _result = new ArrayList<TagEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagEntity _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final long _tmpSubId;
        _tmpSubId = _cursor.getLong(_cursorIndexOfSubId);
        final boolean _tmpHasGeneralInfo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasGeneralInfo);
        _tmpHasGeneralInfo = _tmp != 0;
        final boolean _tmpIsCreatorTag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCreatorTag);
        _tmpIsCreatorTag = _tmp_1 != 0;
        final String _tmpTrace;
        _tmpTrace = _cursor.getString(_cursorIndexOfTrace);
        final String _tmpTjReport;
        _tmpTjReport = _cursor.getString(_cursorIndexOfTjReport);
        _item_1 = new TagEntity(_tmpId,_tmpType,_tmpTitle,_tmpSubId,_tmpHasGeneralInfo,_tmpIsCreatorTag,_tmpTrace,_tmpTjReport);
        _result.add(_item_1);
      }
      // The list is never null; it is empty when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
