/*
 * Maps LocalSongRelate rows to and from the database, where each row pairs a song key with an
 * ordering value, and reads back the songs those rows point at. The constructor builds three
 * statement adapters once: one for insert, one for delete and one for update. Each adapter holds
 * its SQL and binds entity fields to the placeholders. The single and bulk write methods run these
 * adapters, and the upsert and SongInfo-list methods hand off to the superclass, each wrapped in a
 * transaction on the shared __db. query0$song_release joins song to localsongrelate and builds
 * each Song from the cursor column by column.
 */
package com.tencent.component.song.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.component.song.Song;
import com.tencent.component.song.SongInfo;
import com.tencent.component.song.definition.SongType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dordara.paradox.data.store.model.LocalFileInfo;

public final class LocalSongRelateDao_Impl extends LocalSongRelateDao {
  /**
   * Database also passed to the superclass; every write here begins and ends its transaction on
   * it, so the adapters' statements share that transaction.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE means a row that clashes with an existing row's constraints is skipped
   * instead of making the call throw.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLocalSongRelate;

  /**
   * Matches on local_song_key alone, so the entity's order value plays no part in choosing which
   * row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocalSongRelate;

  /**
   * Rewrites both columns of the row whose local_song_key matches; because the key is written back
   * to itself, only local_order can change. OR IGNORE skips the row instead of throwing when the
   * write breaks a constraint.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLocalSongRelate;

  public LocalSongRelateDao_Impl(SongDatabase __db) {
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfLocalSongRelate = new EntityInsertionAdapter<LocalSongRelate>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `LocalSongRelate`(`local_song_key`,`local_order`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalSongRelate value) {
        // Placeholder indexes are 1-based and follow the column list in createQuery: key first,
        // then order.
        stmt.bindLong(1, value.getSongKey());
        stmt.bindLong(2, value.getOrder());
      }
    };
    this.__deletionAdapterOfLocalSongRelate = new EntityDeletionOrUpdateAdapter<LocalSongRelate>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LocalSongRelate` WHERE `local_song_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalSongRelate value) {
        stmt.bindLong(1, value.getSongKey());
      }
    };
    this.__updateAdapterOfLocalSongRelate = new EntityDeletionOrUpdateAdapter<LocalSongRelate>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `LocalSongRelate` SET `local_song_key` = ?,`local_order` = ? WHERE `local_song_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalSongRelate value) {
        // Indexes 1 and 2 fill the SET list and 3 fills the WHERE clause, so the same key both
        // picks and rewrites the row.
        stmt.bindLong(1, value.getSongKey());
        stmt.bindLong(2, value.getOrder());
        stmt.bindLong(3, value.getSongKey());
      }
    };
  }

  @Override
  public long[] insertBulk(Collection<LocalSongRelate> relations) {
    // One transaction covers the whole collection. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      // Yields one row id per element in iteration order; an element skipped by OR IGNORE gets -1
      // in its slot.
      long[] _result = __insertionAdapterOfLocalSongRelate.insertAndReturnIdsArray(relations);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBulk(Collection<LocalSongRelate> relations) {
    __db.beginTransaction();
    try {
      // Runs the DELETE once per element; a key with no matching row simply deletes nothing.
      __deletionAdapterOfLocalSongRelate.handleMultiple(relations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBulk(Collection<LocalSongRelate> relations) {
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per element inside the same transaction, so a failure part way leaves
      // none of the batch applied.
      __updateAdapterOfLocalSongRelate.handleMultiple(relations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertBulk(Collection<LocalSongRelate> relations) {
    __db.beginTransaction();
    try {
      // Whatever reads and writes the superclass makes for this batch commit or roll back
      // together, because they run inside this transaction.
      super.upsertBulk(relations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns each song that has a relation row and a songId above 0, highest local_order first.
   * Relation keys with no song row drop out of the inner join, as do songs with songId 0 or below.
   */
  @Override
  public List<Song> query0$song_release() {
    final String _sql = "SELECT song.* FROM song INNER JOIN localsongrelate ON song.songKey = localsongrelate.local_song_key WHERE song.songId > 0 ORDER BY localsongrelate.`local_order` DESC";
    // Takes zero bind arguments; the statement comes from a shared pool and must be released,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks any of these names, so renaming a song column
      // means changing its string here.
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
      final int _cursorIndexOfAlbumMid = _cursor.getColumnIndexOrThrow("albumMid");
      final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
      final int _cursorIndexOfAlbumDisplayName = _cursor.getColumnIndexOrThrow("albumDisplayName");
      final int _cursorIndexOfPersons = _cursor.getColumnIndexOrThrow("singers");
      final int _cursorIndexOfMid = _cursor.getColumnIndexOrThrow("mid");
      final int _cursorIndexOfMediaMid = _cursor.getColumnIndexOrThrow("mediaMid");
      final int _cursorIndexOfMvid = _cursor.getColumnIndexOrThrow("mvid");
      final int _cursorIndexOfMvWatchId = _cursor.getColumnIndexOrThrow("mvWatchId");
      final int _cursorIndexOfMvWatchType = _cursor.getColumnIndexOrThrow("mvWatchType");
      final int _cursorIndexOfFileMask = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfVolumeGain = _cursor.getColumnIndexOrThrow("volumeGain");
      final int _cursorIndexOfVolumePeak = _cursor.getColumnIndexOrThrow("volumePeak");
      final int _cursorIndexOfVolumeLra = _cursor.getColumnIndexOrThrow("volumeLra");
      final int _cursorIndexOfTryBegin = _cursor.getColumnIndexOrThrow("tryBegin");
      final int _cursorIndexOfTryEnd = _cursor.getColumnIndexOrThrow("tryEnd");
      final int _cursorIndexOfBelongCD = _cursor.getColumnIndexOrThrow("belongCD");
      final int _cursorIndexOfCDIndex = _cursor.getColumnIndexOrThrow("cdIndex");
      final int _cursorIndexOfSongSwitch = _cursor.getColumnIndexOrThrow("songSwitch");
      final int _cursorIndexOfActionIcons = _cursor.getColumnIndexOrThrow("actionIcons");
      final int _cursorIndexOfPayPlay = _cursor.getColumnIndexOrThrow("payPlay");
      final int _cursorIndexOfPayDownload = _cursor.getColumnIndexOrThrow("payDownload");
      final int _cursorIndexOfAlert = _cursor.getColumnIndexOrThrow("alert");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfMsgPay = _cursor.getColumnIndexOrThrow("msgPay");
      final int _cursorIndexOfMsgShare = _cursor.getColumnIndexOrThrow("msgShare");
      final int _cursorIndexOfMsgFav = _cursor.getColumnIndexOrThrow("msgFav");
      final int _cursorIndexOfMsgDown = _cursor.getColumnIndexOrThrow("msgDownload");
      final int _cursorIndexOfPayTrackMonth = _cursor.getColumnIndexOrThrow("payTrackMonth");
      final int _cursorIndexOfPayTrackPrice = _cursor.getColumnIndexOrThrow("payTrackPrice");
      final int _cursorIndexOfPayAlbumPrice = _cursor.getColumnIndexOrThrow("payAlbumPrice");
      final int _cursorIndexOfPayStatus = _cursor.getColumnIndexOrThrow("payStatus");
      final int _cursorIndexOfSosoUrl = _cursor.getColumnIndexOrThrow("sosoUrl");
      final int _cursorIndexOfDocId = _cursor.getColumnIndexOrThrow("docId");
      final int _cursorIndexOfTryPlayStartTime = _cursor.getColumnIndexOrThrow("tryPlayStartTime");
      final int _cursorIndexOfTryPlayEndTime = _cursor.getColumnIndexOrThrow("tryPlayEndTime");
      final int _cursorIndexOfSongFlag = _cursor.getColumnIndexOrThrow("songFlag");
      final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("lastModified");
      final int _cursorIndexOfGenre = _cursor.getColumnIndexOrThrow("genre");
      final int _cursorIndexOfTrace = _cursor.getColumnIndexOrThrow("trace");
      final int _cursorIndexOfTjReport = _cursor.getColumnIndexOrThrow("tjReport");
      final int _cursorIndexOfSongKey = _cursor.getColumnIndexOrThrow("songKey");
      final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
      final int _cursorIndexOfSongType = _cursor.getColumnIndexOrThrow("songType");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
      // Pre-sized to the row count; no matching rows yields an empty list, never null.
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Song _item;
        final long _tmpSongKey;
        _tmpSongKey = _cursor.getLong(_cursorIndexOfSongKey);
        final long _tmpSongId;
        _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
        final SongType _tmpSongType;
        // songType is stored as an int and mapped back to the enum through the Song converter.
        _tmpSongType = Song.SongTypeConverter.toSongType(_cursor.getInt(_cursorIndexOfSongType));
        final LocalFileInfo _tmpFilePath;
        // The file info is null only when both columns are NULL; if just one is NULL, a
        // LocalFileInfo is still built. For example, a path with NULL localQuality gives quality
        // 0, since Android's cursor returns 0 from getInt on NULL. A NULL path with quality 2
        // gives a null path string.
        if (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfLocalQuality)) {
          _tmpFilePath = null;
        } else {
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final int _tmpQuality;
          _tmpQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
          _tmpFilePath = new LocalFileInfo(_tmpPath, _tmpQuality);
        }
        // Key, id and type go through the constructor and every other column is applied by setters
        // afterwards. NULL numeric columns read as 0 and NULL text columns as null.
        _item = new Song(_tmpSongKey,_tmpSongId,_tmpSongType);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmp);
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfAlbumId);
        _item.setAlbumId(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfAlbumMid);
        _item.setAlbumMid(_tmp_2);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfAlbumName);
        _item.setAlbumName(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAlbumDisplayName);
        _item.setAlbumDisplayName(_tmp_4);
        // Singers are kept in one text column and parsed into the singer list by the converter.
        _item.setSingers(Song.SingerConverter.toSingers(_cursor.getString(_cursorIndexOfPersons)));
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfMid);
        _item.setMid(_tmp_6);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfMediaMid);
        _item.setMediaMid(_tmp_7);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfMvid);
        _item.setMvid(_tmp_8);
        final long _tmp_9;
        _tmp_9 = _cursor.getLong(_cursorIndexOfMvWatchId);
        _item.setMvWatchId(_tmp_9);
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfMvWatchType);
        _item.setMvWatchType(_tmp_10);
        // The text of the file column is turned back into the song file object by its converter.
        _item.setFile(Song.SongFileConverter.toSongFile(_cursor.getString(_cursorIndexOfFileMask)));
        final long _tmp_12;
        _tmp_12 = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmp_12);
        final double _tmp_13;
        _tmp_13 = _cursor.getDouble(_cursorIndexOfVolumeGain);
        _item.setVolumeGain(_tmp_13);
        final double _tmp_14;
        _tmp_14 = _cursor.getDouble(_cursorIndexOfVolumePeak);
        _item.setVolumePeak(_tmp_14);
        final double _tmp_15;
        _tmp_15 = _cursor.getDouble(_cursorIndexOfVolumeLra);
        _item.setVolumeLra(_tmp_15);
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfTryBegin);
        _item.setTryBegin(_tmp_16);
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfTryEnd);
        _item.setTryEnd(_tmp_17);
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfBelongCD);
        _item.setBelongCD(_tmp_18);
        final String _tmp_19;
        _tmp_19 = _cursor.getString(_cursorIndexOfCDIndex);
        _item.setCdIndex(_tmp_19);
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfSongSwitch);
        _item.setSongSwitch(_tmp_20);
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfActionIcons);
        _item.setActionIcons(_tmp_21);
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfPayPlay);
        _item.setPayPlay(_tmp_22);
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfPayDownload);
        _item.setPayDownload(_tmp_23);
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfAlert);
        _item.setAlert(_tmp_24);
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfMsgId);
        _item.setMsgId(_tmp_25);
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfMsgPay);
        _item.setMsgPay(_tmp_26);
        final int _tmp_27;
        _tmp_27 = _cursor.getInt(_cursorIndexOfMsgShare);
        _item.setMsgShare(_tmp_27);
        final int _tmp_28;
        _tmp_28 = _cursor.getInt(_cursorIndexOfMsgFav);
        _item.setMsgFav(_tmp_28);
        final int _tmp_29;
        _tmp_29 = _cursor.getInt(_cursorIndexOfMsgDown);
        _item.setMsgDownload(_tmp_29);
        final int _tmp_30;
        _tmp_30 = _cursor.getInt(_cursorIndexOfPayTrackMonth);
        _item.setPayTrackMonth(_tmp_30);
        final int _tmp_31;
        _tmp_31 = _cursor.getInt(_cursorIndexOfPayTrackPrice);
        _item.setPayTrackPrice(_tmp_31);
        final int _tmp_32;
        _tmp_32 = _cursor.getInt(_cursorIndexOfPayAlbumPrice);
        _item.setPayAlbumPrice(_tmp_32);
        final int _tmp_33;
        _tmp_33 = _cursor.getInt(_cursorIndexOfPayStatus);
        _item.setPayStatus(_tmp_33);
        final String _tmp_34;
        _tmp_34 = _cursor.getString(_cursorIndexOfSosoUrl);
        _item.setSosoUrl(_tmp_34);
        final String _tmp_35;
        _tmp_35 = _cursor.getString(_cursorIndexOfDocId);
        _item.setDocId(_tmp_35);
        final int _tmp_36;
        _tmp_36 = _cursor.getInt(_cursorIndexOfTryPlayStartTime);
        _item.setTryPlayStartTime(_tmp_36);
        final int _tmp_37;
        _tmp_37 = _cursor.getInt(_cursorIndexOfTryPlayEndTime);
        _item.setTryPlayEndTime(_tmp_37);
        final int _tmp_38;
        _tmp_38 = _cursor.getInt(_cursorIndexOfSongFlag);
        _item.setSongFlag(_tmp_38);
        final long _tmp_39;
        _tmp_39 = _cursor.getLong(_cursorIndexOfLastModified);
        _item.setLastModified(_tmp_39);
        final int _tmp_40;
        _tmp_40 = _cursor.getInt(_cursorIndexOfGenre);
        _item.setGenre(_tmp_40);
        final String _tmp_41;
        _tmp_41 = _cursor.getString(_cursorIndexOfTrace);
        _item.setTrace(_tmp_41);
        final String _tmp_42;
        _tmp_42 = _cursor.getString(_cursorIndexOfTjReport);
        _item.setTjReport(_tmp_42);
        // The file info built before the Song existed is attached last.
        _item.setFilePath(_tmpFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closing and statement release run even when a column lookup or a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(LocalSongRelate value) {
    __db.beginTransaction();
    try {
      // Removes the row with this song key in its own transaction; a key with no row is not an
      // error.
      __deletionAdapterOfLocalSongRelate.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(LocalSongRelate value) {
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row.
      long _result = __insertionAdapterOfLocalSongRelate.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(LocalSongRelate value) {
    // Ends up as the number of rows the UPDATE changed: 1 when the key exists and no constraint
    // was hit, otherwise 0.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfLocalSongRelate.handle(value);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LocalSongRelate upsert(LocalSongRelate value) {
    __db.beginTransaction();
    try {
      // Returns whatever the superclass returns; every step it takes runs atomically in this
      // transaction.
      LocalSongRelate _result = super.upsert(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<? extends SongInfo> songs) {
    __db.beginTransaction();
    try {
      // The SongInfo list is handled by the superclass; wrapping it here makes the whole batch
      // all-or-nothing.
      super.delete(songs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends SongInfo> songs) {
    __db.beginTransaction();
    try {
      // Same all-or-nothing wrapping for the superclass's insert of the SongInfo list.
      super.insert(songs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
