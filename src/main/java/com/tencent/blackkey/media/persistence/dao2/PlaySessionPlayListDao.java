/*
 * Room data access for the PlaySessionPlayList table, which links a play session id to a playlist
 * id. The constructor builds three statement adapters, each binding the entry's two ids. Every
 * public method wraps one adapter call in its own transaction, so a batch either commits
 * completely or rolls back if an exception escapes before setTransactionSuccessful.
 */
package com.tencent.blackkey.media.persistence.dao2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

import dordara.paradox.data.store.model.entity.PlayListEntry;

public final class PlaySessionPlayListDao extends PlayListEntryDaoBase {

  private final RoomDatabase database;

  /**
   * Uses INSERT OR IGNORE, so inserting an existing pair skips the row instead of failing.
   */
  private final EntityInsertionAdapter<PlayListEntry> insertAdapter;

  /**
   * Matches on both columns, so a delete of a pair that is absent changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<PlayListEntry> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<PlayListEntry> updateAdapter;

  public PlaySessionPlayListDao(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<PlayListEntry>(__db) {

      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `PlaySessionPlayList`(`playSessionId`,`playListId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListEntry value) {
        stmt.bindLong(1, value.playSessionId);
        stmt.bindLong(2, value.playListId);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PlayListEntry>(__db) {

      @Override
      public String createQuery() {
        return "DELETE FROM `PlaySessionPlayList` WHERE `playSessionId` = ? AND `playListId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListEntry value) {
        stmt.bindLong(1, value.playSessionId);
        stmt.bindLong(2, value.playListId);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<PlayListEntry>(__db) {

      @Override
      public String createQuery() {
        // The SET and WHERE values come from the same entry, so a matching row is rewritten with
        // the values it already holds. The affected count is 1 if the pair exists and 0 otherwise.
        return "UPDATE OR IGNORE `PlaySessionPlayList` SET `playSessionId` = ?,`playListId` = ? WHERE `playSessionId` = ? AND `playListId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListEntry value) {
        stmt.bindLong(1, value.playSessionId);
        stmt.bindLong(2, value.playListId);
        stmt.bindLong(3, value.playSessionId);
        stmt.bindLong(4, value.playListId);
      }
    };
  }

  @Override
  public void delete(final PlayListEntry item) {
    database.beginTransaction();
    try {
      deleteAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was not reached, ending the transaction rolls it back.
      database.endTransaction();
    }
  }

  @Override
  public long insert(final PlayListEntry entry) {
    database.beginTransaction();
    try {
      // With OR IGNORE, a skipped duplicate yields -1 rather than a row id.
      long _result = insertAdapter.insertAndReturnId(entry);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long[] insertAllGetIds(final Collection<PlayListEntry> list) {
    database.beginTransaction();
    try {
      // Ids come back in the list's iteration order, with -1 where a duplicate was ignored.
      long[] _result = insertAdapter.insertAndReturnIdsArray(list);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateAll(final Collection<PlayListEntry> list) {
    database.beginTransaction();
    try {
      // The row counts summed by handleMultiple are discarded here; use update for a count.
      updateAdapter.handleMultiple(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int update(final PlayListEntry entry) {
    database.beginTransaction();
    try {
      int _total = 0;
      _total +=updateAdapter.handle(entry);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<PlayListEntry> list) {
    database.beginTransaction();
    try {
      // All rows go in under the one transaction, so a failure part way leaves none of them
      // stored.
      insertAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
