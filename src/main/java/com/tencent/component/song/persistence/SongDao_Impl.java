/*
 * Stores Song objects as rows of the song table in SQLite through Room and rebuilds them from
 * query cursors. Writes go through three adapters built once in the constructor. The insertion and
 * update adapters bind a Song's properties to 48 positional parameters, and the deletion adapter
 * binds only its key. Three fixed shared statements cover path reset, removal by key and clearing
 * the table. Every write method runs inside its own database transaction, which commits only when
 * setTransactionSuccessful is reached before endTransaction. Read methods take a pooled query,
 * read a cursor without a transaction, rebuild Songs column by column, and close the cursor and
 * release the query in finally blocks.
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

import com.tencent.component.song.Song;
import com.tencent.component.song.definition.SongSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dordara.paradox.data.store.model.LocalFileInfo;

/**
 * Concrete DAO for the song table. It keeps the database handle and its statement helpers in final
 * fields, so one instance serves repeated calls. Each public write either commits as a whole
 * inside its own transaction or is rolled back when an exception escapes before
 * setTransactionSuccessful.
 */
public final class SongDao_Impl extends SongDao {
  /**
   * Database handle used by every method here, both for transactions and for queries. It is the
   * same object passed to the superclass constructor and to each adapter and shared statement
   * built below.
   */
  private final RoomDatabase __db;

  /**
   * Runs the INSERT OR IGNORE statement and binds a whole Song to it. A row whose insert would
   * break a table constraint, such as a uniqueness rule, is skipped instead of raising an error.
   */
  private final EntityInsertionAdapter<Song> __insertionAdapterOfSong;

  /**
   * Deletes the row whose songKey column equals the Song's key. No other property of the Song is
   * read by this adapter.
   */
  private final EntityDeletionOrUpdateAdapter<Song> __deletionAdapterOfSong;

  /**
   * Rewrites every listed column of the row whose songKey equals the Song's key, including songKey
   * itself, which is set back to the same value it is matched on.
   */
  private final EntityDeletionOrUpdateAdapter<Song> __updateAdapterOfSong;

  /**
   * Shared compiled statement that rewrites localPath in rows whose localPath equals a given
   * value. Every acquire must be matched by a release so the statement can be reused by later
   * calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFilePathToNull;

  /**
   * Shared compiled statement that deletes the whole content of the song table and takes no
   * arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Shared compiled statement that deletes rows by exact songKey equality, with the key bound as
   * text.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveByKey;

  /**
   * Wires the adapters and shared statements to the given database. No SQL is compiled here: Room
   * calls each createQuery lazily, the first time the matching statement is acquired.
   */
  public SongDao_Impl(SongDatabase database) {
    super(database);
    this.__db = database;
    // Insertion adapter: createQuery supplies the SQL and bind fills its parameters.
    // insertAndReturnId and insertAndReturnIdsArray on this adapter reuse one compiled statement,
    // rebinding it for each Song in a batch.
    this.__insertionAdapterOfSong = new EntityInsertionAdapter<Song>(database) {
      @Override
      public String createQuery() {
        // The column order fixes the parameter positions used in bind: position n writes the n-th
        // listed column. Adding or reordering a column therefore means changing this list, both
        // bind bodies, the update SQL and the reads in every load and search method. There are 48
        // columns and 48 placeholders.
        return "INSERT OR IGNORE INTO `Song`(`name`,`albumId`,`albumMid`,`albumName`,`albumDisplayName`,`singers`,`mid`,`mediaMid`,`mvid`,`mvWatchId`,`mvWatchType`,`file`,`duration`,`volumeGain`,`volumePeak`,`volumeLra`,`tryBegin`,`tryEnd`,`belongCD`,`cdIndex`,`songSwitch`,`actionIcons`,`payPlay`,`payDownload`,`alert`,`msgId`,`msgPay`,`msgShare`,`msgFav`,`msgDownload`,`payTrackMonth`,`payTrackPrice`,`payAlbumPrice`,`payStatus`,`sosoUrl`,`docId`,`tryPlayStartTime`,`tryPlayEndTime`,`songFlag`,`lastModified`,`genre`,`trace`,`tjReport`,`songKey`,`songId`,`songType`,`localPath`,`localQuality`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Nullable text goes through bindNull or bindString, and numbers through bindLong or
      // bindDouble. The framework statement rejects a null passed to bindString, which is why each
      // object getter is checked before binding.
      @Override
      public void bind(SupportSQLiteStatement stmt, Song value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        // albumId is bound with bindLong, without a null check, into the albumId column.
        stmt.bindLong(2, value.getAlbumId());
        // Property names and column names differ here. getAlbum fills albumMid and, two checks
        // below, getSingerName fills albumDisplayName. The read methods call setAlbum and
        // setSingerName from those same two columns, so values round-trip as long as both sides
        // change together.
        if (value.getAlbum() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlbum());
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlbumName());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSingerName());
        }
        final String _tmp;
        // The singer list is stored as a single text column. SingerListConverter.toJson turns it
        // into JSON text, and a null result is stored as NULL. The load methods reverse this with
        // SingerListConverter.fromJson.
        _tmp = Song.SingerListConverter.toJson(value.getSingers());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // Columns 7 to 9 (mid, mediaMid, mvid) receive the cover, picture and lyric URLs, in that
        // order.
        if (value.getCoverUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCoverUrl());
        }
        if (value.getPicUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPicUrl());
        }
        if (value.getLyricUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLyricUrl());
        }
        // createTime is stored in mvWatchId and quality in mvWatchType. The reads put them back
        // through setCreateTime and setQuality.
        stmt.bindLong(10, value.getCreateTime());
        stmt.bindLong(11, value.getQuality());
        final String _tmp_1;
        // File information is serialized to JSON by SongFileConverter into the file column. A null
        // result becomes NULL, and fromJson restores the value on read.
        _tmp_1 = Song.SongFileConverter.toJson(value.getFileInfo());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        stmt.bindLong(13, value.getDuration());
        // Gain, peak and loudness are bound as doubles into volumeGain, volumePeak and volumeLra.
        stmt.bindDouble(14, value.getGain());
        stmt.bindDouble(15, value.getPeak());
        stmt.bindDouble(16, value.getLoudness());
        // From here to position 34, values go to columns whose names differ from the property
        // names. For example, getSizeLow goes to tryBegin, getSizeHigh to belongCD and
        // getKnownFlag to payStatus. The load methods read each of these columns back into the
        // same property.
        stmt.bindLong(17, value.getSizeLow());
        stmt.bindLong(18, value.getSizeNormal());
        stmt.bindLong(19, value.getSizeHigh());
        // dataVersion is text and is stored in cdIndex. The read side uses getString for this
        // column, unlike the integer columns around it.
        if (value.getDataVersion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDataVersion());
        }
        // state is stored in songSwitch. Positions 22 to 34 then carry the remaining size and flag
        // values in the column order of the SQL.
        stmt.bindLong(21, value.getState());
        stmt.bindLong(22, value.getSizeSq());
        stmt.bindLong(23, value.getLowFlag());
        stmt.bindLong(24, value.getNormalFlag());
        stmt.bindLong(25, value.getBitrateDefault());
        stmt.bindLong(26, value.getSizeAlt());
        stmt.bindLong(27, value.getSizeMax());
        stmt.bindLong(28, value.getSizeMin());
        stmt.bindLong(29, value.getSqFlag());
        stmt.bindLong(30, value.getHqFlag());
        stmt.bindLong(31, value.getKtFlag());
        stmt.bindLong(32, value.getLFlag());
        stmt.bindLong(33, value.getRingFlag());
        stmt.bindLong(34, value.getKnownFlag());
        // md5 and fileHash are stored in sosoUrl and docId. Positions 37 to 39 carry sizeExt,
        // sizeExtra and sizeOther in tryPlayStartTime, tryPlayEndTime and songFlag.
        if (value.getMd5() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getMd5());
        }
        if (value.getFileHash() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getFileHash());
        }
        stmt.bindLong(37, value.getSizeExt());
        stmt.bindLong(38, value.getSizeExtra());
        stmt.bindLong(39, value.getSizeOther());
        // timestamp goes to lastModified as a long, and sampleSize to genre.
        stmt.bindLong(40, value.getTimestamp());
        stmt.bindLong(41, value.getSampleSize());
        // webUrl and sourceUrl are stored in trace and tjReport, with NULL when absent.
        if (value.getWebUrl() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getWebUrl());
        }
        if (value.getSourceUrl() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getSourceUrl());
        }
        // The key and id fill songKey and songId. songKey is the column the delete and update
        // adapters match in their WHERE clause.
        stmt.bindLong(44, value.getKey());
        stmt.bindLong(45, value.getId());
        final int _tmp_2;
        // SongTypeConverter.toValue maps the SongSource to an int for the songType column.
        // loadSongOfType applies the same converter to its argument, so stored and queried values
        // agree.
        _tmp_2 = Song.SongTypeConverter.toValue(value.getType());
        stmt.bindLong(46, _tmp_2);
        // LocalFileInfo is flattened into the localPath and localQuality columns. When it is
        // present but its path is null, the row gets a NULL path and the quality number, which the
        // read side turns back into a LocalFileInfo with a null path.
        final LocalFileInfo _tmpFilePath = value.getLocalFileInfo();
        if (_tmpFilePath != null) {
          if (_tmpFilePath.getLocalPath() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmpFilePath.getLocalPath());
          }
          stmt.bindLong(48, _tmpFilePath.getLocalQuality());
        } else {
          // A missing LocalFileInfo is stored as NULL in both columns. The read methods treat that
          // exact pair as an absent LocalFileInfo: NULL and NULL gives null, while NULL and 3
          // gives LocalFileInfo(null, 3).
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
      }
    };
    // Deletion adapter: handle runs the DELETE once for one Song, and handleMultiple runs it once
    // per Song in a collection, reusing the compiled statement.
    this.__deletionAdapterOfSong = new EntityDeletionOrUpdateAdapter<Song>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Song` WHERE `songKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Song value) {
        // Only the key is bound. A Song whose key matches no row deletes nothing and raises no
        // error.
        stmt.bindLong(1, value.getKey());
      }
    };
    // The update adapter uses the same binding layout as the insertion adapter, plus a 49th
    // parameter for the WHERE clause.
    this.__updateAdapterOfSong = new EntityDeletionOrUpdateAdapter<Song>(database) {
      @Override
      public String createQuery() {
        // UPDATE OR IGNORE skips a row whose new values would break a constraint instead of
        // failing the statement. As a result, an update can report 0 both for a missing key and
        // for such a skipped row.
        return "UPDATE OR IGNORE `Song` SET `name` = ?,`albumId` = ?,`albumMid` = ?,`albumName` = ?,`albumDisplayName` = ?,`singers` = ?,`mid` = ?,`mediaMid` = ?,`mvid` = ?,`mvWatchId` = ?,`mvWatchType` = ?,`file` = ?,`duration` = ?,`volumeGain` = ?,`volumePeak` = ?,`volumeLra` = ?,`tryBegin` = ?,`tryEnd` = ?,`belongCD` = ?,`cdIndex` = ?,`songSwitch` = ?,`actionIcons` = ?,`payPlay` = ?,`payDownload` = ?,`alert` = ?,`msgId` = ?,`msgPay` = ?,`msgShare` = ?,`msgFav` = ?,`msgDownload` = ?,`payTrackMonth` = ?,`payTrackPrice` = ?,`payAlbumPrice` = ?,`payStatus` = ?,`sosoUrl` = ?,`docId` = ?,`tryPlayStartTime` = ?,`tryPlayEndTime` = ?,`songFlag` = ?,`lastModified` = ?,`genre` = ?,`trace` = ?,`tjReport` = ?,`songKey` = ?,`songId` = ?,`songType` = ?,`localPath` = ?,`localQuality` = ? WHERE `songKey` = ?";
      }

      // Positions 1 to 48 are bound exactly as in the insertion adapter. Keep the two bind bodies
      // in step when a column changes, or updates will write values into the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, Song value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getAlbumId());
        if (value.getAlbum() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlbum());
        }
        if (value.getAlbumName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlbumName());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSingerName());
        }
        final String _tmp;
        // Serialized the same way as on insertion, so an update replaces the whole stored singer
        // JSON with the Song's current list rather than merging the two.
        _tmp = Song.SingerListConverter.toJson(value.getSingers());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCoverUrl());
        }
        if (value.getPicUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPicUrl());
        }
        if (value.getLyricUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLyricUrl());
        }
        stmt.bindLong(10, value.getCreateTime());
        stmt.bindLong(11, value.getQuality());
        final String _tmp_1;
        _tmp_1 = Song.SongFileConverter.toJson(value.getFileInfo());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        stmt.bindLong(13, value.getDuration());
        stmt.bindDouble(14, value.getGain());
        stmt.bindDouble(15, value.getPeak());
        stmt.bindDouble(16, value.getLoudness());
        stmt.bindLong(17, value.getSizeLow());
        stmt.bindLong(18, value.getSizeNormal());
        stmt.bindLong(19, value.getSizeHigh());
        if (value.getDataVersion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDataVersion());
        }
        stmt.bindLong(21, value.getState());
        stmt.bindLong(22, value.getSizeSq());
        stmt.bindLong(23, value.getLowFlag());
        stmt.bindLong(24, value.getNormalFlag());
        stmt.bindLong(25, value.getBitrateDefault());
        stmt.bindLong(26, value.getSizeAlt());
        stmt.bindLong(27, value.getSizeMax());
        stmt.bindLong(28, value.getSizeMin());
        stmt.bindLong(29, value.getSqFlag());
        stmt.bindLong(30, value.getHqFlag());
        stmt.bindLong(31, value.getKtFlag());
        stmt.bindLong(32, value.getLFlag());
        stmt.bindLong(33, value.getRingFlag());
        stmt.bindLong(34, value.getKnownFlag());
        if (value.getMd5() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getMd5());
        }
        if (value.getFileHash() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getFileHash());
        }
        stmt.bindLong(37, value.getSizeExt());
        stmt.bindLong(38, value.getSizeExtra());
        stmt.bindLong(39, value.getSizeOther());
        stmt.bindLong(40, value.getTimestamp());
        stmt.bindLong(41, value.getSampleSize());
        if (value.getWebUrl() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getWebUrl());
        }
        if (value.getSourceUrl() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getSourceUrl());
        }
        stmt.bindLong(44, value.getKey());
        stmt.bindLong(45, value.getId());
        final int _tmp_2;
        _tmp_2 = Song.SongTypeConverter.toValue(value.getType());
        stmt.bindLong(46, _tmp_2);
        // Same flattening as on insertion. Clearing a Song's LocalFileInfo and then updating
        // writes NULL to both path columns, which later loads read back as a null LocalFileInfo.
        final LocalFileInfo _tmpFilePath = value.getLocalFileInfo();
        if (_tmpFilePath != null) {
          if (_tmpFilePath.getLocalPath() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmpFilePath.getLocalPath());
          }
          stmt.bindLong(48, _tmpFilePath.getLocalQuality());
        } else {
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
        // The 49th parameter is the WHERE value. It is the same getKey value bound at position 44,
        // so the row is located by its current key and its key column is rewritten with that same
        // value.
        stmt.bindLong(49, value.getKey());
      }
    };
    // Matches rows by exact equality on localPath and rewrites that column with the value written
    // in the SQL. localQuality and the other columns of matched rows are left unchanged.
    this.__preparedStmtOfUpdateFilePathToNull = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE song SET localPath= \"\" WHERE localPath=?";
        return _query;
      }
    };
    // Deletes by exact songKey equality, using one parameter bound by removeByKey.
    this.__preparedStmtOfRemoveByKey = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Song` WHERE `songKey`=?";
      }
    };
    // Deletes the whole table with no WHERE clause and no parameters.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM song";
        return _query;
      }
    };
  }

  /**
   * Inserts one Song inside a transaction and returns the row id. Because of OR IGNORE, a skipped
   * insert reports -1 from executeInsert instead of throwing, so callers should check the result
   * before assuming the row was added.
   */
  @Override
  public long insert(final Song song) {
    __db.beginTransaction();
    try {
      // insertAndReturnId acquires the adapter's compiled statement, binds this Song through bind,
      // runs the insert and releases the statement.
      long _result = __insertionAdapterOfSong.insertAndReturnId(song);
      // This line is reached only if the insert returned normally. If insertAndReturnId throws, it
      // is skipped, and endTransaction in finally rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the Songs of the collection in one transaction and returns their row ids in iteration
   * order, with -1 for each one skipped by OR IGNORE. For example, three songs where the second
   * collides yield [r1, -1, r3]. An empty collection yields an empty array. If one insert throws,
   * none of the rows are kept.
   */
  @Override
  public long[] insertAll(final Collection<Song> songs) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfSong.insertAndReturnIdsArray(songs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates one row by key and returns the number of rows changed. The result is 1 when a row with
   * that key exists and the write goes through, and 0 when no row has that key or OR IGNORE
   * skipped it.
   */
  @Override
  public int update(final Song song) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // _total starts at 0 and adds the count returned by handle, so the returned value is exactly
      // that count.
      _total +=__updateAdapterOfSong.handle(song);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the Songs of the collection inside one transaction, so either all of the updates
   * commit or none do. handleMultiple adds up the per-row counts, but that total is not returned,
   * so a caller cannot tell which songs matched a row.
   */
  @Override
  public void updateAll(final Collection<Song> songs) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSong.handleMultiple(songs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose songKey equals the song's key, inside a transaction. The count of
   * deleted rows from handle is dropped.
   */
  public void delete$song_release(final Song song) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSong.handle(song);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows for the Songs in the collection in one transaction. Either every deletion
   * commits or, if one throws, the whole batch is rolled back. An empty collection commits an
   * empty transaction.
   */
  public void deleteBulk$song_release(final Collection<Song> songs) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSong.handleMultiple(songs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites localPath in every row whose current localPath equals the argument, inside a
   * transaction. A null argument binds NULL, and because localPath = NULL is never true in SQL,
   * nothing changes in that case.
   */
  public void updateFilePathToNull(final String localPath) {
    // The statement is acquired before the transaction begins and released only after
    // endTransaction. While this call holds it, another caller's acquire gets a separately
    // compiled statement rather than this one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFilePathToNull.acquire();
    __db.beginTransaction();
    try {
      if (localPath == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, localPath);
      }
      // executeUpdateDelete returns the number of changed rows, which this method does not pass
      // on.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release must follow endTransaction and run even on failure. Skipping it would leave
      // the shared statement marked as in use, so every later call would compile a fresh
      // statement.
      __preparedStmtOfUpdateFilePathToNull.release(_stmt);
    }
  }

  /**
   * Empties the song table with one statement inside a transaction. The number of removed rows is
   * not reported.
   */
  public void clearAll$song_release() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // A failure here skips setTransactionSuccessful, so endTransaction rolls back and the table
      // keeps its rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  /**
   * Returns the number of rows in the song table by reading the single value of SELECT count(*).
   * No transaction is opened for this read.
   */
  public int size$song_release() {
    final String _sql = "SELECT count(*) FROM song";
    // RoomSQLiteQuery.acquire takes a query object from Room's pool sized for zero arguments.
    // release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) produces one row even for an empty table, in which case it holds 0. The else
      // branch also returns 0 if the cursor has no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads one Song whose songId and songType both match, or returns null when none does. The type
   * argument goes through SongTypeConverter.toValue so it compares against the same int the
   * adapters store.
   */
  @Override
  public Song loadSongOfType(final long songId, final SongSource songType) {
    // LIMIT 1 makes the database stop after the first match. With several matching rows and no
    // ORDER BY, which one comes first is not specified.
    final String _sql = "SELECT * FROM song WHERE songId = ? AND songType = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Parameters are bound by 1-based position: position 1 holds songId, and position 2 holds the
    // converted type.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, songId);
    _argIndex = 2;
    final int _tmpSongTypeArg;
    _tmpSongTypeArg = Song.SongTypeConverter.toValue(songType);
    _statement.bindLong(_argIndex, _tmpSongTypeArg);
    // The query runs directly on the database without a transaction. The cursor and the pooled
    // statement are released in finally, whatever happens while mapping.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once per query. getColumnIndexOrThrow raises
      // IllegalArgumentException if the result lacks a column, so a schema mismatch fails here
      // instead of reading the wrong data.
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
      final int _cursorIndexOfAlbumMid = _cursor.getColumnIndexOrThrow("albumMid");
      final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
      final int _cursorIndexOfAlbumDisplayName = _cursor.getColumnIndexOrThrow("albumDisplayName");
      final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
      final int _cursorIndexOfMid = _cursor.getColumnIndexOrThrow("mid");
      final int _cursorIndexOfMediaMid = _cursor.getColumnIndexOrThrow("mediaMid");
      final int _cursorIndexOfMvid = _cursor.getColumnIndexOrThrow("mvid");
      final int _cursorIndexOfMvWatchId = _cursor.getColumnIndexOrThrow("mvWatchId");
      final int _cursorIndexOfMvWatchType = _cursor.getColumnIndexOrThrow("mvWatchType");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfVolumeGain = _cursor.getColumnIndexOrThrow("volumeGain");
      final int _cursorIndexOfVolumePeak = _cursor.getColumnIndexOrThrow("volumePeak");
      final int _cursorIndexOfVolumeLra = _cursor.getColumnIndexOrThrow("volumeLra");
      final int _cursorIndexOfTryBegin = _cursor.getColumnIndexOrThrow("tryBegin");
      final int _cursorIndexOfTryEnd = _cursor.getColumnIndexOrThrow("tryEnd");
      final int _cursorIndexOfBelongCD = _cursor.getColumnIndexOrThrow("belongCD");
      final int _cursorIndexOfCdIndex = _cursor.getColumnIndexOrThrow("cdIndex");
      final int _cursorIndexOfSongSwitch = _cursor.getColumnIndexOrThrow("songSwitch");
      final int _cursorIndexOfActionIcons = _cursor.getColumnIndexOrThrow("actionIcons");
      final int _cursorIndexOfPayPlay = _cursor.getColumnIndexOrThrow("payPlay");
      final int _cursorIndexOfPayDownload = _cursor.getColumnIndexOrThrow("payDownload");
      final int _cursorIndexOfAlert = _cursor.getColumnIndexOrThrow("alert");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfMsgPay = _cursor.getColumnIndexOrThrow("msgPay");
      final int _cursorIndexOfMsgShare = _cursor.getColumnIndexOrThrow("msgShare");
      final int _cursorIndexOfMsgFav = _cursor.getColumnIndexOrThrow("msgFav");
      final int _cursorIndexOfMsgDownload = _cursor.getColumnIndexOrThrow("msgDownload");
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
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("songKey");
      final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
      final int _cursorIndexOfSongType = _cursor.getColumnIndexOrThrow("songType");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
      final Song _result;
      // moveToFirst returns false for an empty result, which leads to the null return below.
      // Otherwise only the first row is mapped.
      if(_cursor.moveToFirst()) {
        final long _tmpKey;
        // songKey, songId and songType are read first because the Song constructor takes them. The
        // remaining properties are filled in afterwards through setters.
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final long _tmpSongId;
        _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
        final SongSource _tmpSongType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSongType);
        // fromValue maps the stored int back to a SongSource, mirroring toValue in the adapters.
        _tmpSongType = Song.SongTypeConverter.fromValue(_tmp);
        final LocalFileInfo _tmpFilePath;
        // LocalFileInfo is rebuilt unless both columns are NULL. If only one is NULL, getString
        // yields null for a NULL path and getInt yields 0 for a NULL quality. So a row with path
        // 'x' and NULL quality becomes LocalFileInfo('x', 0).
        if (_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality)) {
          _tmpFilePath = null;
        } else {
          final String _tmpLocalPath;
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          final int _tmpLocalQuality;
          _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
          _tmpFilePath = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
        }
        _result = new Song(_tmpKey,_tmpSongId,_tmpSongType);
        final String _tmpName;
        // Nullable text columns come back as null through getString, and the setters receive that
        // null unchanged.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final long _tmpAlbumId;
        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
        _result.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumMid;
        _tmpAlbumMid = _cursor.getString(_cursorIndexOfAlbumMid);
        _result.setAlbum(_tmpAlbumMid);
        final String _tmpAlbumName;
        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        _result.setAlbumName(_tmpAlbumName);
        final String _tmpAlbumDisplayName;
        _tmpAlbumDisplayName = _cursor.getString(_cursorIndexOfAlbumDisplayName);
        // albumDisplayName feeds setSingerName. On the next lines, the singers column is parsed
        // with SingerListConverter.fromJson, mirroring the pairing used in bind.
        _result.setSingerName(_tmpAlbumDisplayName);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSingers);
        _result.setSingers(Song.SingerListConverter.fromJson(_tmp_1));
        final String _tmpMid;
        _tmpMid = _cursor.getString(_cursorIndexOfMid);
        // mid, mediaMid and mvid refill coverUrl, picUrl and lyricUrl. mvWatchId and mvWatchType
        // then refill createTime and quality.
        _result.setCoverUrl(_tmpMid);
        final String _tmpMediaMid;
        _tmpMediaMid = _cursor.getString(_cursorIndexOfMediaMid);
        _result.setPicUrl(_tmpMediaMid);
        final String _tmpMvid;
        _tmpMvid = _cursor.getString(_cursorIndexOfMvid);
        _result.setLyricUrl(_tmpMvid);
        final long _tmpMvWatchId;
        _tmpMvWatchId = _cursor.getLong(_cursorIndexOfMvWatchId);
        _result.setCreateTime(_tmpMvWatchId);
        final int _tmpMvWatchType;
        _tmpMvWatchType = _cursor.getInt(_cursorIndexOfMvWatchType);
        _result.setQuality(_tmpMvWatchType);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFile);
        // The file column's JSON text, possibly null, goes through SongFileConverter.fromJson to
        // restore the file information.
        _result.setFileInfo(Song.SongFileConverter.fromJson(_tmp_2));
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final double _tmpVolumeGain;
        // For numeric columns, a NULL value reads as 0 or 0.0 through getLong, getInt and
        // getDouble. A missing gain therefore cannot be told apart from a stored zero.
        _tmpVolumeGain = _cursor.getDouble(_cursorIndexOfVolumeGain);
        _result.setGain(_tmpVolumeGain);
        final double _tmpVolumePeak;
        _tmpVolumePeak = _cursor.getDouble(_cursorIndexOfVolumePeak);
        _result.setPeak(_tmpVolumePeak);
        final double _tmpVolumeLra;
        _tmpVolumeLra = _cursor.getDouble(_cursorIndexOfVolumeLra);
        _result.setLoudness(_tmpVolumeLra);
        final int _tmpTryBegin;
        _tmpTryBegin = _cursor.getInt(_cursorIndexOfTryBegin);
        // tryBegin through payStatus are read back into the size and flag setters paired with them
        // in bind, for example tryBegin to setSizeLow and payStatus to setKnownFlag. The exception
        // is cdIndex, which holds dataVersion text.
        _result.setSizeLow(_tmpTryBegin);
        final int _tmpTryEnd;
        _tmpTryEnd = _cursor.getInt(_cursorIndexOfTryEnd);
        _result.setSizeNormal(_tmpTryEnd);
        final int _tmpBelongCD;
        _tmpBelongCD = _cursor.getInt(_cursorIndexOfBelongCD);
        _result.setSizeHigh(_tmpBelongCD);
        final String _tmpCdIndex;
        _tmpCdIndex = _cursor.getString(_cursorIndexOfCdIndex);
        _result.setDataVersion(_tmpCdIndex);
        final int _tmpSongSwitch;
        _tmpSongSwitch = _cursor.getInt(_cursorIndexOfSongSwitch);
        _result.setState(_tmpSongSwitch);
        final int _tmpActionIcons;
        _tmpActionIcons = _cursor.getInt(_cursorIndexOfActionIcons);
        _result.setSizeSq(_tmpActionIcons);
        final int _tmpPayPlay;
        _tmpPayPlay = _cursor.getInt(_cursorIndexOfPayPlay);
        _result.setLowFlag(_tmpPayPlay);
        final int _tmpPayDownload;
        _tmpPayDownload = _cursor.getInt(_cursorIndexOfPayDownload);
        _result.setNormalFlag(_tmpPayDownload);
        final int _tmpAlert;
        _tmpAlert = _cursor.getInt(_cursorIndexOfAlert);
        _result.setBitrateDefault(_tmpAlert);
        final int _tmpMsgId;
        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
        _result.setSizeAlt(_tmpMsgId);
        final int _tmpMsgPay;
        _tmpMsgPay = _cursor.getInt(_cursorIndexOfMsgPay);
        _result.setSizeMax(_tmpMsgPay);
        final int _tmpMsgShare;
        _tmpMsgShare = _cursor.getInt(_cursorIndexOfMsgShare);
        _result.setSizeMin(_tmpMsgShare);
        final int _tmpMsgFav;
        _tmpMsgFav = _cursor.getInt(_cursorIndexOfMsgFav);
        _result.setSqFlag(_tmpMsgFav);
        final int _tmpMsgDownload;
        _tmpMsgDownload = _cursor.getInt(_cursorIndexOfMsgDownload);
        _result.setHqFlag(_tmpMsgDownload);
        final int _tmpPayTrackMonth;
        _tmpPayTrackMonth = _cursor.getInt(_cursorIndexOfPayTrackMonth);
        _result.setKtFlag(_tmpPayTrackMonth);
        final int _tmpPayTrackPrice;
        _tmpPayTrackPrice = _cursor.getInt(_cursorIndexOfPayTrackPrice);
        _result.setLFlag(_tmpPayTrackPrice);
        final int _tmpPayAlbumPrice;
        _tmpPayAlbumPrice = _cursor.getInt(_cursorIndexOfPayAlbumPrice);
        _result.setRingFlag(_tmpPayAlbumPrice);
        final int _tmpPayStatus;
        _tmpPayStatus = _cursor.getInt(_cursorIndexOfPayStatus);
        _result.setKnownFlag(_tmpPayStatus);
        final String _tmpSosoUrl;
        _tmpSosoUrl = _cursor.getString(_cursorIndexOfSosoUrl);
        // sosoUrl and docId restore md5 and fileHash. The next three integer columns restore
        // sizeExt, sizeExtra and sizeOther.
        _result.setMd5(_tmpSosoUrl);
        final String _tmpDocId;
        _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
        _result.setFileHash(_tmpDocId);
        final int _tmpTryPlayStartTime;
        _tmpTryPlayStartTime = _cursor.getInt(_cursorIndexOfTryPlayStartTime);
        _result.setSizeExt(_tmpTryPlayStartTime);
        final int _tmpTryPlayEndTime;
        _tmpTryPlayEndTime = _cursor.getInt(_cursorIndexOfTryPlayEndTime);
        _result.setSizeExtra(_tmpTryPlayEndTime);
        final int _tmpSongFlag;
        _tmpSongFlag = _cursor.getInt(_cursorIndexOfSongFlag);
        _result.setSizeOther(_tmpSongFlag);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        // lastModified is read as a long into setTimestamp, matching the bindLong at position 40.
        _result.setTimestamp(_tmpLastModified);
        final int _tmpGenre;
        _tmpGenre = _cursor.getInt(_cursorIndexOfGenre);
        _result.setSampleSize(_tmpGenre);
        final String _tmpTrace;
        _tmpTrace = _cursor.getString(_cursorIndexOfTrace);
        _result.setWebUrl(_tmpTrace);
        final String _tmpTjReport;
        _tmpTjReport = _cursor.getString(_cursorIndexOfTjReport);
        _result.setSourceUrl(_tmpTjReport);
        // LocalFileInfo is attached last. It was built before the Song, from the two path columns.
        _result.setLocalFileInfo(_tmpFilePath);
      } else {
        // No matching row: null is returned, so callers must handle a missing song.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor frees its window and database resources. release puts the statement
      // back into Room's pool, so _statement must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks a Song up by songKey and returns it, or null when no row has that key. Unlike
   * loadSongOfType, the SQL has no LIMIT, but only the first cursor row is mapped.
   */
  @Override
  public Song loadSong(final long songKey) {
    final String _sql = "SELECT * FROM song WHERE songKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, songKey);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
      final int _cursorIndexOfAlbumMid = _cursor.getColumnIndexOrThrow("albumMid");
      final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
      final int _cursorIndexOfAlbumDisplayName = _cursor.getColumnIndexOrThrow("albumDisplayName");
      final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
      final int _cursorIndexOfMid = _cursor.getColumnIndexOrThrow("mid");
      final int _cursorIndexOfMediaMid = _cursor.getColumnIndexOrThrow("mediaMid");
      final int _cursorIndexOfMvid = _cursor.getColumnIndexOrThrow("mvid");
      final int _cursorIndexOfMvWatchId = _cursor.getColumnIndexOrThrow("mvWatchId");
      final int _cursorIndexOfMvWatchType = _cursor.getColumnIndexOrThrow("mvWatchType");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfVolumeGain = _cursor.getColumnIndexOrThrow("volumeGain");
      final int _cursorIndexOfVolumePeak = _cursor.getColumnIndexOrThrow("volumePeak");
      final int _cursorIndexOfVolumeLra = _cursor.getColumnIndexOrThrow("volumeLra");
      final int _cursorIndexOfTryBegin = _cursor.getColumnIndexOrThrow("tryBegin");
      final int _cursorIndexOfTryEnd = _cursor.getColumnIndexOrThrow("tryEnd");
      final int _cursorIndexOfBelongCD = _cursor.getColumnIndexOrThrow("belongCD");
      final int _cursorIndexOfCdIndex = _cursor.getColumnIndexOrThrow("cdIndex");
      final int _cursorIndexOfSongSwitch = _cursor.getColumnIndexOrThrow("songSwitch");
      final int _cursorIndexOfActionIcons = _cursor.getColumnIndexOrThrow("actionIcons");
      final int _cursorIndexOfPayPlay = _cursor.getColumnIndexOrThrow("payPlay");
      final int _cursorIndexOfPayDownload = _cursor.getColumnIndexOrThrow("payDownload");
      final int _cursorIndexOfAlert = _cursor.getColumnIndexOrThrow("alert");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfMsgPay = _cursor.getColumnIndexOrThrow("msgPay");
      final int _cursorIndexOfMsgShare = _cursor.getColumnIndexOrThrow("msgShare");
      final int _cursorIndexOfMsgFav = _cursor.getColumnIndexOrThrow("msgFav");
      final int _cursorIndexOfMsgDownload = _cursor.getColumnIndexOrThrow("msgDownload");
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
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("songKey");
      final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
      final int _cursorIndexOfSongType = _cursor.getColumnIndexOrThrow("songType");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
      final Song _result;
      // Only the first row becomes a Song. Any later rows returned for the same key are left
      // unread.
      if(_cursor.moveToFirst()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final long _tmpSongId;
        _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
        final SongSource _tmpSongType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSongType);
        _tmpSongType = Song.SongTypeConverter.fromValue(_tmp);
        final LocalFileInfo _tmpFilePath;
        // For example, a Song inserted without a LocalFileInfo was stored with NULL in both
        // columns, so loading it by key gives back a Song whose LocalFileInfo is null.
        if (_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality)) {
          _tmpFilePath = null;
        } else {
          final String _tmpLocalPath;
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          final int _tmpLocalQuality;
          _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
          _tmpFilePath = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
        }
        // The mapping below matches loadSongOfType's line for line. A column change has to be made
        // in each load and search method, since each repeats the same per-column reads.
        _result = new Song(_tmpKey,_tmpSongId,_tmpSongType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final long _tmpAlbumId;
        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
        _result.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumMid;
        _tmpAlbumMid = _cursor.getString(_cursorIndexOfAlbumMid);
        _result.setAlbum(_tmpAlbumMid);
        final String _tmpAlbumName;
        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        _result.setAlbumName(_tmpAlbumName);
        final String _tmpAlbumDisplayName;
        _tmpAlbumDisplayName = _cursor.getString(_cursorIndexOfAlbumDisplayName);
        _result.setSingerName(_tmpAlbumDisplayName);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSingers);
        _result.setSingers(Song.SingerListConverter.fromJson(_tmp_1));
        final String _tmpMid;
        _tmpMid = _cursor.getString(_cursorIndexOfMid);
        _result.setCoverUrl(_tmpMid);
        final String _tmpMediaMid;
        _tmpMediaMid = _cursor.getString(_cursorIndexOfMediaMid);
        _result.setPicUrl(_tmpMediaMid);
        final String _tmpMvid;
        _tmpMvid = _cursor.getString(_cursorIndexOfMvid);
        _result.setLyricUrl(_tmpMvid);
        final long _tmpMvWatchId;
        _tmpMvWatchId = _cursor.getLong(_cursorIndexOfMvWatchId);
        _result.setCreateTime(_tmpMvWatchId);
        final int _tmpMvWatchType;
        _tmpMvWatchType = _cursor.getInt(_cursorIndexOfMvWatchType);
        _result.setQuality(_tmpMvWatchType);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFile);
        _result.setFileInfo(Song.SongFileConverter.fromJson(_tmp_2));
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final double _tmpVolumeGain;
        _tmpVolumeGain = _cursor.getDouble(_cursorIndexOfVolumeGain);
        _result.setGain(_tmpVolumeGain);
        final double _tmpVolumePeak;
        _tmpVolumePeak = _cursor.getDouble(_cursorIndexOfVolumePeak);
        _result.setPeak(_tmpVolumePeak);
        final double _tmpVolumeLra;
        _tmpVolumeLra = _cursor.getDouble(_cursorIndexOfVolumeLra);
        _result.setLoudness(_tmpVolumeLra);
        final int _tmpTryBegin;
        _tmpTryBegin = _cursor.getInt(_cursorIndexOfTryBegin);
        _result.setSizeLow(_tmpTryBegin);
        final int _tmpTryEnd;
        _tmpTryEnd = _cursor.getInt(_cursorIndexOfTryEnd);
        _result.setSizeNormal(_tmpTryEnd);
        final int _tmpBelongCD;
        _tmpBelongCD = _cursor.getInt(_cursorIndexOfBelongCD);
        _result.setSizeHigh(_tmpBelongCD);
        final String _tmpCdIndex;
        _tmpCdIndex = _cursor.getString(_cursorIndexOfCdIndex);
        _result.setDataVersion(_tmpCdIndex);
        final int _tmpSongSwitch;
        _tmpSongSwitch = _cursor.getInt(_cursorIndexOfSongSwitch);
        _result.setState(_tmpSongSwitch);
        final int _tmpActionIcons;
        _tmpActionIcons = _cursor.getInt(_cursorIndexOfActionIcons);
        _result.setSizeSq(_tmpActionIcons);
        final int _tmpPayPlay;
        _tmpPayPlay = _cursor.getInt(_cursorIndexOfPayPlay);
        _result.setLowFlag(_tmpPayPlay);
        final int _tmpPayDownload;
        _tmpPayDownload = _cursor.getInt(_cursorIndexOfPayDownload);
        _result.setNormalFlag(_tmpPayDownload);
        final int _tmpAlert;
        _tmpAlert = _cursor.getInt(_cursorIndexOfAlert);
        _result.setBitrateDefault(_tmpAlert);
        final int _tmpMsgId;
        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
        _result.setSizeAlt(_tmpMsgId);
        final int _tmpMsgPay;
        _tmpMsgPay = _cursor.getInt(_cursorIndexOfMsgPay);
        _result.setSizeMax(_tmpMsgPay);
        final int _tmpMsgShare;
        _tmpMsgShare = _cursor.getInt(_cursorIndexOfMsgShare);
        _result.setSizeMin(_tmpMsgShare);
        final int _tmpMsgFav;
        _tmpMsgFav = _cursor.getInt(_cursorIndexOfMsgFav);
        _result.setSqFlag(_tmpMsgFav);
        final int _tmpMsgDownload;
        _tmpMsgDownload = _cursor.getInt(_cursorIndexOfMsgDownload);
        _result.setHqFlag(_tmpMsgDownload);
        final int _tmpPayTrackMonth;
        _tmpPayTrackMonth = _cursor.getInt(_cursorIndexOfPayTrackMonth);
        _result.setKtFlag(_tmpPayTrackMonth);
        final int _tmpPayTrackPrice;
        _tmpPayTrackPrice = _cursor.getInt(_cursorIndexOfPayTrackPrice);
        _result.setLFlag(_tmpPayTrackPrice);
        final int _tmpPayAlbumPrice;
        _tmpPayAlbumPrice = _cursor.getInt(_cursorIndexOfPayAlbumPrice);
        _result.setRingFlag(_tmpPayAlbumPrice);
        final int _tmpPayStatus;
        _tmpPayStatus = _cursor.getInt(_cursorIndexOfPayStatus);
        _result.setKnownFlag(_tmpPayStatus);
        final String _tmpSosoUrl;
        _tmpSosoUrl = _cursor.getString(_cursorIndexOfSosoUrl);
        _result.setMd5(_tmpSosoUrl);
        final String _tmpDocId;
        _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
        _result.setFileHash(_tmpDocId);
        final int _tmpTryPlayStartTime;
        _tmpTryPlayStartTime = _cursor.getInt(_cursorIndexOfTryPlayStartTime);
        _result.setSizeExt(_tmpTryPlayStartTime);
        final int _tmpTryPlayEndTime;
        _tmpTryPlayEndTime = _cursor.getInt(_cursorIndexOfTryPlayEndTime);
        _result.setSizeExtra(_tmpTryPlayEndTime);
        final int _tmpSongFlag;
        _tmpSongFlag = _cursor.getInt(_cursorIndexOfSongFlag);
        _result.setSizeOther(_tmpSongFlag);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.setTimestamp(_tmpLastModified);
        final int _tmpGenre;
        _tmpGenre = _cursor.getInt(_cursorIndexOfGenre);
        _result.setSampleSize(_tmpGenre);
        final String _tmpTrace;
        _tmpTrace = _cursor.getString(_cursorIndexOfTrace);
        _result.setWebUrl(_tmpTrace);
        final String _tmpTjReport;
        _tmpTjReport = _cursor.getString(_cursorIndexOfTjReport);
        _result.setSourceUrl(_tmpTjReport);
        _result.setLocalFileInfo(_tmpFilePath);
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
   * Loads the Songs whose songKey appears in the given array. Keys with no row are simply absent
   * from the result, and duplicate keys in the array still produce one row. The result follows
   * cursor order, not the order of the array.
   */
  @Override
  public List<Song> loadSongs(final long[] songId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built on each call because the number of placeholders depends on the array
    // length. For example, three keys give SELECT * FROM song WHERE `songKey` IN (?,?,?).
    _stringBuilder.append("SELECT * FROM song WHERE `songKey` IN (");
    final int _inputSize = songId.length;
    // An empty array produces IN (), which SQLite accepts as a test that matches nothing, so the
    // result is an empty list. Very long arrays are bounded by SQLite's maximum number of bound
    // parameters.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the array length, so the pooled query is sized to hold one bound
    // value per key.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound from position 1 upward in array order, matching the appended placeholders.
    // The array must not be null, since its length is read above.
    for (long _item : songId) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
      final int _cursorIndexOfAlbumMid = _cursor.getColumnIndexOrThrow("albumMid");
      final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
      final int _cursorIndexOfAlbumDisplayName = _cursor.getColumnIndexOrThrow("albumDisplayName");
      final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
      final int _cursorIndexOfMid = _cursor.getColumnIndexOrThrow("mid");
      final int _cursorIndexOfMediaMid = _cursor.getColumnIndexOrThrow("mediaMid");
      final int _cursorIndexOfMvid = _cursor.getColumnIndexOrThrow("mvid");
      final int _cursorIndexOfMvWatchId = _cursor.getColumnIndexOrThrow("mvWatchId");
      final int _cursorIndexOfMvWatchType = _cursor.getColumnIndexOrThrow("mvWatchType");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfVolumeGain = _cursor.getColumnIndexOrThrow("volumeGain");
      final int _cursorIndexOfVolumePeak = _cursor.getColumnIndexOrThrow("volumePeak");
      final int _cursorIndexOfVolumeLra = _cursor.getColumnIndexOrThrow("volumeLra");
      final int _cursorIndexOfTryBegin = _cursor.getColumnIndexOrThrow("tryBegin");
      final int _cursorIndexOfTryEnd = _cursor.getColumnIndexOrThrow("tryEnd");
      final int _cursorIndexOfBelongCD = _cursor.getColumnIndexOrThrow("belongCD");
      final int _cursorIndexOfCdIndex = _cursor.getColumnIndexOrThrow("cdIndex");
      final int _cursorIndexOfSongSwitch = _cursor.getColumnIndexOrThrow("songSwitch");
      final int _cursorIndexOfActionIcons = _cursor.getColumnIndexOrThrow("actionIcons");
      final int _cursorIndexOfPayPlay = _cursor.getColumnIndexOrThrow("payPlay");
      final int _cursorIndexOfPayDownload = _cursor.getColumnIndexOrThrow("payDownload");
      final int _cursorIndexOfAlert = _cursor.getColumnIndexOrThrow("alert");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfMsgPay = _cursor.getColumnIndexOrThrow("msgPay");
      final int _cursorIndexOfMsgShare = _cursor.getColumnIndexOrThrow("msgShare");
      final int _cursorIndexOfMsgFav = _cursor.getColumnIndexOrThrow("msgFav");
      final int _cursorIndexOfMsgDownload = _cursor.getColumnIndexOrThrow("msgDownload");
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
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("songKey");
      final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
      final int _cursorIndexOfSongType = _cursor.getColumnIndexOrThrow("songType");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
      // The list is presized to the number of result rows reported by getCount.
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      // moveToNext starts from before the first row, so the loop visits every result row once, the
      // first one included, and does not run for an empty cursor.
      while(_cursor.moveToNext()) {
        final Song _item_1;
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final long _tmpSongId;
        _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
        final SongSource _tmpSongType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSongType);
        _tmpSongType = Song.SongTypeConverter.fromValue(_tmp);
        final LocalFileInfo _tmpFilePath;
        // Same NULL-pair test as the single-row loads. It is applied per row, so one list can mix
        // Songs with and without a LocalFileInfo.
        if (_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality)) {
          _tmpFilePath = null;
        } else {
          final String _tmpLocalPath;
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          final int _tmpLocalQuality;
          _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
          _tmpFilePath = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
        }
        // A new Song is created for each row, so the elements of the returned list are separate
        // objects.
        _item_1 = new Song(_tmpKey,_tmpSongId,_tmpSongType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final long _tmpAlbumId;
        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
        _item_1.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumMid;
        _tmpAlbumMid = _cursor.getString(_cursorIndexOfAlbumMid);
        _item_1.setAlbum(_tmpAlbumMid);
        final String _tmpAlbumName;
        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        _item_1.setAlbumName(_tmpAlbumName);
        final String _tmpAlbumDisplayName;
        _tmpAlbumDisplayName = _cursor.getString(_cursorIndexOfAlbumDisplayName);
        _item_1.setSingerName(_tmpAlbumDisplayName);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSingers);
        _item_1.setSingers(Song.SingerListConverter.fromJson(_tmp_1));
        final String _tmpMid;
        _tmpMid = _cursor.getString(_cursorIndexOfMid);
        _item_1.setCoverUrl(_tmpMid);
        final String _tmpMediaMid;
        _tmpMediaMid = _cursor.getString(_cursorIndexOfMediaMid);
        _item_1.setPicUrl(_tmpMediaMid);
        final String _tmpMvid;
        _tmpMvid = _cursor.getString(_cursorIndexOfMvid);
        _item_1.setLyricUrl(_tmpMvid);
        final long _tmpMvWatchId;
        _tmpMvWatchId = _cursor.getLong(_cursorIndexOfMvWatchId);
        _item_1.setCreateTime(_tmpMvWatchId);
        final int _tmpMvWatchType;
        _tmpMvWatchType = _cursor.getInt(_cursorIndexOfMvWatchType);
        _item_1.setQuality(_tmpMvWatchType);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFile);
        _item_1.setFileInfo(Song.SongFileConverter.fromJson(_tmp_2));
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item_1.setDuration(_tmpDuration);
        final double _tmpVolumeGain;
        _tmpVolumeGain = _cursor.getDouble(_cursorIndexOfVolumeGain);
        _item_1.setGain(_tmpVolumeGain);
        final double _tmpVolumePeak;
        _tmpVolumePeak = _cursor.getDouble(_cursorIndexOfVolumePeak);
        _item_1.setPeak(_tmpVolumePeak);
        final double _tmpVolumeLra;
        _tmpVolumeLra = _cursor.getDouble(_cursorIndexOfVolumeLra);
        _item_1.setLoudness(_tmpVolumeLra);
        final int _tmpTryBegin;
        _tmpTryBegin = _cursor.getInt(_cursorIndexOfTryBegin);
        _item_1.setSizeLow(_tmpTryBegin);
        final int _tmpTryEnd;
        _tmpTryEnd = _cursor.getInt(_cursorIndexOfTryEnd);
        _item_1.setSizeNormal(_tmpTryEnd);
        final int _tmpBelongCD;
        _tmpBelongCD = _cursor.getInt(_cursorIndexOfBelongCD);
        _item_1.setSizeHigh(_tmpBelongCD);
        final String _tmpCdIndex;
        _tmpCdIndex = _cursor.getString(_cursorIndexOfCdIndex);
        _item_1.setDataVersion(_tmpCdIndex);
        final int _tmpSongSwitch;
        _tmpSongSwitch = _cursor.getInt(_cursorIndexOfSongSwitch);
        _item_1.setState(_tmpSongSwitch);
        final int _tmpActionIcons;
        _tmpActionIcons = _cursor.getInt(_cursorIndexOfActionIcons);
        _item_1.setSizeSq(_tmpActionIcons);
        final int _tmpPayPlay;
        _tmpPayPlay = _cursor.getInt(_cursorIndexOfPayPlay);
        _item_1.setLowFlag(_tmpPayPlay);
        final int _tmpPayDownload;
        _tmpPayDownload = _cursor.getInt(_cursorIndexOfPayDownload);
        _item_1.setNormalFlag(_tmpPayDownload);
        final int _tmpAlert;
        _tmpAlert = _cursor.getInt(_cursorIndexOfAlert);
        _item_1.setBitrateDefault(_tmpAlert);
        final int _tmpMsgId;
        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
        _item_1.setSizeAlt(_tmpMsgId);
        final int _tmpMsgPay;
        _tmpMsgPay = _cursor.getInt(_cursorIndexOfMsgPay);
        _item_1.setSizeMax(_tmpMsgPay);
        final int _tmpMsgShare;
        _tmpMsgShare = _cursor.getInt(_cursorIndexOfMsgShare);
        _item_1.setSizeMin(_tmpMsgShare);
        final int _tmpMsgFav;
        _tmpMsgFav = _cursor.getInt(_cursorIndexOfMsgFav);
        _item_1.setSqFlag(_tmpMsgFav);
        final int _tmpMsgDownload;
        _tmpMsgDownload = _cursor.getInt(_cursorIndexOfMsgDownload);
        _item_1.setHqFlag(_tmpMsgDownload);
        final int _tmpPayTrackMonth;
        _tmpPayTrackMonth = _cursor.getInt(_cursorIndexOfPayTrackMonth);
        _item_1.setKtFlag(_tmpPayTrackMonth);
        final int _tmpPayTrackPrice;
        _tmpPayTrackPrice = _cursor.getInt(_cursorIndexOfPayTrackPrice);
        _item_1.setLFlag(_tmpPayTrackPrice);
        final int _tmpPayAlbumPrice;
        _tmpPayAlbumPrice = _cursor.getInt(_cursorIndexOfPayAlbumPrice);
        _item_1.setRingFlag(_tmpPayAlbumPrice);
        final int _tmpPayStatus;
        _tmpPayStatus = _cursor.getInt(_cursorIndexOfPayStatus);
        _item_1.setKnownFlag(_tmpPayStatus);
        final String _tmpSosoUrl;
        _tmpSosoUrl = _cursor.getString(_cursorIndexOfSosoUrl);
        _item_1.setMd5(_tmpSosoUrl);
        final String _tmpDocId;
        _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
        _item_1.setFileHash(_tmpDocId);
        final int _tmpTryPlayStartTime;
        _tmpTryPlayStartTime = _cursor.getInt(_cursorIndexOfTryPlayStartTime);
        _item_1.setSizeExt(_tmpTryPlayStartTime);
        final int _tmpTryPlayEndTime;
        _tmpTryPlayEndTime = _cursor.getInt(_cursorIndexOfTryPlayEndTime);
        _item_1.setSizeExtra(_tmpTryPlayEndTime);
        final int _tmpSongFlag;
        _tmpSongFlag = _cursor.getInt(_cursorIndexOfSongFlag);
        _item_1.setSizeOther(_tmpSongFlag);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item_1.setTimestamp(_tmpLastModified);
        final int _tmpGenre;
        _tmpGenre = _cursor.getInt(_cursorIndexOfGenre);
        _item_1.setSampleSize(_tmpGenre);
        final String _tmpTrace;
        _tmpTrace = _cursor.getString(_cursorIndexOfTrace);
        _item_1.setWebUrl(_tmpTrace);
        final String _tmpTjReport;
        _tmpTjReport = _cursor.getString(_cursorIndexOfTjReport);
        _item_1.setSourceUrl(_tmpTjReport);
        _item_1.setLocalFileInfo(_tmpFilePath);
        // Songs are appended in cursor order. Without ORDER BY in the SQL, that order is whatever
        // the database produces.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit Songs whose name matches a LIKE pattern. The argument is used as the
   * pattern itself, so callers supply the % or _ wildcards. For example, 'abc%' finds names
   * starting with abc, while 'abc' without wildcards finds only names that match abc as a whole.
   */
  public List<Song> _searchByName$song_release(final String name, final int limit) {
    // The table name is written Song here and song in other queries. SQLite table names are
    // case-insensitive, so both refer to the same table.
    final String _sql = "SELECT * FROM Song WHERE name LIKE ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null name binds NULL. name LIKE NULL evaluates to NULL for every row, so the result is
    // empty.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // limit is bound as an integer. SQLite treats a negative LIMIT as no upper bound, and 0
    // returns no rows. Without ORDER BY, which matching rows fill the limit is not specified.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
      final int _cursorIndexOfAlbumMid = _cursor.getColumnIndexOrThrow("albumMid");
      final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
      final int _cursorIndexOfAlbumDisplayName = _cursor.getColumnIndexOrThrow("albumDisplayName");
      final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
      final int _cursorIndexOfMid = _cursor.getColumnIndexOrThrow("mid");
      final int _cursorIndexOfMediaMid = _cursor.getColumnIndexOrThrow("mediaMid");
      final int _cursorIndexOfMvid = _cursor.getColumnIndexOrThrow("mvid");
      final int _cursorIndexOfMvWatchId = _cursor.getColumnIndexOrThrow("mvWatchId");
      final int _cursorIndexOfMvWatchType = _cursor.getColumnIndexOrThrow("mvWatchType");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfVolumeGain = _cursor.getColumnIndexOrThrow("volumeGain");
      final int _cursorIndexOfVolumePeak = _cursor.getColumnIndexOrThrow("volumePeak");
      final int _cursorIndexOfVolumeLra = _cursor.getColumnIndexOrThrow("volumeLra");
      final int _cursorIndexOfTryBegin = _cursor.getColumnIndexOrThrow("tryBegin");
      final int _cursorIndexOfTryEnd = _cursor.getColumnIndexOrThrow("tryEnd");
      final int _cursorIndexOfBelongCD = _cursor.getColumnIndexOrThrow("belongCD");
      final int _cursorIndexOfCdIndex = _cursor.getColumnIndexOrThrow("cdIndex");
      final int _cursorIndexOfSongSwitch = _cursor.getColumnIndexOrThrow("songSwitch");
      final int _cursorIndexOfActionIcons = _cursor.getColumnIndexOrThrow("actionIcons");
      final int _cursorIndexOfPayPlay = _cursor.getColumnIndexOrThrow("payPlay");
      final int _cursorIndexOfPayDownload = _cursor.getColumnIndexOrThrow("payDownload");
      final int _cursorIndexOfAlert = _cursor.getColumnIndexOrThrow("alert");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfMsgPay = _cursor.getColumnIndexOrThrow("msgPay");
      final int _cursorIndexOfMsgShare = _cursor.getColumnIndexOrThrow("msgShare");
      final int _cursorIndexOfMsgFav = _cursor.getColumnIndexOrThrow("msgFav");
      final int _cursorIndexOfMsgDownload = _cursor.getColumnIndexOrThrow("msgDownload");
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
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("songKey");
      final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
      final int _cursorIndexOfSongType = _cursor.getColumnIndexOrThrow("songType");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Song _item;
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final long _tmpSongId;
        _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
        final SongSource _tmpSongType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSongType);
        _tmpSongType = Song.SongTypeConverter.fromValue(_tmp);
        final LocalFileInfo _tmpFilePath;
        // Search results carry full Songs, including LocalFileInfo, built exactly as loadSong
        // builds them for the same rows.
        if (_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality)) {
          _tmpFilePath = null;
        } else {
          final String _tmpLocalPath;
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          final int _tmpLocalQuality;
          _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
          _tmpFilePath = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
        }
        _item = new Song(_tmpKey,_tmpSongId,_tmpSongType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final long _tmpAlbumId;
        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
        _item.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumMid;
        _tmpAlbumMid = _cursor.getString(_cursorIndexOfAlbumMid);
        _item.setAlbum(_tmpAlbumMid);
        final String _tmpAlbumName;
        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        _item.setAlbumName(_tmpAlbumName);
        final String _tmpAlbumDisplayName;
        _tmpAlbumDisplayName = _cursor.getString(_cursorIndexOfAlbumDisplayName);
        _item.setSingerName(_tmpAlbumDisplayName);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSingers);
        _item.setSingers(Song.SingerListConverter.fromJson(_tmp_1));
        final String _tmpMid;
        _tmpMid = _cursor.getString(_cursorIndexOfMid);
        _item.setCoverUrl(_tmpMid);
        final String _tmpMediaMid;
        _tmpMediaMid = _cursor.getString(_cursorIndexOfMediaMid);
        _item.setPicUrl(_tmpMediaMid);
        final String _tmpMvid;
        _tmpMvid = _cursor.getString(_cursorIndexOfMvid);
        _item.setLyricUrl(_tmpMvid);
        final long _tmpMvWatchId;
        _tmpMvWatchId = _cursor.getLong(_cursorIndexOfMvWatchId);
        _item.setCreateTime(_tmpMvWatchId);
        final int _tmpMvWatchType;
        _tmpMvWatchType = _cursor.getInt(_cursorIndexOfMvWatchType);
        _item.setQuality(_tmpMvWatchType);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFile);
        _item.setFileInfo(Song.SongFileConverter.fromJson(_tmp_2));
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final double _tmpVolumeGain;
        _tmpVolumeGain = _cursor.getDouble(_cursorIndexOfVolumeGain);
        _item.setGain(_tmpVolumeGain);
        final double _tmpVolumePeak;
        _tmpVolumePeak = _cursor.getDouble(_cursorIndexOfVolumePeak);
        _item.setPeak(_tmpVolumePeak);
        final double _tmpVolumeLra;
        _tmpVolumeLra = _cursor.getDouble(_cursorIndexOfVolumeLra);
        _item.setLoudness(_tmpVolumeLra);
        final int _tmpTryBegin;
        _tmpTryBegin = _cursor.getInt(_cursorIndexOfTryBegin);
        _item.setSizeLow(_tmpTryBegin);
        final int _tmpTryEnd;
        _tmpTryEnd = _cursor.getInt(_cursorIndexOfTryEnd);
        _item.setSizeNormal(_tmpTryEnd);
        final int _tmpBelongCD;
        _tmpBelongCD = _cursor.getInt(_cursorIndexOfBelongCD);
        _item.setSizeHigh(_tmpBelongCD);
        final String _tmpCdIndex;
        _tmpCdIndex = _cursor.getString(_cursorIndexOfCdIndex);
        _item.setDataVersion(_tmpCdIndex);
        final int _tmpSongSwitch;
        _tmpSongSwitch = _cursor.getInt(_cursorIndexOfSongSwitch);
        _item.setState(_tmpSongSwitch);
        final int _tmpActionIcons;
        _tmpActionIcons = _cursor.getInt(_cursorIndexOfActionIcons);
        _item.setSizeSq(_tmpActionIcons);
        final int _tmpPayPlay;
        _tmpPayPlay = _cursor.getInt(_cursorIndexOfPayPlay);
        _item.setLowFlag(_tmpPayPlay);
        final int _tmpPayDownload;
        _tmpPayDownload = _cursor.getInt(_cursorIndexOfPayDownload);
        _item.setNormalFlag(_tmpPayDownload);
        final int _tmpAlert;
        _tmpAlert = _cursor.getInt(_cursorIndexOfAlert);
        _item.setBitrateDefault(_tmpAlert);
        final int _tmpMsgId;
        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
        _item.setSizeAlt(_tmpMsgId);
        final int _tmpMsgPay;
        _tmpMsgPay = _cursor.getInt(_cursorIndexOfMsgPay);
        _item.setSizeMax(_tmpMsgPay);
        final int _tmpMsgShare;
        _tmpMsgShare = _cursor.getInt(_cursorIndexOfMsgShare);
        _item.setSizeMin(_tmpMsgShare);
        final int _tmpMsgFav;
        _tmpMsgFav = _cursor.getInt(_cursorIndexOfMsgFav);
        _item.setSqFlag(_tmpMsgFav);
        final int _tmpMsgDownload;
        _tmpMsgDownload = _cursor.getInt(_cursorIndexOfMsgDownload);
        _item.setHqFlag(_tmpMsgDownload);
        final int _tmpPayTrackMonth;
        _tmpPayTrackMonth = _cursor.getInt(_cursorIndexOfPayTrackMonth);
        _item.setKtFlag(_tmpPayTrackMonth);
        final int _tmpPayTrackPrice;
        _tmpPayTrackPrice = _cursor.getInt(_cursorIndexOfPayTrackPrice);
        _item.setLFlag(_tmpPayTrackPrice);
        final int _tmpPayAlbumPrice;
        _tmpPayAlbumPrice = _cursor.getInt(_cursorIndexOfPayAlbumPrice);
        _item.setRingFlag(_tmpPayAlbumPrice);
        final int _tmpPayStatus;
        _tmpPayStatus = _cursor.getInt(_cursorIndexOfPayStatus);
        _item.setKnownFlag(_tmpPayStatus);
        final String _tmpSosoUrl;
        _tmpSosoUrl = _cursor.getString(_cursorIndexOfSosoUrl);
        _item.setMd5(_tmpSosoUrl);
        final String _tmpDocId;
        _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
        _item.setFileHash(_tmpDocId);
        final int _tmpTryPlayStartTime;
        _tmpTryPlayStartTime = _cursor.getInt(_cursorIndexOfTryPlayStartTime);
        _item.setSizeExt(_tmpTryPlayStartTime);
        final int _tmpTryPlayEndTime;
        _tmpTryPlayEndTime = _cursor.getInt(_cursorIndexOfTryPlayEndTime);
        _item.setSizeExtra(_tmpTryPlayEndTime);
        final int _tmpSongFlag;
        _tmpSongFlag = _cursor.getInt(_cursorIndexOfSongFlag);
        _item.setSizeOther(_tmpSongFlag);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.setTimestamp(_tmpLastModified);
        final int _tmpGenre;
        _tmpGenre = _cursor.getInt(_cursorIndexOfGenre);
        _item.setSampleSize(_tmpGenre);
        final String _tmpTrace;
        _tmpTrace = _cursor.getString(_cursorIndexOfTrace);
        _item.setWebUrl(_tmpTrace);
        final String _tmpTjReport;
        _tmpTjReport = _cursor.getString(_cursorIndexOfTjReport);
        _item.setSourceUrl(_tmpTjReport);
        _item.setLocalFileInfo(_tmpFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one Song per albumId among the songs whose albumName matches the LIKE pattern. As with
   * the name search, the argument is the pattern itself, so wildcards must be part of it.
   */
  public List<Song> _searchByAlbumName$song_release(final String albumName) {
    // GROUP BY albumId collapses matching songs of the same album into a single result row. With
    // SELECT * and no aggregate function, SQLite takes the other columns from one row of the
    // group, and which row is not specified.
    final String _sql = "SELECT * FROM Song WHERE albumName LIKE ? GROUP BY albumId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null binds NULL and matches nothing. Rows whose albumName is NULL never match either,
    // because LIKE on NULL yields NULL.
    if (albumName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, albumName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
      final int _cursorIndexOfAlbumMid = _cursor.getColumnIndexOrThrow("albumMid");
      final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
      final int _cursorIndexOfAlbumDisplayName = _cursor.getColumnIndexOrThrow("albumDisplayName");
      final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
      final int _cursorIndexOfMid = _cursor.getColumnIndexOrThrow("mid");
      final int _cursorIndexOfMediaMid = _cursor.getColumnIndexOrThrow("mediaMid");
      final int _cursorIndexOfMvid = _cursor.getColumnIndexOrThrow("mvid");
      final int _cursorIndexOfMvWatchId = _cursor.getColumnIndexOrThrow("mvWatchId");
      final int _cursorIndexOfMvWatchType = _cursor.getColumnIndexOrThrow("mvWatchType");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfVolumeGain = _cursor.getColumnIndexOrThrow("volumeGain");
      final int _cursorIndexOfVolumePeak = _cursor.getColumnIndexOrThrow("volumePeak");
      final int _cursorIndexOfVolumeLra = _cursor.getColumnIndexOrThrow("volumeLra");
      final int _cursorIndexOfTryBegin = _cursor.getColumnIndexOrThrow("tryBegin");
      final int _cursorIndexOfTryEnd = _cursor.getColumnIndexOrThrow("tryEnd");
      final int _cursorIndexOfBelongCD = _cursor.getColumnIndexOrThrow("belongCD");
      final int _cursorIndexOfCdIndex = _cursor.getColumnIndexOrThrow("cdIndex");
      final int _cursorIndexOfSongSwitch = _cursor.getColumnIndexOrThrow("songSwitch");
      final int _cursorIndexOfActionIcons = _cursor.getColumnIndexOrThrow("actionIcons");
      final int _cursorIndexOfPayPlay = _cursor.getColumnIndexOrThrow("payPlay");
      final int _cursorIndexOfPayDownload = _cursor.getColumnIndexOrThrow("payDownload");
      final int _cursorIndexOfAlert = _cursor.getColumnIndexOrThrow("alert");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfMsgPay = _cursor.getColumnIndexOrThrow("msgPay");
      final int _cursorIndexOfMsgShare = _cursor.getColumnIndexOrThrow("msgShare");
      final int _cursorIndexOfMsgFav = _cursor.getColumnIndexOrThrow("msgFav");
      final int _cursorIndexOfMsgDownload = _cursor.getColumnIndexOrThrow("msgDownload");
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
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("songKey");
      final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
      final int _cursorIndexOfSongType = _cursor.getColumnIndexOrThrow("songType");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      // Each grouped row becomes one Song. Its name, key and other columns belong to whichever
      // song SQLite picked for that album.
      while(_cursor.moveToNext()) {
        final Song _item;
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final long _tmpSongId;
        _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
        final SongSource _tmpSongType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSongType);
        _tmpSongType = Song.SongTypeConverter.fromValue(_tmp);
        final LocalFileInfo _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality)) {
          _tmpFilePath = null;
        } else {
          final String _tmpLocalPath;
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          final int _tmpLocalQuality;
          _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
          _tmpFilePath = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
        }
        _item = new Song(_tmpKey,_tmpSongId,_tmpSongType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final long _tmpAlbumId;
        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
        _item.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumMid;
        _tmpAlbumMid = _cursor.getString(_cursorIndexOfAlbumMid);
        _item.setAlbum(_tmpAlbumMid);
        final String _tmpAlbumName;
        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        _item.setAlbumName(_tmpAlbumName);
        final String _tmpAlbumDisplayName;
        _tmpAlbumDisplayName = _cursor.getString(_cursorIndexOfAlbumDisplayName);
        _item.setSingerName(_tmpAlbumDisplayName);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSingers);
        _item.setSingers(Song.SingerListConverter.fromJson(_tmp_1));
        final String _tmpMid;
        _tmpMid = _cursor.getString(_cursorIndexOfMid);
        _item.setCoverUrl(_tmpMid);
        final String _tmpMediaMid;
        _tmpMediaMid = _cursor.getString(_cursorIndexOfMediaMid);
        _item.setPicUrl(_tmpMediaMid);
        final String _tmpMvid;
        _tmpMvid = _cursor.getString(_cursorIndexOfMvid);
        _item.setLyricUrl(_tmpMvid);
        final long _tmpMvWatchId;
        _tmpMvWatchId = _cursor.getLong(_cursorIndexOfMvWatchId);
        _item.setCreateTime(_tmpMvWatchId);
        final int _tmpMvWatchType;
        _tmpMvWatchType = _cursor.getInt(_cursorIndexOfMvWatchType);
        _item.setQuality(_tmpMvWatchType);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFile);
        _item.setFileInfo(Song.SongFileConverter.fromJson(_tmp_2));
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final double _tmpVolumeGain;
        _tmpVolumeGain = _cursor.getDouble(_cursorIndexOfVolumeGain);
        _item.setGain(_tmpVolumeGain);
        final double _tmpVolumePeak;
        _tmpVolumePeak = _cursor.getDouble(_cursorIndexOfVolumePeak);
        _item.setPeak(_tmpVolumePeak);
        final double _tmpVolumeLra;
        _tmpVolumeLra = _cursor.getDouble(_cursorIndexOfVolumeLra);
        _item.setLoudness(_tmpVolumeLra);
        final int _tmpTryBegin;
        _tmpTryBegin = _cursor.getInt(_cursorIndexOfTryBegin);
        _item.setSizeLow(_tmpTryBegin);
        final int _tmpTryEnd;
        _tmpTryEnd = _cursor.getInt(_cursorIndexOfTryEnd);
        _item.setSizeNormal(_tmpTryEnd);
        final int _tmpBelongCD;
        _tmpBelongCD = _cursor.getInt(_cursorIndexOfBelongCD);
        _item.setSizeHigh(_tmpBelongCD);
        final String _tmpCdIndex;
        _tmpCdIndex = _cursor.getString(_cursorIndexOfCdIndex);
        _item.setDataVersion(_tmpCdIndex);
        final int _tmpSongSwitch;
        _tmpSongSwitch = _cursor.getInt(_cursorIndexOfSongSwitch);
        _item.setState(_tmpSongSwitch);
        final int _tmpActionIcons;
        _tmpActionIcons = _cursor.getInt(_cursorIndexOfActionIcons);
        _item.setSizeSq(_tmpActionIcons);
        final int _tmpPayPlay;
        _tmpPayPlay = _cursor.getInt(_cursorIndexOfPayPlay);
        _item.setLowFlag(_tmpPayPlay);
        final int _tmpPayDownload;
        _tmpPayDownload = _cursor.getInt(_cursorIndexOfPayDownload);
        _item.setNormalFlag(_tmpPayDownload);
        final int _tmpAlert;
        _tmpAlert = _cursor.getInt(_cursorIndexOfAlert);
        _item.setBitrateDefault(_tmpAlert);
        final int _tmpMsgId;
        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
        _item.setSizeAlt(_tmpMsgId);
        final int _tmpMsgPay;
        _tmpMsgPay = _cursor.getInt(_cursorIndexOfMsgPay);
        _item.setSizeMax(_tmpMsgPay);
        final int _tmpMsgShare;
        _tmpMsgShare = _cursor.getInt(_cursorIndexOfMsgShare);
        _item.setSizeMin(_tmpMsgShare);
        final int _tmpMsgFav;
        _tmpMsgFav = _cursor.getInt(_cursorIndexOfMsgFav);
        _item.setSqFlag(_tmpMsgFav);
        final int _tmpMsgDownload;
        _tmpMsgDownload = _cursor.getInt(_cursorIndexOfMsgDownload);
        _item.setHqFlag(_tmpMsgDownload);
        final int _tmpPayTrackMonth;
        _tmpPayTrackMonth = _cursor.getInt(_cursorIndexOfPayTrackMonth);
        _item.setKtFlag(_tmpPayTrackMonth);
        final int _tmpPayTrackPrice;
        _tmpPayTrackPrice = _cursor.getInt(_cursorIndexOfPayTrackPrice);
        _item.setLFlag(_tmpPayTrackPrice);
        final int _tmpPayAlbumPrice;
        _tmpPayAlbumPrice = _cursor.getInt(_cursorIndexOfPayAlbumPrice);
        _item.setRingFlag(_tmpPayAlbumPrice);
        final int _tmpPayStatus;
        _tmpPayStatus = _cursor.getInt(_cursorIndexOfPayStatus);
        _item.setKnownFlag(_tmpPayStatus);
        final String _tmpSosoUrl;
        _tmpSosoUrl = _cursor.getString(_cursorIndexOfSosoUrl);
        _item.setMd5(_tmpSosoUrl);
        final String _tmpDocId;
        _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
        _item.setFileHash(_tmpDocId);
        final int _tmpTryPlayStartTime;
        _tmpTryPlayStartTime = _cursor.getInt(_cursorIndexOfTryPlayStartTime);
        _item.setSizeExt(_tmpTryPlayStartTime);
        final int _tmpTryPlayEndTime;
        _tmpTryPlayEndTime = _cursor.getInt(_cursorIndexOfTryPlayEndTime);
        _item.setSizeExtra(_tmpTryPlayEndTime);
        final int _tmpSongFlag;
        _tmpSongFlag = _cursor.getInt(_cursorIndexOfSongFlag);
        _item.setSizeOther(_tmpSongFlag);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.setTimestamp(_tmpLastModified);
        final int _tmpGenre;
        _tmpGenre = _cursor.getInt(_cursorIndexOfGenre);
        _item.setSampleSize(_tmpGenre);
        final String _tmpTrace;
        _tmpTrace = _cursor.getString(_cursorIndexOfTrace);
        _item.setWebUrl(_tmpTrace);
        final String _tmpTjReport;
        _tmpTjReport = _cursor.getString(_cursorIndexOfTjReport);
        _item.setSourceUrl(_tmpTjReport);
        _item.setLocalFileInfo(_tmpFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches songs by the raw JSON text stored in the singers column, not by parsed singer objects.
   * The argument becomes part of the LIKE pattern.
   */
  public List<Song> _searchBySingerName$song_release(final String singers) {
    // The pattern is the fixed prefix in the SQL joined to the argument with ||. Any wildcards
    // must come from the argument. With no leading % in the prefix, the pattern has to match from
    // the start of the stored text.
    final String _sql = "SELECT * FROM Song WHERE singers LIKE \"'name'=\" || ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument makes the concatenation NULL, so LIKE matches no row and the list is empty.
    if (singers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, singers);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlbumId = _cursor.getColumnIndexOrThrow("albumId");
      final int _cursorIndexOfAlbumMid = _cursor.getColumnIndexOrThrow("albumMid");
      final int _cursorIndexOfAlbumName = _cursor.getColumnIndexOrThrow("albumName");
      final int _cursorIndexOfAlbumDisplayName = _cursor.getColumnIndexOrThrow("albumDisplayName");
      final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
      final int _cursorIndexOfMid = _cursor.getColumnIndexOrThrow("mid");
      final int _cursorIndexOfMediaMid = _cursor.getColumnIndexOrThrow("mediaMid");
      final int _cursorIndexOfMvid = _cursor.getColumnIndexOrThrow("mvid");
      final int _cursorIndexOfMvWatchId = _cursor.getColumnIndexOrThrow("mvWatchId");
      final int _cursorIndexOfMvWatchType = _cursor.getColumnIndexOrThrow("mvWatchType");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfVolumeGain = _cursor.getColumnIndexOrThrow("volumeGain");
      final int _cursorIndexOfVolumePeak = _cursor.getColumnIndexOrThrow("volumePeak");
      final int _cursorIndexOfVolumeLra = _cursor.getColumnIndexOrThrow("volumeLra");
      final int _cursorIndexOfTryBegin = _cursor.getColumnIndexOrThrow("tryBegin");
      final int _cursorIndexOfTryEnd = _cursor.getColumnIndexOrThrow("tryEnd");
      final int _cursorIndexOfBelongCD = _cursor.getColumnIndexOrThrow("belongCD");
      final int _cursorIndexOfCdIndex = _cursor.getColumnIndexOrThrow("cdIndex");
      final int _cursorIndexOfSongSwitch = _cursor.getColumnIndexOrThrow("songSwitch");
      final int _cursorIndexOfActionIcons = _cursor.getColumnIndexOrThrow("actionIcons");
      final int _cursorIndexOfPayPlay = _cursor.getColumnIndexOrThrow("payPlay");
      final int _cursorIndexOfPayDownload = _cursor.getColumnIndexOrThrow("payDownload");
      final int _cursorIndexOfAlert = _cursor.getColumnIndexOrThrow("alert");
      final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msgId");
      final int _cursorIndexOfMsgPay = _cursor.getColumnIndexOrThrow("msgPay");
      final int _cursorIndexOfMsgShare = _cursor.getColumnIndexOrThrow("msgShare");
      final int _cursorIndexOfMsgFav = _cursor.getColumnIndexOrThrow("msgFav");
      final int _cursorIndexOfMsgDownload = _cursor.getColumnIndexOrThrow("msgDownload");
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
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("songKey");
      final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
      final int _cursorIndexOfSongType = _cursor.getColumnIndexOrThrow("songType");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Song _item;
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final long _tmpSongId;
        _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
        final SongSource _tmpSongType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSongType);
        _tmpSongType = Song.SongTypeConverter.fromValue(_tmp);
        final LocalFileInfo _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality)) {
          _tmpFilePath = null;
        } else {
          final String _tmpLocalPath;
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          final int _tmpLocalQuality;
          _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
          _tmpFilePath = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
        }
        _item = new Song(_tmpKey,_tmpSongId,_tmpSongType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final long _tmpAlbumId;
        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
        _item.setAlbumId(_tmpAlbumId);
        final String _tmpAlbumMid;
        _tmpAlbumMid = _cursor.getString(_cursorIndexOfAlbumMid);
        _item.setAlbum(_tmpAlbumMid);
        final String _tmpAlbumName;
        _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
        _item.setAlbumName(_tmpAlbumName);
        final String _tmpAlbumDisplayName;
        _tmpAlbumDisplayName = _cursor.getString(_cursorIndexOfAlbumDisplayName);
        _item.setSingerName(_tmpAlbumDisplayName);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSingers);
        // The singers column matched in the WHERE clause is also parsed here with
        // SingerListConverter.fromJson into the Song's singer list.
        _item.setSingers(Song.SingerListConverter.fromJson(_tmp_1));
        final String _tmpMid;
        _tmpMid = _cursor.getString(_cursorIndexOfMid);
        _item.setCoverUrl(_tmpMid);
        final String _tmpMediaMid;
        _tmpMediaMid = _cursor.getString(_cursorIndexOfMediaMid);
        _item.setPicUrl(_tmpMediaMid);
        final String _tmpMvid;
        _tmpMvid = _cursor.getString(_cursorIndexOfMvid);
        _item.setLyricUrl(_tmpMvid);
        final long _tmpMvWatchId;
        _tmpMvWatchId = _cursor.getLong(_cursorIndexOfMvWatchId);
        _item.setCreateTime(_tmpMvWatchId);
        final int _tmpMvWatchType;
        _tmpMvWatchType = _cursor.getInt(_cursorIndexOfMvWatchType);
        _item.setQuality(_tmpMvWatchType);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFile);
        _item.setFileInfo(Song.SongFileConverter.fromJson(_tmp_2));
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final double _tmpVolumeGain;
        _tmpVolumeGain = _cursor.getDouble(_cursorIndexOfVolumeGain);
        _item.setGain(_tmpVolumeGain);
        final double _tmpVolumePeak;
        _tmpVolumePeak = _cursor.getDouble(_cursorIndexOfVolumePeak);
        _item.setPeak(_tmpVolumePeak);
        final double _tmpVolumeLra;
        _tmpVolumeLra = _cursor.getDouble(_cursorIndexOfVolumeLra);
        _item.setLoudness(_tmpVolumeLra);
        final int _tmpTryBegin;
        _tmpTryBegin = _cursor.getInt(_cursorIndexOfTryBegin);
        _item.setSizeLow(_tmpTryBegin);
        final int _tmpTryEnd;
        _tmpTryEnd = _cursor.getInt(_cursorIndexOfTryEnd);
        _item.setSizeNormal(_tmpTryEnd);
        final int _tmpBelongCD;
        _tmpBelongCD = _cursor.getInt(_cursorIndexOfBelongCD);
        _item.setSizeHigh(_tmpBelongCD);
        final String _tmpCdIndex;
        _tmpCdIndex = _cursor.getString(_cursorIndexOfCdIndex);
        _item.setDataVersion(_tmpCdIndex);
        final int _tmpSongSwitch;
        _tmpSongSwitch = _cursor.getInt(_cursorIndexOfSongSwitch);
        _item.setState(_tmpSongSwitch);
        final int _tmpActionIcons;
        _tmpActionIcons = _cursor.getInt(_cursorIndexOfActionIcons);
        _item.setSizeSq(_tmpActionIcons);
        final int _tmpPayPlay;
        _tmpPayPlay = _cursor.getInt(_cursorIndexOfPayPlay);
        _item.setLowFlag(_tmpPayPlay);
        final int _tmpPayDownload;
        _tmpPayDownload = _cursor.getInt(_cursorIndexOfPayDownload);
        _item.setNormalFlag(_tmpPayDownload);
        final int _tmpAlert;
        _tmpAlert = _cursor.getInt(_cursorIndexOfAlert);
        _item.setBitrateDefault(_tmpAlert);
        final int _tmpMsgId;
        _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
        _item.setSizeAlt(_tmpMsgId);
        final int _tmpMsgPay;
        _tmpMsgPay = _cursor.getInt(_cursorIndexOfMsgPay);
        _item.setSizeMax(_tmpMsgPay);
        final int _tmpMsgShare;
        _tmpMsgShare = _cursor.getInt(_cursorIndexOfMsgShare);
        _item.setSizeMin(_tmpMsgShare);
        final int _tmpMsgFav;
        _tmpMsgFav = _cursor.getInt(_cursorIndexOfMsgFav);
        _item.setSqFlag(_tmpMsgFav);
        final int _tmpMsgDownload;
        _tmpMsgDownload = _cursor.getInt(_cursorIndexOfMsgDownload);
        _item.setHqFlag(_tmpMsgDownload);
        final int _tmpPayTrackMonth;
        _tmpPayTrackMonth = _cursor.getInt(_cursorIndexOfPayTrackMonth);
        _item.setKtFlag(_tmpPayTrackMonth);
        final int _tmpPayTrackPrice;
        _tmpPayTrackPrice = _cursor.getInt(_cursorIndexOfPayTrackPrice);
        _item.setLFlag(_tmpPayTrackPrice);
        final int _tmpPayAlbumPrice;
        _tmpPayAlbumPrice = _cursor.getInt(_cursorIndexOfPayAlbumPrice);
        _item.setRingFlag(_tmpPayAlbumPrice);
        final int _tmpPayStatus;
        _tmpPayStatus = _cursor.getInt(_cursorIndexOfPayStatus);
        _item.setKnownFlag(_tmpPayStatus);
        final String _tmpSosoUrl;
        _tmpSosoUrl = _cursor.getString(_cursorIndexOfSosoUrl);
        _item.setMd5(_tmpSosoUrl);
        final String _tmpDocId;
        _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
        _item.setFileHash(_tmpDocId);
        final int _tmpTryPlayStartTime;
        _tmpTryPlayStartTime = _cursor.getInt(_cursorIndexOfTryPlayStartTime);
        _item.setSizeExt(_tmpTryPlayStartTime);
        final int _tmpTryPlayEndTime;
        _tmpTryPlayEndTime = _cursor.getInt(_cursorIndexOfTryPlayEndTime);
        _item.setSizeExtra(_tmpTryPlayEndTime);
        final int _tmpSongFlag;
        _tmpSongFlag = _cursor.getInt(_cursorIndexOfSongFlag);
        _item.setSizeOther(_tmpSongFlag);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _item.setTimestamp(_tmpLastModified);
        final int _tmpGenre;
        _tmpGenre = _cursor.getInt(_cursorIndexOfGenre);
        _item.setSampleSize(_tmpGenre);
        final String _tmpTrace;
        _tmpTrace = _cursor.getString(_cursorIndexOfTrace);
        _item.setWebUrl(_tmpTrace);
        final String _tmpTjReport;
        _tmpTjReport = _cursor.getString(_cursorIndexOfTjReport);
        _item.setSourceUrl(_tmpTjReport);
        _item.setLocalFileInfo(_tmpFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes rows whose songKey equals the given key, within a transaction. The key arrives as a
   * String and is bound as text, while the adapters bind songKey with bindLong.
   */
  @Override
  public void removeByKey(final String key) {
    // Acquired before the transaction begins, like the other shared statements, and released in
    // the finally block after endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveByKey.acquire();
    __db.beginTransaction();
    try {
      // A null key binds NULL. songKey = NULL is never true, so nothing is deleted and the
      // transaction still commits.
      if (key == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, key);
      }
      // executeUpdateDelete returns the number of deleted rows, but that count is not passed to
      // the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement becomes free for the next call, even
      // when the delete throws.
      __preparedStmtOfRemoveByKey.release(_stmt);
    }
  }
}
