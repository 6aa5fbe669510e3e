/*
 * Stores rows that relate a song key to a uin, a relate id and a relate type in the SongRelate
 * table of a SQLite database through the Room library, and reads back the song rows those
 * relations point at. The constructor builds reusable insert, delete, update and two fixed
 * statements once, and every write method runs its statement inside a database transaction. The
 * read methods build SQL with one placeholder per requested status value, bind arguments in
 * exactly the order the placeholders appear, and copy each cursor row into a Song or a Long. Rows
 * are matched on four columns: relate_uin, relate_id, relate_type and relate_song_key. Song lists
 * join on relate_song_key = song.songKey and are sorted by the relation's order column, highest
 * first.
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
import com.tencent.component.song.definition.SongType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dordara.paradox.data.store.model.LocalFileInfo;

/**
 * Every field is final and set once in the constructor, so one instance reuses the same adapters
 * and shared statements for all its calls. The superclass gets the same database through
 * super(__db) and provides the upsert and upsertBulk logic that this class only wraps in
 * transactions.
 */
public final class SongRelateDao_Impl extends SongRelateDao {
    /**
     * Every transaction and query below goes through this database. It is the same object handed
     * to the superclass and to each adapter, so all the statements take part in the same
     * transactions when they are nested.
     */
    private final RoomDatabase __db;
    /**
     * Used by insert and insertBulk. Its INSERT OR IGNORE text is compiled once, and each
     * SongRelate is bound to it in turn.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSongRelate;
    /**
     * Used by delete and deleteBulk. It binds only the four matching columns of the given
     * SongRelate, so the other fields of the object do not affect which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSongRelate;
    /**
     * Used by update and updateBulk. It binds twelve values: eight for the new column values, then
     * the same four matching values again for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfSongRelate;
    /**
     * Shared statement for updateOrder. It changes only the order and modifyStatus columns of one
     * matched row.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateOrder;
    /**
     * Shared statement for clearAll$song_release. It has no placeholders and removes every row in
     * the table.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearAllSongRelease;

    /**
     * The constructor takes a SongDatabase but keeps it as a RoomDatabase. Each adapter is created
     * here only, so every call on this instance reuses the same compiled SQL text.
     */
    public SongRelateDao_Impl(SongDatabase __db) {
        super(__db);
        this.__db = __db;
        // The insertion adapter runs createQuery and bind for each entity it is given. The indices
        // in bind must line up one to one with the column list in the INSERT text.
        __insertionAdapterOfSongRelate = new EntityInsertionAdapter<SongRelate>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE means that if a new row breaks a uniqueness or key constraint, SQLite
                // skips that row without raising an error. The existing row then keeps its order,
                // status, modifyStatus and extra, so changing an existing relation has to go
                // through update, updateOrder or upsert. The eight placeholders follow the column
                // list from left to right.
                return "INSERT OR IGNORE INTO `SongRelate`(`relate_uin`,`relate_id`,`relate_type`,`relate_song_key`,`order`,`status`,`modifyStatus`,`extra`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SongRelate value) {
                // A null uin is stored as SQL NULL. Every lookup in this class compares with
                // relate_uin = ?, and in SQL NULL = NULL is never true, so a row stored with a
                // null uin is never matched by delete, update, updateOrder or any of the selects
                // here.
                if (value.getUin() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUin());
                }
                stmt.bindLong(2, value.getId());
                // The relate type is stored as the integer from RelateTypeConverter.toInt. Every
                // read and match in this class binds the same conversion, so the integer each type
                // maps to must stay the same or existing rows stop matching.
                stmt.bindLong(3, RelateTypeConverter.toInt(value.getType()));
                stmt.bindLong(4, value.getSongKey());
                stmt.bindLong(5, value.getOrder());
                stmt.bindLong(6, value.getStatus());
                stmt.bindLong(7, value.getModifyStatus());
                // Extra is the only other nullable text column. A null value is written as SQL
                // NULL instead of being passed to bindString.
                if (value.getExtra() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getExtra());
                }
            }
        };
        // Deletion adapter. handle and handleMultiple bind one entity at a time and execute this
        // DELETE for each.
        __deletionAdapterOfSongRelate = new EntityDeletionOrUpdateAdapter<SongRelate>(__db) {
            @Override
            public String createQuery() {
                // The DELETE matches on the four relation columns only. For example, deleting an
                // object with uin "u", id 7, type T and song key 42 removes the row keyed
                // u/7/T/42, whatever its order or status. If no row matches, nothing is removed
                // and no error is raised.
                return "DELETE FROM `SongRelate` WHERE `relate_uin` = ? AND `relate_id` = ? AND `relate_type` = ? AND `relate_song_key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SongRelate value) {
                // Same null handling as in the insert adapter: a null uin binds NULL, and the
                // equality test then matches no row, so the delete removes nothing.
                if (value.getUin() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUin());
                }
                stmt.bindLong(2, value.getId());
                stmt.bindLong(3, RelateTypeConverter.toInt(value.getType()));
                stmt.bindLong(4, value.getSongKey());
            }
        };
        // Update adapter. Its first eight bindings supply the new values, and the last four locate
        // the row to change.
        __updateAdapterOfSongRelate = new EntityDeletionOrUpdateAdapter<SongRelate>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE makes SQLite skip a row whose update would break a uniqueness or key
                // constraint instead of failing. That row then reports zero changes. The SET list
                // writes all eight columns, even those that also appear in the WHERE clause.
                return "UPDATE OR IGNORE `SongRelate` SET `relate_uin` = ?,`relate_id` = ?,`relate_type` = ?,`relate_song_key` = ?,`order` = ?,`status` = ?,`modifyStatus` = ?,`extra` = ? WHERE `relate_uin` = ? AND `relate_id` = ? AND `relate_type` = ? AND `relate_song_key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SongRelate value) {
                // Placeholders 1 to 8 take the new column values in the same order as in the
                // INSERT adapter, so both adapters write a SongRelate the same way.
                if (value.getUin() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUin());
                }
                stmt.bindLong(2, value.getId());
                stmt.bindLong(3, RelateTypeConverter.toInt(value.getType()));
                stmt.bindLong(4, value.getSongKey());
                stmt.bindLong(5, value.getOrder());
                stmt.bindLong(6, value.getStatus());
                stmt.bindLong(7, value.getModifyStatus());
                if (value.getExtra() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getExtra());
                }
                // Placeholders 9 to 12 are bound from the same getters as 1 to 4, so the four
                // matching columns are rewritten with the values they were matched on. In effect
                // only order, status, modifyStatus and extra change. For example, an object with
                // key u/7/T/42 and order 3 sets order to 3 on the row keyed u/7/T/42.
                if (value.getUin() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getUin());
                }
                stmt.bindLong(10, value.getId());
                stmt.bindLong(11, RelateTypeConverter.toInt(value.getType()));
                stmt.bindLong(12, value.getSongKey());
            }
        };
        // SharedSQLiteStatement hands out one compiled statement through acquire. Callers must
        // pair acquire with release so the statement can be reused.
        __preparedStmtOfUpdateOrder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There are six placeholders: the new order, the new modifyStatus, then uin,
                // relate id, type and song key. SQLite compares table names without regard to
                // case, so songrelate here and `SongRelate` in the adapters name the same table.
                final String _query = "UPDATE songrelate SET 'order'=?,'modifyStatus'=? WHERE relate_uin=? AND relate_id=? AND relate_type=? AND relate_song_key=?";
                return _query;
            }
        };
        __preparedStmtOfClearAllSongRelease = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every relation row for every uin is removed. Song
                // rows are in another table and are not touched by this statement.
                final String _query = "DELETE FROM songrelate";
                return _query;
            }
        };
    }

    /**
     * Deletes the one row whose four matching columns equal those of songRelate. The number of
     * rows removed is not returned.
     */
    @Override
    public void delete(final SongRelate songRelate) {
        // Transaction pattern used by every write here: begin, run the statement, mark it
        // successful, then end the transaction in finally. If the statement throws,
        // setTransactionSuccessful is never reached, so endTransaction rolls back instead of
        // committing.
        __db.beginTransaction();
        try {
            __deletionAdapterOfSongRelate.handle(songRelate);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the DELETE once per item, all inside one transaction. Either every delete is committed,
     * or, if any of them throws, none are. An empty collection commits an empty transaction.
     */
    @Override
    public void deleteBulk(final Collection<SongRelate> items) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfSongRelate.handleMultiple(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Changes only order and modifyStatus on the row matched by uin, relateId, type and songKey.
     * Other columns keep their values. If no row matches, nothing changes and the method still
     * returns normally.
     */
    @Override
    public void updateOrder(final String uin, final long relateId, final RelateType type,
            final long songKey, final long order, final int modifyStatus) {
        // The statement is acquired before the transaction starts and released in finally after
        // endTransaction. It is therefore handed back even when binding or execution throws, and
        // the next call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrder.acquire();
        __db.beginTransaction();
        try {
            // The binding order must follow the placeholder order in the SQL text: order and
            // modifyStatus come first, then the four matching columns. Swapping them would write
            // key values into order instead.
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, order);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, modifyStatus);
            _argIndex = 3;
            // With a null uin the WHERE test relate_uin = NULL is never true, so the update
            // changes no row.
            if (uin == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, uin);
            }
            _argIndex = 4;
            _stmt.bindLong(_argIndex, relateId);
            _argIndex = 5;
            _stmt.bindLong(_argIndex, RelateTypeConverter.toInt(type));
            _argIndex = 6;
            _stmt.bindLong(_argIndex, songKey);
            // executeUpdateDelete returns how many rows changed, and this method discards that
            // count. Callers cannot tell from here whether a row was found.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateOrder.release(_stmt);
        }
    }

    /**
     * Empties the relation table inside a transaction, with the same acquire and release pairing
     * as updateOrder.
     */
    @Override
    public void clearAll$song_release() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllSongRelease.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearAllSongRelease.release(_stmt);
        }
    }

    /**
     * Returns the SQLite row id of the inserted row. Because of OR IGNORE, an entity that
     * conflicts with an existing row is skipped, and on Android's SQLite that is reported as -1
     * rather than as an exception.
     */
    @Override
    public long insert(final SongRelate songRelate) {
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfSongRelate.insertAndReturnId(songRelate);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns one id per element, in the order the collection iterates. For example, with three
     * relations where only the second already exists, the result is [id1, -1, id3]. All inserts
     * commit together, or none do if one throws.
     */
    @Override
    public long[] insertBulk(final Collection<SongRelate> list) {
        __db.beginTransaction();
        try {
            final long[] _result = __insertionAdapterOfSongRelate.insertAndReturnIdsArray(list);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * handle returns the number of rows the UPDATE changed, which is 0 or 1 for one entity: 0 when
     * no row matches the four key values or when OR IGNORE skips the row. The count is added to
     * _total and returned once the transaction is marked successful.
     */
    @Override
    public int update(final SongRelate songRelate) {
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __updateAdapterOfSongRelate.handle(songRelate);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Applies the UPDATE to each item inside one transaction. The per-item change counts are not
     * returned, so a missing row shows up neither as an error nor in a result.
     */
    @Override
    public void updateBulk(final Collection<SongRelate> items) {
        __db.beginTransaction();
        try {
            __updateAdapterOfSongRelate.handleMultiple(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the superclass upsert inside one transaction. Every statement that upsert issues
     * through this DAO then commits or rolls back together, and its result is returned as is.
     */
    @Override
    public SongRelate upsert(final SongRelate songRelate) {
        __db.beginTransaction();
        try {
            SongRelate _result = super.upsert(songRelate);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same wrapping as upsert, for the superclass bulk version. The whole collection is committed
     * only if super.upsertBulk returns without throwing.
     */
    @Override
    public void upsertBulk(final Collection<SongRelate> items) {
        __db.beginTransaction();
        try {
            super.upsertBulk(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Counts relation rows matching songKey, relateId, type and uin whose status is one of the
     * given values. The result is 0 when none match. The query runs without a transaction and
     * leaves the table unchanged.
     */
    @Override
    public int inRelation(final String uin, final long songKey, final long relateId,
            final RelateType type, final int[] status) {
        // The SQL is built at call time because the number of status placeholders depends on
        // status.length.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT count(relate_id) FROM songrelate WHERE songrelate.relate_song_key = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.relate_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.relate_type = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.relate_uin = ");
        _stringBuilder.append("?");
        // appendPlaceholders writes one comma-separated "?" per status value. For status {1, 2}
        // the tail becomes "status in (?,?) LIMIT 1". An empty array gives "in ()", which SQLite
        // treats as an empty set, so the count is 0.
        _stringBuilder.append(" AND status in (");
        final int _inputSize = status.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") LIMIT 1");
        final String _sql = _stringBuilder.toString();
        // There are four fixed placeholders (song key, relate id, type, uin) plus one per status
        // value. For example, two statuses give 6 arguments.
        final int _argCount = 4 + _inputSize;
        // RoomSQLiteQuery.acquire takes a query object from a shared pool sized for _argCount
        // bindings. release in finally returns it to the pool, so it must not be used after this
        // method returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Song key goes first here, unlike the song queries below, which start with relate id. The
        // binding order follows the SQL text of this method.
        _statement.bindLong(_argIndex, songKey);
        _argIndex = 2;
        _statement.bindLong(_argIndex, relateId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, RelateTypeConverter.toInt(type));
        _argIndex = 4;
        if (uin == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uin);
        }
        // Status values take the indices after the four fixed ones. For status {1, 2}, index 5
        // gets 1 and index 6 gets 2.
        _argIndex = 5;
        for (int _item : status) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count() yields a single row, and its first column is read as an int. If the cursor
            // has no row at all, 0 is returned instead.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool. Both happen even
            // if reading the count throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int size$song_release() {
        final String _sql = "SELECT count(*) FROM songrelate";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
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
     * Returns up to limit songs related to relateId for the given uin and type with one of the
     * given statuses, highest order first. The varargs status is bound after the three fixed
     * arguments, and limit is bound last.
     */
    @Override
    public List<Song> query0Limit$song_release(final String uin, final long relateId, final int limit,
            final RelateType type, final int... status) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The inner join drops relation rows whose song key has no matching song.songKey.
        // Selecting song.* makes the cursor's column names those of the song table, which the
        // index lookups below rely on.
        _stringBuilder.append("SELECT song.* FROM songrelate INNER JOIN song ON songrelate.relate_song_key = song.songKey WHERE songrelate.relate_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.relate_type = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.relate_uin = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.status IN (");
        final int _inputSize = status.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Sorting by order DESC puts the largest order value first. The limit is bound as a
        // number; in SQLite a negative limit means no limit, and 0 returns an empty list.
        _stringBuilder.append(") ORDER BY songrelate.`order` DESC LIMIT ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // There are three fixed placeholders (relate id, type, uin), one per status, and one for
        // the limit, which gives 4 + n. With no statuses the count is 4, and the IN list is empty.
        final int _argCount = 4 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Relate id, type and uin fill indices 1 to 3 in the order they appear in the WHERE
        // clause.
        _statement.bindLong(_argIndex, relateId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, RelateTypeConverter.toInt(type));
        _argIndex = 3;
        if (uin == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uin);
        }
        _argIndex = 4;
        // Statuses take indices 4 to 3 + n.
        for (int _item : status) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        // The limit goes right after the last status. For status {0, 1}, the statuses take indices
        // 4 and 5 and the limit takes 6, which is 4 + 2.
        _argIndex = 4 + _inputSize;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once, before the row loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if the song table has no column with that name, so
            // renaming a song column breaks this method until the names here match.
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
            final int _cursorIndexOfSongKey = _cursor.getColumnIndexOrThrow("songKey");
            final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
            final int _cursorIndexOfSongType = _cursor.getColumnIndexOrThrow("songType");
            final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
            // The list capacity comes from the cursor's row count. An empty result returns an
            // empty list, never null.
            final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
            // A new cursor starts before the first row, so moveToNext both advances and reports
            // whether a row is there. The loop visits rows in ORDER BY order.
            while(_cursor.moveToNext()) {
                final LocalFileInfo _tmp_1;
                // A LocalFileInfo is built unless both localPath and localQuality are NULL. If
                // only one is NULL it is still built, with the missing part read as null for the
                // path or 0 for the quality.
                if (!(_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality))) {
                    final String _tmpLocalPath;
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                    final int _tmpLocalQuality;
                    // Android cursors return 0 from getInt for a NULL column. For example, a row
                    // with localPath "a.flac" and a NULL localQuality gives
                    // LocalFileInfo("a.flac", 0).
                    _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
                    _tmp_1 = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
                } else {
                    _tmp_1 = null;
                }
                final Song _item_1;
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfSongKey);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfSongId);
                final SongType _tmpType;
                // songType is stored as an integer and turned back into a SongType by
                // Song.SongTypeConverter. The same converter must be used wherever songs are
                // written.
                _tmpType = Song.SongTypeConverter.toSongType(_cursor.getInt(_cursorIndexOfSongType));
                // Song takes key, id and type through its constructor. Every other column is
                // applied afterwards through setters.
                _item_1 = new Song(_tmpKey,_tmpId,_tmpType);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item_1.setName(_tmpName);
                final long _tmpAlbumId;
                // Numeric columns read with getLong, getInt or getDouble give 0 when the value is
                // NULL, so a missing value cannot be told apart from a stored 0 once it is mapped.
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                _item_1.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumMid;
                _tmpAlbumMid = _cursor.getString(_cursorIndexOfAlbumMid);
                _item_1.setAlbumMid(_tmpAlbumMid);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item_1.setAlbumName(_tmpAlbumName);
                final String _tmpAlbumDisplayName;
                _tmpAlbumDisplayName = _cursor.getString(_cursorIndexOfAlbumDisplayName);
                _item_1.setAlbumDisplayName(_tmpAlbumDisplayName);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSingers);
                // Singers are stored as one string and parsed back by
                // Song.SingerConverter.toSingers. A NULL column passes null to that converter.
                _item_1.setSingers(Song.SingerConverter.toSingers(_tmp_2));
                final String _tmpMid;
                _tmpMid = _cursor.getString(_cursorIndexOfMid);
                _item_1.setMid(_tmpMid);
                final String _tmpMediaMid;
                _tmpMediaMid = _cursor.getString(_cursorIndexOfMediaMid);
                _item_1.setMediaMid(_tmpMediaMid);
                final String _tmpMvid;
                _tmpMvid = _cursor.getString(_cursorIndexOfMvid);
                _item_1.setMvid(_tmpMvid);
                final long _tmpMvWatchId;
                _tmpMvWatchId = _cursor.getLong(_cursorIndexOfMvWatchId);
                _item_1.setMvWatchId(_tmpMvWatchId);
                final int _tmpMvWatchType;
                _tmpMvWatchType = _cursor.getInt(_cursorIndexOfMvWatchType);
                _item_1.setMvWatchType(_tmpMvWatchType);
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfFile);
                // The file column is one string turned into the song's file object by
                // Song.SongFileConverter.
                _item_1.setFile(Song.SongFileConverter.toSongFile(_tmp_3));
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item_1.setDuration(_tmpDuration);
                final double _tmpVolumeGain;
                // Volume values are doubles; a NULL in any of the three volume columns is read as
                // 0.0.
                _tmpVolumeGain = _cursor.getDouble(_cursorIndexOfVolumeGain);
                _item_1.setVolumeGain(_tmpVolumeGain);
                final double _tmpVolumePeak;
                _tmpVolumePeak = _cursor.getDouble(_cursorIndexOfVolumePeak);
                _item_1.setVolumePeak(_tmpVolumePeak);
                final double _tmpVolumeLra;
                _tmpVolumeLra = _cursor.getDouble(_cursorIndexOfVolumeLra);
                _item_1.setVolumeLra(_tmpVolumeLra);
                final int _tmpTryBegin;
                _tmpTryBegin = _cursor.getInt(_cursorIndexOfTryBegin);
                _item_1.setTryBegin(_tmpTryBegin);
                final int _tmpTryEnd;
                _tmpTryEnd = _cursor.getInt(_cursorIndexOfTryEnd);
                _item_1.setTryEnd(_tmpTryEnd);
                final int _tmpBelongCD;
                _tmpBelongCD = _cursor.getInt(_cursorIndexOfBelongCD);
                _item_1.setBelongCD(_tmpBelongCD);
                final String _tmpCdIndex;
                // cdIndex is kept as text, unlike belongCD, which is read as an int.
                _tmpCdIndex = _cursor.getString(_cursorIndexOfCdIndex);
                _item_1.setCdIndex(_tmpCdIndex);
                final int _tmpSongSwitch;
                _tmpSongSwitch = _cursor.getInt(_cursorIndexOfSongSwitch);
                _item_1.setSongSwitch(_tmpSongSwitch);
                final int _tmpActionIcons;
                _tmpActionIcons = _cursor.getInt(_cursorIndexOfActionIcons);
                _item_1.setActionIcons(_tmpActionIcons);
                final int _tmpPayPlay;
                _tmpPayPlay = _cursor.getInt(_cursorIndexOfPayPlay);
                _item_1.setPayPlay(_tmpPayPlay);
                final int _tmpPayDownload;
                _tmpPayDownload = _cursor.getInt(_cursorIndexOfPayDownload);
                _item_1.setPayDownload(_tmpPayDownload);
                final int _tmpAlert;
                _tmpAlert = _cursor.getInt(_cursorIndexOfAlert);
                _item_1.setAlert(_tmpAlert);
                final int _tmpMsgId;
                _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
                _item_1.setMsgId(_tmpMsgId);
                final int _tmpMsgPay;
                _tmpMsgPay = _cursor.getInt(_cursorIndexOfMsgPay);
                _item_1.setMsgPay(_tmpMsgPay);
                final int _tmpMsgShare;
                _tmpMsgShare = _cursor.getInt(_cursorIndexOfMsgShare);
                _item_1.setMsgShare(_tmpMsgShare);
                final int _tmpMsgFav;
                _tmpMsgFav = _cursor.getInt(_cursorIndexOfMsgFav);
                _item_1.setMsgFav(_tmpMsgFav);
                final int _tmpMsgDownload;
                _tmpMsgDownload = _cursor.getInt(_cursorIndexOfMsgDownload);
                _item_1.setMsgDownload(_tmpMsgDownload);
                final int _tmpPayTrackMonth;
                _tmpPayTrackMonth = _cursor.getInt(_cursorIndexOfPayTrackMonth);
                _item_1.setPayTrackMonth(_tmpPayTrackMonth);
                final int _tmpPayTrackPrice;
                _tmpPayTrackPrice = _cursor.getInt(_cursorIndexOfPayTrackPrice);
                _item_1.setPayTrackPrice(_tmpPayTrackPrice);
                final int _tmpPayAlbumPrice;
                _tmpPayAlbumPrice = _cursor.getInt(_cursorIndexOfPayAlbumPrice);
                _item_1.setPayAlbumPrice(_tmpPayAlbumPrice);
                final int _tmpPayStatus;
                _tmpPayStatus = _cursor.getInt(_cursorIndexOfPayStatus);
                _item_1.setPayStatus(_tmpPayStatus);
                final String _tmpSosoUrl;
                _tmpSosoUrl = _cursor.getString(_cursorIndexOfSosoUrl);
                _item_1.setSosoUrl(_tmpSosoUrl);
                final String _tmpDocId;
                _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
                _item_1.setDocId(_tmpDocId);
                final int _tmpTryPlayStartTime;
                _tmpTryPlayStartTime = _cursor.getInt(_cursorIndexOfTryPlayStartTime);
                _item_1.setTryPlayStartTime(_tmpTryPlayStartTime);
                final int _tmpTryPlayEndTime;
                _tmpTryPlayEndTime = _cursor.getInt(_cursorIndexOfTryPlayEndTime);
                _item_1.setTryPlayEndTime(_tmpTryPlayEndTime);
                final int _tmpSongFlag;
                _tmpSongFlag = _cursor.getInt(_cursorIndexOfSongFlag);
                _item_1.setSongFlag(_tmpSongFlag);
                final long _tmpLastModified;
                // lastModified is read as a long, so values beyond the int range keep their full
                // width.
                _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _item_1.setLastModified(_tmpLastModified);
                final int _tmpGenre;
                _tmpGenre = _cursor.getInt(_cursorIndexOfGenre);
                _item_1.setGenre(_tmpGenre);
                final String _tmpTrace;
                _tmpTrace = _cursor.getString(_cursorIndexOfTrace);
                _item_1.setTrace(_tmpTrace);
                final String _tmpTjReport;
                _tmpTjReport = _cursor.getString(_cursorIndexOfTjReport);
                _item_1.setTjReport(_tmpTjReport);
                // The file path is set last, from the LocalFileInfo built at the top of the loop.
                // It is null when both local columns were NULL.
                _item_1.setFilePath(_tmp_1);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query returned even if a converter or a column
            // lookup throws while mapping.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as query0Limit$song_release, except that it also requires songrelate.modifyStatus to
     * equal the given value. The modifyStatus argument sits between the status list and the limit.
     */
    @Override
    public List<Song> query1Limit$song_release(final String uin, final long relateId, final int limit,
            final RelateType type, final int[] status, final int modifyStatus) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT song.* FROM songrelate INNER JOIN song ON songrelate.relate_song_key = song.songKey WHERE songrelate.relate_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.relate_type = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.relate_uin = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.status IN (");
        final int _inputSize = status.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The modifyStatus test follows the IN list in the text, so its placeholder comes right
        // after the last status placeholder.
        _stringBuilder.append(") AND songrelate.modifyStatus = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY songrelate.`order` DESC LIMIT ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // There are three fixed placeholders, n statuses, modifyStatus and limit, which gives 5 +
        // n. With status {1}, that is 6 arguments.
        final int _argCount = 5 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Relate id, type and uin again take indices 1 to 3.
        _statement.bindLong(_argIndex, relateId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, RelateTypeConverter.toInt(type));
        _argIndex = 3;
        if (uin == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uin);
        }
        _argIndex = 4;
        // Statuses fill indices 4 onward, one per array element, in array order.
        for (int _item : status) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        // Worked example with status {1}: relate id 1, type 2, uin 3, status 4, modifyStatus 4 + 1
        // = 5, limit 5 + 1 = 6.
        _argIndex = 4 + _inputSize;
        _statement.bindLong(_argIndex, modifyStatus);
        _argIndex = 5 + _inputSize;
        // The limit is the last placeholder, at 5 + n. A negative value removes the limit in
        // SQLite.
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            // The song columns are looked up by name once per call. A missing column fails the
            // whole call before any row is read.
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
            final int _cursorIndexOfSongKey = _cursor.getColumnIndexOrThrow("songKey");
            final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
            final int _cursorIndexOfSongType = _cursor.getColumnIndexOrThrow("songType");
            final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
            // Results keep the ORDER BY order and are capped at limit rows.
            final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LocalFileInfo _tmp_1;
                // Same local-file rule as in the other song queries: null only when both local
                // columns are NULL.
                if (!(_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality))) {
                    final String _tmpLocalPath;
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                    final int _tmpLocalQuality;
                    _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
                    _tmp_1 = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
                } else {
                    _tmp_1 = null;
                }
                final Song _item_1;
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfSongKey);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfSongId);
                final SongType _tmpType;
                // The integer type column must be converted before the Song is constructed,
                // because type is a constructor argument.
                _tmpType = Song.SongTypeConverter.toSongType(_cursor.getInt(_cursorIndexOfSongType));
                _item_1 = new Song(_tmpKey,_tmpId,_tmpType);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item_1.setName(_tmpName);
                final long _tmpAlbumId;
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                _item_1.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumMid;
                _tmpAlbumMid = _cursor.getString(_cursorIndexOfAlbumMid);
                _item_1.setAlbumMid(_tmpAlbumMid);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item_1.setAlbumName(_tmpAlbumName);
                final String _tmpAlbumDisplayName;
                _tmpAlbumDisplayName = _cursor.getString(_cursorIndexOfAlbumDisplayName);
                _item_1.setAlbumDisplayName(_tmpAlbumDisplayName);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSingers);
                // Singers string to list conversion; the converter alone decides how an empty or
                // NULL string is handled.
                _item_1.setSingers(Song.SingerConverter.toSingers(_tmp_2));
                final String _tmpMid;
                _tmpMid = _cursor.getString(_cursorIndexOfMid);
                _item_1.setMid(_tmpMid);
                final String _tmpMediaMid;
                _tmpMediaMid = _cursor.getString(_cursorIndexOfMediaMid);
                _item_1.setMediaMid(_tmpMediaMid);
                final String _tmpMvid;
                _tmpMvid = _cursor.getString(_cursorIndexOfMvid);
                _item_1.setMvid(_tmpMvid);
                final long _tmpMvWatchId;
                _tmpMvWatchId = _cursor.getLong(_cursorIndexOfMvWatchId);
                _item_1.setMvWatchId(_tmpMvWatchId);
                final int _tmpMvWatchType;
                _tmpMvWatchType = _cursor.getInt(_cursorIndexOfMvWatchType);
                _item_1.setMvWatchType(_tmpMvWatchType);
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfFile);
                // The stored file string becomes the song's file object through the same converter
                // used in every song query here.
                _item_1.setFile(Song.SongFileConverter.toSongFile(_tmp_3));
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item_1.setDuration(_tmpDuration);
                final double _tmpVolumeGain;
                _tmpVolumeGain = _cursor.getDouble(_cursorIndexOfVolumeGain);
                _item_1.setVolumeGain(_tmpVolumeGain);
                final double _tmpVolumePeak;
                _tmpVolumePeak = _cursor.getDouble(_cursorIndexOfVolumePeak);
                _item_1.setVolumePeak(_tmpVolumePeak);
                final double _tmpVolumeLra;
                _tmpVolumeLra = _cursor.getDouble(_cursorIndexOfVolumeLra);
                _item_1.setVolumeLra(_tmpVolumeLra);
                final int _tmpTryBegin;
                _tmpTryBegin = _cursor.getInt(_cursorIndexOfTryBegin);
                _item_1.setTryBegin(_tmpTryBegin);
                final int _tmpTryEnd;
                _tmpTryEnd = _cursor.getInt(_cursorIndexOfTryEnd);
                _item_1.setTryEnd(_tmpTryEnd);
                final int _tmpBelongCD;
                _tmpBelongCD = _cursor.getInt(_cursorIndexOfBelongCD);
                _item_1.setBelongCD(_tmpBelongCD);
                final String _tmpCdIndex;
                _tmpCdIndex = _cursor.getString(_cursorIndexOfCdIndex);
                _item_1.setCdIndex(_tmpCdIndex);
                final int _tmpSongSwitch;
                _tmpSongSwitch = _cursor.getInt(_cursorIndexOfSongSwitch);
                _item_1.setSongSwitch(_tmpSongSwitch);
                final int _tmpActionIcons;
                _tmpActionIcons = _cursor.getInt(_cursorIndexOfActionIcons);
                _item_1.setActionIcons(_tmpActionIcons);
                final int _tmpPayPlay;
                _tmpPayPlay = _cursor.getInt(_cursorIndexOfPayPlay);
                _item_1.setPayPlay(_tmpPayPlay);
                final int _tmpPayDownload;
                _tmpPayDownload = _cursor.getInt(_cursorIndexOfPayDownload);
                _item_1.setPayDownload(_tmpPayDownload);
                final int _tmpAlert;
                _tmpAlert = _cursor.getInt(_cursorIndexOfAlert);
                _item_1.setAlert(_tmpAlert);
                final int _tmpMsgId;
                _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
                _item_1.setMsgId(_tmpMsgId);
                final int _tmpMsgPay;
                _tmpMsgPay = _cursor.getInt(_cursorIndexOfMsgPay);
                _item_1.setMsgPay(_tmpMsgPay);
                final int _tmpMsgShare;
                _tmpMsgShare = _cursor.getInt(_cursorIndexOfMsgShare);
                _item_1.setMsgShare(_tmpMsgShare);
                final int _tmpMsgFav;
                _tmpMsgFav = _cursor.getInt(_cursorIndexOfMsgFav);
                _item_1.setMsgFav(_tmpMsgFav);
                final int _tmpMsgDownload;
                _tmpMsgDownload = _cursor.getInt(_cursorIndexOfMsgDownload);
                _item_1.setMsgDownload(_tmpMsgDownload);
                final int _tmpPayTrackMonth;
                _tmpPayTrackMonth = _cursor.getInt(_cursorIndexOfPayTrackMonth);
                _item_1.setPayTrackMonth(_tmpPayTrackMonth);
                final int _tmpPayTrackPrice;
                _tmpPayTrackPrice = _cursor.getInt(_cursorIndexOfPayTrackPrice);
                _item_1.setPayTrackPrice(_tmpPayTrackPrice);
                final int _tmpPayAlbumPrice;
                _tmpPayAlbumPrice = _cursor.getInt(_cursorIndexOfPayAlbumPrice);
                _item_1.setPayAlbumPrice(_tmpPayAlbumPrice);
                final int _tmpPayStatus;
                _tmpPayStatus = _cursor.getInt(_cursorIndexOfPayStatus);
                _item_1.setPayStatus(_tmpPayStatus);
                final String _tmpSosoUrl;
                _tmpSosoUrl = _cursor.getString(_cursorIndexOfSosoUrl);
                _item_1.setSosoUrl(_tmpSosoUrl);
                final String _tmpDocId;
                _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
                _item_1.setDocId(_tmpDocId);
                final int _tmpTryPlayStartTime;
                _tmpTryPlayStartTime = _cursor.getInt(_cursorIndexOfTryPlayStartTime);
                _item_1.setTryPlayStartTime(_tmpTryPlayStartTime);
                final int _tmpTryPlayEndTime;
                _tmpTryPlayEndTime = _cursor.getInt(_cursorIndexOfTryPlayEndTime);
                _item_1.setTryPlayEndTime(_tmpTryPlayEndTime);
                final int _tmpSongFlag;
                _tmpSongFlag = _cursor.getInt(_cursorIndexOfSongFlag);
                _item_1.setSongFlag(_tmpSongFlag);
                final long _tmpLastModified;
                _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _item_1.setLastModified(_tmpLastModified);
                final int _tmpGenre;
                _tmpGenre = _cursor.getInt(_cursorIndexOfGenre);
                _item_1.setGenre(_tmpGenre);
                final String _tmpTrace;
                _tmpTrace = _cursor.getString(_cursorIndexOfTrace);
                _item_1.setTrace(_tmpTrace);
                final String _tmpTjReport;
                _tmpTjReport = _cursor.getString(_cursorIndexOfTjReport);
                _item_1.setTjReport(_tmpTjReport);
                // The LocalFileInfo or null from the top of the loop is attached after all the
                // scalar fields.
                _item_1.setFilePath(_tmp_1);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The same cleanup order as the other queries: the cursor is closed first, then the
            // query goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all songs related to relateId for the given uin and type with one of the given
     * statuses, highest order first and without a row cap. The status varargs may be empty, and
     * then the list comes back empty.
     */
    @Override
    public List<Song> query0$song_release(final String uin, final long relateId, final RelateType type,
            final int... status) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The join and the filters match query0Limit$song_release; only the LIMIT clause is
        // missing.
        _stringBuilder.append("SELECT song.* FROM songrelate INNER JOIN song ON songrelate.relate_song_key = song.songKey WHERE songrelate.relate_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.relate_type = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.relate_uin = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.status IN (");
        final int _inputSize = status.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Without LIMIT, every matching row is loaded into memory at once.
        _stringBuilder.append(") ORDER BY songrelate.`order` DESC");
        final String _sql = _stringBuilder.toString();
        // The argument count is the three fixed placeholders plus one per status. For three
        // statuses that gives 6.
        final int _argCount = 3 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Relate id takes index 1 because it is the first comparison in the WHERE clause.
        _statement.bindLong(_argIndex, relateId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, RelateTypeConverter.toInt(type));
        _argIndex = 3;
        // A null uin binds NULL, so no relation matches and the list is empty.
        if (uin == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uin);
        }
        // Statuses start at index 4. For status {2, 5}, index 4 gets 2 and index 5 gets 5.
        _argIndex = 4;
        for (int _item : status) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        // The read runs outside any transaction. It sees whatever the table holds when the query
        // runs.
        final Cursor _cursor = __db.query(_statement);
        try {
            // The name lookups resolve against the song.* column set, so relation columns cannot
            // be read through this cursor.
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
            final int _cursorIndexOfSongKey = _cursor.getColumnIndexOrThrow("songKey");
            final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
            final int _cursorIndexOfSongType = _cursor.getColumnIndexOrThrow("songType");
            final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
            // The list starts at the cursor's row count and grows with one Song per row.
            final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LocalFileInfo _tmp_1;
                // The negated AND keeps LocalFileInfo whenever at least one of localPath and
                // localQuality holds a value.
                if (!(_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality))) {
                    final String _tmpLocalPath;
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                    final int _tmpLocalQuality;
                    _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
                    _tmp_1 = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
                } else {
                    _tmp_1 = null;
                }
                final Song _item_1;
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfSongKey);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfSongId);
                final SongType _tmpType;
                // The stored integer goes through Song.SongTypeConverter, the same step as in the
                // limited queries.
                _tmpType = Song.SongTypeConverter.toSongType(_cursor.getInt(_cursorIndexOfSongType));
                _item_1 = new Song(_tmpKey,_tmpId,_tmpType);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item_1.setName(_tmpName);
                final long _tmpAlbumId;
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                _item_1.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumMid;
                _tmpAlbumMid = _cursor.getString(_cursorIndexOfAlbumMid);
                _item_1.setAlbumMid(_tmpAlbumMid);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item_1.setAlbumName(_tmpAlbumName);
                final String _tmpAlbumDisplayName;
                _tmpAlbumDisplayName = _cursor.getString(_cursorIndexOfAlbumDisplayName);
                _item_1.setAlbumDisplayName(_tmpAlbumDisplayName);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSingers);
                // NULL singers text is passed to the converter unchanged.
                _item_1.setSingers(Song.SingerConverter.toSingers(_tmp_2));
                final String _tmpMid;
                _tmpMid = _cursor.getString(_cursorIndexOfMid);
                _item_1.setMid(_tmpMid);
                final String _tmpMediaMid;
                _tmpMediaMid = _cursor.getString(_cursorIndexOfMediaMid);
                _item_1.setMediaMid(_tmpMediaMid);
                final String _tmpMvid;
                _tmpMvid = _cursor.getString(_cursorIndexOfMvid);
                _item_1.setMvid(_tmpMvid);
                final long _tmpMvWatchId;
                _tmpMvWatchId = _cursor.getLong(_cursorIndexOfMvWatchId);
                _item_1.setMvWatchId(_tmpMvWatchId);
                final int _tmpMvWatchType;
                _tmpMvWatchType = _cursor.getInt(_cursorIndexOfMvWatchType);
                _item_1.setMvWatchType(_tmpMvWatchType);
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfFile);
                _item_1.setFile(Song.SongFileConverter.toSongFile(_tmp_3));
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item_1.setDuration(_tmpDuration);
                final double _tmpVolumeGain;
                _tmpVolumeGain = _cursor.getDouble(_cursorIndexOfVolumeGain);
                _item_1.setVolumeGain(_tmpVolumeGain);
                final double _tmpVolumePeak;
                _tmpVolumePeak = _cursor.getDouble(_cursorIndexOfVolumePeak);
                _item_1.setVolumePeak(_tmpVolumePeak);
                final double _tmpVolumeLra;
                _tmpVolumeLra = _cursor.getDouble(_cursorIndexOfVolumeLra);
                _item_1.setVolumeLra(_tmpVolumeLra);
                final int _tmpTryBegin;
                _tmpTryBegin = _cursor.getInt(_cursorIndexOfTryBegin);
                _item_1.setTryBegin(_tmpTryBegin);
                final int _tmpTryEnd;
                _tmpTryEnd = _cursor.getInt(_cursorIndexOfTryEnd);
                _item_1.setTryEnd(_tmpTryEnd);
                final int _tmpBelongCD;
                _tmpBelongCD = _cursor.getInt(_cursorIndexOfBelongCD);
                _item_1.setBelongCD(_tmpBelongCD);
                final String _tmpCdIndex;
                _tmpCdIndex = _cursor.getString(_cursorIndexOfCdIndex);
                _item_1.setCdIndex(_tmpCdIndex);
                final int _tmpSongSwitch;
                _tmpSongSwitch = _cursor.getInt(_cursorIndexOfSongSwitch);
                _item_1.setSongSwitch(_tmpSongSwitch);
                final int _tmpActionIcons;
                _tmpActionIcons = _cursor.getInt(_cursorIndexOfActionIcons);
                _item_1.setActionIcons(_tmpActionIcons);
                final int _tmpPayPlay;
                _tmpPayPlay = _cursor.getInt(_cursorIndexOfPayPlay);
                _item_1.setPayPlay(_tmpPayPlay);
                final int _tmpPayDownload;
                _tmpPayDownload = _cursor.getInt(_cursorIndexOfPayDownload);
                _item_1.setPayDownload(_tmpPayDownload);
                final int _tmpAlert;
                _tmpAlert = _cursor.getInt(_cursorIndexOfAlert);
                _item_1.setAlert(_tmpAlert);
                final int _tmpMsgId;
                _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
                _item_1.setMsgId(_tmpMsgId);
                final int _tmpMsgPay;
                _tmpMsgPay = _cursor.getInt(_cursorIndexOfMsgPay);
                _item_1.setMsgPay(_tmpMsgPay);
                final int _tmpMsgShare;
                _tmpMsgShare = _cursor.getInt(_cursorIndexOfMsgShare);
                _item_1.setMsgShare(_tmpMsgShare);
                final int _tmpMsgFav;
                _tmpMsgFav = _cursor.getInt(_cursorIndexOfMsgFav);
                _item_1.setMsgFav(_tmpMsgFav);
                final int _tmpMsgDownload;
                _tmpMsgDownload = _cursor.getInt(_cursorIndexOfMsgDownload);
                _item_1.setMsgDownload(_tmpMsgDownload);
                final int _tmpPayTrackMonth;
                _tmpPayTrackMonth = _cursor.getInt(_cursorIndexOfPayTrackMonth);
                _item_1.setPayTrackMonth(_tmpPayTrackMonth);
                final int _tmpPayTrackPrice;
                _tmpPayTrackPrice = _cursor.getInt(_cursorIndexOfPayTrackPrice);
                _item_1.setPayTrackPrice(_tmpPayTrackPrice);
                final int _tmpPayAlbumPrice;
                _tmpPayAlbumPrice = _cursor.getInt(_cursorIndexOfPayAlbumPrice);
                _item_1.setPayAlbumPrice(_tmpPayAlbumPrice);
                final int _tmpPayStatus;
                _tmpPayStatus = _cursor.getInt(_cursorIndexOfPayStatus);
                _item_1.setPayStatus(_tmpPayStatus);
                final String _tmpSosoUrl;
                _tmpSosoUrl = _cursor.getString(_cursorIndexOfSosoUrl);
                _item_1.setSosoUrl(_tmpSosoUrl);
                final String _tmpDocId;
                _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
                _item_1.setDocId(_tmpDocId);
                final int _tmpTryPlayStartTime;
                _tmpTryPlayStartTime = _cursor.getInt(_cursorIndexOfTryPlayStartTime);
                _item_1.setTryPlayStartTime(_tmpTryPlayStartTime);
                final int _tmpTryPlayEndTime;
                _tmpTryPlayEndTime = _cursor.getInt(_cursorIndexOfTryPlayEndTime);
                _item_1.setTryPlayEndTime(_tmpTryPlayEndTime);
                final int _tmpSongFlag;
                _tmpSongFlag = _cursor.getInt(_cursorIndexOfSongFlag);
                _item_1.setSongFlag(_tmpSongFlag);
                final long _tmpLastModified;
                _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _item_1.setLastModified(_tmpLastModified);
                final int _tmpGenre;
                _tmpGenre = _cursor.getInt(_cursorIndexOfGenre);
                _item_1.setGenre(_tmpGenre);
                final String _tmpTrace;
                _tmpTrace = _cursor.getString(_cursorIndexOfTrace);
                _item_1.setTrace(_tmpTrace);
                final String _tmpTjReport;
                _tmpTjReport = _cursor.getString(_cursorIndexOfTjReport);
                _item_1.setTjReport(_tmpTjReport);
                // With both local columns NULL, the song's file path stays null.
                _item_1.setFilePath(_tmp_1);
                _result.add(_item_1);
            }
            // The rows come back in descending order value. An empty match gives an empty list.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all related songs like query0$song_release, but only relation rows whose
     * modifyStatus equals the given value. The status array is a plain array here, not varargs.
     */
    @Override
    public List<Song> query1$song_release(final String uin, final long relateId, final RelateType type,
            final int[] status, final int modifyStatus) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT song.* FROM songrelate INNER JOIN song ON songrelate.relate_song_key = song.songKey WHERE songrelate.relate_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.relate_type = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.relate_uin = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND songrelate.status IN (");
        final int _inputSize = status.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // modifyStatus is compared for equality, so a single value is matched, while status
        // accepts a set of values.
        _stringBuilder.append(") AND songrelate.modifyStatus = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY songrelate.`order` DESC");
        final String _sql = _stringBuilder.toString();
        // The argument count is three fixed placeholders, n statuses and one modifyStatus, which
        // gives 4 + n.
        final int _argCount = 4 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // The first three bindings follow the WHERE clause: relate id, then type, then uin.
        _statement.bindLong(_argIndex, relateId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, RelateTypeConverter.toInt(type));
        _argIndex = 3;
        if (uin == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uin);
        }
        _argIndex = 4;
        // Each status element takes the next index from 4 on.
        for (int _item : status) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        // modifyStatus goes right after the statuses. For status {1, 3} that is index 6, which is
        // 4 + 2.
        _argIndex = 4 + _inputSize;
        _statement.bindLong(_argIndex, modifyStatus);
        final Cursor _cursor = __db.query(_statement);
        try {
            // As in the other song queries, each column name must exist in the song table or the
            // lookup throws before mapping starts.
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
            final int _cursorIndexOfSongKey = _cursor.getColumnIndexOrThrow("songKey");
            final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
            final int _cursorIndexOfSongType = _cursor.getColumnIndexOrThrow("songType");
            final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfLocalQuality = _cursor.getColumnIndexOrThrow("localQuality");
            // Mapping below is identical to the other song queries. Only the filter applied above
            // differs.
            final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LocalFileInfo _tmp_1;
                // A LocalFileInfo is built when either local column holds a value. For example, a
                // NULL path with quality 2 gives LocalFileInfo(null, 2).
                if (!(_cursor.isNull(_cursorIndexOfLocalPath) && _cursor.isNull(_cursorIndexOfLocalQuality))) {
                    final String _tmpLocalPath;
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                    final int _tmpLocalQuality;
                    _tmpLocalQuality = _cursor.getInt(_cursorIndexOfLocalQuality);
                    _tmp_1 = new LocalFileInfo(_tmpLocalPath,_tmpLocalQuality);
                } else {
                    _tmp_1 = null;
                }
                final Song _item_1;
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfSongKey);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfSongId);
                final SongType _tmpType;
                _tmpType = Song.SongTypeConverter.toSongType(_cursor.getInt(_cursorIndexOfSongType));
                // The Song is created from the key, id and type columns. The remaining columns are
                // then copied in with setters.
                _item_1 = new Song(_tmpKey,_tmpId,_tmpType);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item_1.setName(_tmpName);
                final long _tmpAlbumId;
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                _item_1.setAlbumId(_tmpAlbumId);
                final String _tmpAlbumMid;
                _tmpAlbumMid = _cursor.getString(_cursorIndexOfAlbumMid);
                _item_1.setAlbumMid(_tmpAlbumMid);
                final String _tmpAlbumName;
                _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                _item_1.setAlbumName(_tmpAlbumName);
                final String _tmpAlbumDisplayName;
                _tmpAlbumDisplayName = _cursor.getString(_cursorIndexOfAlbumDisplayName);
                _item_1.setAlbumDisplayName(_tmpAlbumDisplayName);
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfSingers);
                _item_1.setSingers(Song.SingerConverter.toSingers(_tmp_2));
                final String _tmpMid;
                _tmpMid = _cursor.getString(_cursorIndexOfMid);
                _item_1.setMid(_tmpMid);
                final String _tmpMediaMid;
                _tmpMediaMid = _cursor.getString(_cursorIndexOfMediaMid);
                _item_1.setMediaMid(_tmpMediaMid);
                final String _tmpMvid;
                _tmpMvid = _cursor.getString(_cursorIndexOfMvid);
                _item_1.setMvid(_tmpMvid);
                final long _tmpMvWatchId;
                _tmpMvWatchId = _cursor.getLong(_cursorIndexOfMvWatchId);
                _item_1.setMvWatchId(_tmpMvWatchId);
                final int _tmpMvWatchType;
                _tmpMvWatchType = _cursor.getInt(_cursorIndexOfMvWatchType);
                _item_1.setMvWatchType(_tmpMvWatchType);
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfFile);
                _item_1.setFile(Song.SongFileConverter.toSongFile(_tmp_3));
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item_1.setDuration(_tmpDuration);
                final double _tmpVolumeGain;
                _tmpVolumeGain = _cursor.getDouble(_cursorIndexOfVolumeGain);
                _item_1.setVolumeGain(_tmpVolumeGain);
                final double _tmpVolumePeak;
                _tmpVolumePeak = _cursor.getDouble(_cursorIndexOfVolumePeak);
                _item_1.setVolumePeak(_tmpVolumePeak);
                final double _tmpVolumeLra;
                _tmpVolumeLra = _cursor.getDouble(_cursorIndexOfVolumeLra);
                _item_1.setVolumeLra(_tmpVolumeLra);
                final int _tmpTryBegin;
                _tmpTryBegin = _cursor.getInt(_cursorIndexOfTryBegin);
                _item_1.setTryBegin(_tmpTryBegin);
                final int _tmpTryEnd;
                _tmpTryEnd = _cursor.getInt(_cursorIndexOfTryEnd);
                _item_1.setTryEnd(_tmpTryEnd);
                final int _tmpBelongCD;
                _tmpBelongCD = _cursor.getInt(_cursorIndexOfBelongCD);
                _item_1.setBelongCD(_tmpBelongCD);
                final String _tmpCdIndex;
                _tmpCdIndex = _cursor.getString(_cursorIndexOfCdIndex);
                _item_1.setCdIndex(_tmpCdIndex);
                final int _tmpSongSwitch;
                _tmpSongSwitch = _cursor.getInt(_cursorIndexOfSongSwitch);
                _item_1.setSongSwitch(_tmpSongSwitch);
                final int _tmpActionIcons;
                _tmpActionIcons = _cursor.getInt(_cursorIndexOfActionIcons);
                _item_1.setActionIcons(_tmpActionIcons);
                final int _tmpPayPlay;
                _tmpPayPlay = _cursor.getInt(_cursorIndexOfPayPlay);
                _item_1.setPayPlay(_tmpPayPlay);
                final int _tmpPayDownload;
                _tmpPayDownload = _cursor.getInt(_cursorIndexOfPayDownload);
                _item_1.setPayDownload(_tmpPayDownload);
                final int _tmpAlert;
                _tmpAlert = _cursor.getInt(_cursorIndexOfAlert);
                _item_1.setAlert(_tmpAlert);
                final int _tmpMsgId;
                _tmpMsgId = _cursor.getInt(_cursorIndexOfMsgId);
                _item_1.setMsgId(_tmpMsgId);
                final int _tmpMsgPay;
                _tmpMsgPay = _cursor.getInt(_cursorIndexOfMsgPay);
                _item_1.setMsgPay(_tmpMsgPay);
                final int _tmpMsgShare;
                _tmpMsgShare = _cursor.getInt(_cursorIndexOfMsgShare);
                _item_1.setMsgShare(_tmpMsgShare);
                final int _tmpMsgFav;
                _tmpMsgFav = _cursor.getInt(_cursorIndexOfMsgFav);
                _item_1.setMsgFav(_tmpMsgFav);
                final int _tmpMsgDownload;
                _tmpMsgDownload = _cursor.getInt(_cursorIndexOfMsgDownload);
                _item_1.setMsgDownload(_tmpMsgDownload);
                final int _tmpPayTrackMonth;
                _tmpPayTrackMonth = _cursor.getInt(_cursorIndexOfPayTrackMonth);
                _item_1.setPayTrackMonth(_tmpPayTrackMonth);
                final int _tmpPayTrackPrice;
                _tmpPayTrackPrice = _cursor.getInt(_cursorIndexOfPayTrackPrice);
                _item_1.setPayTrackPrice(_tmpPayTrackPrice);
                final int _tmpPayAlbumPrice;
                _tmpPayAlbumPrice = _cursor.getInt(_cursorIndexOfPayAlbumPrice);
                _item_1.setPayAlbumPrice(_tmpPayAlbumPrice);
                final int _tmpPayStatus;
                _tmpPayStatus = _cursor.getInt(_cursorIndexOfPayStatus);
                _item_1.setPayStatus(_tmpPayStatus);
                final String _tmpSosoUrl;
                _tmpSosoUrl = _cursor.getString(_cursorIndexOfSosoUrl);
                _item_1.setSosoUrl(_tmpSosoUrl);
                final String _tmpDocId;
                _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
                _item_1.setDocId(_tmpDocId);
                final int _tmpTryPlayStartTime;
                _tmpTryPlayStartTime = _cursor.getInt(_cursorIndexOfTryPlayStartTime);
                _item_1.setTryPlayStartTime(_tmpTryPlayStartTime);
                final int _tmpTryPlayEndTime;
                _tmpTryPlayEndTime = _cursor.getInt(_cursorIndexOfTryPlayEndTime);
                _item_1.setTryPlayEndTime(_tmpTryPlayEndTime);
                final int _tmpSongFlag;
                _tmpSongFlag = _cursor.getInt(_cursorIndexOfSongFlag);
                _item_1.setSongFlag(_tmpSongFlag);
                final long _tmpLastModified;
                _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _item_1.setLastModified(_tmpLastModified);
                final int _tmpGenre;
                _tmpGenre = _cursor.getInt(_cursorIndexOfGenre);
                _item_1.setGenre(_tmpGenre);
                final String _tmpTrace;
                _tmpTrace = _cursor.getString(_cursorIndexOfTrace);
                _item_1.setTrace(_tmpTrace);
                final String _tmpTjReport;
                _tmpTjReport = _cursor.getString(_cursorIndexOfTjReport);
                _item_1.setTjReport(_tmpTjReport);
                // The file path from the start of the loop is attached last.
                _item_1.setFilePath(_tmp_1);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The resources are freed in finally so that a failed mapping does not leak the cursor
            // or the pooled query.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns each distinct relate id above 0 for the given uin and type whose status is in the
     * given set. There is no ORDER BY, so the order of the ids is whatever SQLite produces.
     */
    @Override
    public List<Long> queryValidIds(final String uin, final RelateType type, final int[] status) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // DISTINCT collapses song-level rows, so a relate id shared by many songs appears once.
        _stringBuilder.append("SELECT DISTINCT relate_id FROM songrelate WHERE relate_uin=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND relate_type=");
        _stringBuilder.append("?");
        // relate_id > 0 excludes zero and negative ids from the result.
        _stringBuilder.append(" AND relate_id > 0 AND status in (");
        final int _inputSize = status.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // There are two fixed placeholders, uin and type, plus one per status. Uin is bound first
        // here, because it is the first comparison in this SQL.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null uin binds NULL and the equality never holds, so the list is empty.
        if (uin == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uin);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, RelateTypeConverter.toInt(type));
        // Statuses start at index 3. For status {1, 2} they take indices 3 and 4.
        _argIndex = 3;
        for (int _item : status) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Each cursor row holds one column, read by position 0, because the query selects only
            // relate_id.
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Long _item_1;
                // A NULL value in the column is added as a null element instead of being read as
                // 0.
                if (_cursor.isNull(0)) {
                    _item_1 = null;
                } else {
                    _item_1 = _cursor.getLong(0);
                }
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Overload that also requires modifyStatus to equal the given value. Its modifyStatus
     * placeholder comes after the status list.
     */
    @Override
    public List<Long> queryValidIds(final String uin, final RelateType type, final int[] status,
            final int modifyStatus) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT DISTINCT relate_id FROM songrelate WHERE relate_uin=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND relate_type=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND relate_id > 0 AND status in (");
        final int _inputSize = status.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The modifyStatus filter follows the IN list in the SQL, so its binding index depends on
        // how many statuses were given.
        _stringBuilder.append(") AND modifyStatus = ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // The argument count is uin, type, n statuses and modifyStatus, which gives 3 + n.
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
        // Statuses again start at index 3, right after uin and type.
        _argIndex = 3;
        for (int _item : status) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        // Worked example with status {1, 2}: uin 1, type 2, statuses 3 and 4, modifyStatus 3 + 2 =
        // 5.
        _argIndex = 3 + _inputSize;
        _statement.bindLong(_argIndex, modifyStatus);
        final Cursor _cursor = __db.query(_statement);
        try {
            // The distinct ids go into a list sized from the row count. No matching relation gives
            // an empty list.
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Long _item_1;
                if (_cursor.isNull(0)) {
                    _item_1 = null;
                } else {
                    _item_1 = _cursor.getLong(0);
                }
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool whether or not reading the
            // ids succeeds.
            _cursor.close();
            _statement.release();
        }
    }
}
