/*
 * Persists SongItem objects in the MvInfo SQLite table through Room and maps rows back into
 * SongItem objects. The constructor builds three statement adapters. The insertion adapter binds
 * all fourteen columns and skips rows that hit a constraint. The update and deletion adapters find
 * a row by its id and type pair. Every write method wraps its step in its own transaction, and
 * every read method closes its cursor and releases the pooled statement in a finally block.
 * observeLocal turns a query into a Flowable that is re-run whenever Room reports a change to
 * MvInfo.
 */
package com.tencent.blackkey.backend.frameworks.media.video.persistance.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.StringUtil;

import com.tencent.blackkey.backend.frameworks.media.video.SongItem;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Column names and SongItem properties do not pair up by name: vid holds title, title holds album,
 * switch holds quality, fileId holds mediaId, description holds cover, picture holds lyric, status
 * holds validity and duration holds fileSize. The insert binding, the update binding, getAll,
 * getByKeys and observeLocal all follow this pairing, so a change to one of them must be mirrored
 * in the other four.
 */
public final class MvInfoDaoImpl extends AbstractMvInfoDao {
    /**
     * Database that runs every statement and owns the transactions the write methods begin and
     * end.
     */
    private final RoomDatabase __db;

    /**
     * Shared by insert, insertAll and insertAllGetIds; its SQL skips a conflicting row instead of
     * raising an error.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSongItem;

    /**
     * Used only by delete; it finds the row by its id and type columns, not by key.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfSongItem;

    /**
     * Used by update and updateAll, matching rows on the same id and type pair as the deletion
     * adapter.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfSongItem;

    /**
     * The adapters are built once here and kept for the DAO's lifetime, so every write of one kind
     * goes through the same SQL text.
     */
    public MvInfoDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSongItem = new EntityInsertionAdapter<SongItem>(__db) {
            @Override
            public String createQuery() {
                // The fourteen columns in this order are the ones bind fills by position 1 to 14;
                // reordering the list without changing bind would store values in the wrong
                // columns.
                return "INSERT OR IGNORE INTO `MvInfo`(`key`,`id`,`type`,`vid`,`title`,`singers`,`switch`,`fileId`,`description`,`picture`,`status`,`duration`,`localPath`,`localQuality`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final SongItem value) {
                // The unique key goes into the key column; the read methods give it back through
                // setUniqueId.
                stmt.bindLong(1, value.getUniqueKey());
                stmt.bindLong(2, value.getSongId());
                // The source is stored as the integer SongSourceCodec.toValue returns, and the
                // read methods reverse it with fromValue.
                stmt.bindLong(3, com.tencent.blackkey.backend.frameworks.media.video.SongSourceCodec.toValue(value.getSource()));
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getAlbum() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAlbum());
                }
                // Singers are serialized into one JSON string, and a null result from toJson is
                // stored as NULL.
                final String _tmp = SongItem.SingerJson.toJson(value.getSingers());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                // Quality is written to the switch column.
                stmt.bindLong(7, value.getQuality());
                if (value.getMediaId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMediaId());
                }
                if (value.getCover() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCover());
                }
                if (value.getLyric() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLyric());
                }
                // Validity is stored in the status column as TrackStateMapper's integer.
                stmt.bindLong(11, com.tencent.blackkey.backend.frameworks.media.video.TrackStateMapper.toInt(value.getValidity()));
                // fileSize is written as a long to the duration column.
                stmt.bindLong(12, value.getFileSize());
                // A missing local file binds NULL to both localPath and localQuality, which the
                // read methods turn back into a null localFile. A present file always writes
                // localQuality, even when its path is null. For example, path null with quality 2
                // stores NULL and 2, and a later read returns a LocalFileInfo(null, 2) rather than
                // null.
                final dordara.paradox.data.store.model.LocalFileInfo tmpLocalFile_ = value.getLocalFile();
                if (tmpLocalFile_ != null) {
                    if (tmpLocalFile_.getLocalPath() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, tmpLocalFile_.getLocalPath());
                    }
                    stmt.bindLong(14, tmpLocalFile_.getLocalQuality());
                } else {
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                }
            }
        };
        // Only songId and source are bound, so the item passed to delete needs no other fields
        // set.
        this.__deletionAdapterOfSongItem = new androidx.room.EntityDeletionOrUpdateAdapter<SongItem>(__db) {
            @Override
            public String createQuery() {
                // A row is deleted only when both id and type match, so items that share a song id
                // but differ in source are separate rows.
                return "DELETE FROM `MvInfo` WHERE `id` = ? AND `type` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final SongItem value) {
                stmt.bindLong(1, value.getSongId());
                stmt.bindLong(2, com.tencent.blackkey.backend.frameworks.media.video.SongSourceCodec.toValue(value.getSource()));
            }
        };
        this.__updateAdapterOfSongItem = new androidx.room.EntityDeletionOrUpdateAdapter<SongItem>(__db) {
            @Override
            public String createQuery() {
                // With OR IGNORE, if the new values would break a constraint, that row is left
                // unchanged and counts as not updated instead of raising an error.
                return "UPDATE OR IGNORE `MvInfo` SET `key` = ?,`id` = ?,`type` = ?,`vid` = ?,`title` = ?,`singers` = ?,`switch` = ?,`fileId` = ?,`description` = ?,`picture` = ?,`status` = ?,`duration` = ?,`localPath` = ?,`localQuality` = ? WHERE `id` = ? AND `type` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final SongItem value) {
                // Positions 1 to 14 repeat the insertion binding, and the key column is rewritten
                // as well, so an update can change a row's key.
                stmt.bindLong(1, value.getUniqueKey());
                stmt.bindLong(2, value.getSongId());
                stmt.bindLong(3, com.tencent.blackkey.backend.frameworks.media.video.SongSourceCodec.toValue(value.getSource()));
                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTitle());
                }
                if (value.getAlbum() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAlbum());
                }
                final String _tmp = SongItem.SingerJson.toJson(value.getSingers());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                stmt.bindLong(7, value.getQuality());
                if (value.getMediaId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMediaId());
                }
                if (value.getCover() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCover());
                }
                if (value.getLyric() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getLyric());
                }
                stmt.bindLong(11, com.tencent.blackkey.backend.frameworks.media.video.TrackStateMapper.toInt(value.getValidity()));
                stmt.bindLong(12, value.getFileSize());
                final dordara.paradox.data.store.model.LocalFileInfo tmpLocalFile_ = value.getLocalFile();
                if (tmpLocalFile_ != null) {
                    if (tmpLocalFile_.getLocalPath() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, tmpLocalFile_.getLocalPath());
                    }
                    stmt.bindLong(14, tmpLocalFile_.getLocalQuality());
                } else {
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                }
                // Positions 15 and 16 feed the WHERE clause with the same values as positions 2
                // and 3, so id and type are rewritten with the values used to find the row and
                // stay as they were.
                stmt.bindLong(15, value.getSongId());
                stmt.bindLong(16, com.tencent.blackkey.backend.frameworks.media.video.SongSourceCodec.toValue(value.getSource()));
            }
        };
    }

    /**
     * Returns one row id per item in iteration order; an item skipped by OR IGNORE yields -1
     * instead of an exception. The batch is one transaction, so a thrown error leaves none of it
     * stored.
     */
    @Override
    public long[] insertAllGetIds(final Collection<SongItem> songItems) {
        __db.beginTransaction();
        try {
            long[] _result = __insertionAdapterOfSongItem.insertAndReturnIdsArray(songItems);
            // This is reached only if the insert did not throw; endTransaction in finally then
            // commits, and otherwise it rolls the work back. The same pattern guards every write
            // below.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Wraps the inherited upsert in one transaction, so any write method of this DAO that the
     * helper calls nests inside it and the whole batch commits or rolls back together.
     */
    @Override
    public void upsert(Collection<SongItem> songs) {
        __db.beginTransaction();
        try {
            super.upsert(songs);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the number of rows the update adapter reports as changed, which is 0 when no row has
     * this item's id and type or when OR IGNORE skipped it.
     */
    @Override
    public int update(final SongItem songItem) {
        __db.beginTransaction();
        try {
            int _total = 0;
            _total += __updateAdapterOfSongItem.handle(songItem);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the new row id, or -1 when OR IGNORE skipped the row.
     */
    @Override
    public long insert(final SongItem songItem) {
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfSongItem.insertAndReturnId(songItem);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Behaves like insertAllGetIds but discards the ids, so skipped rows go unreported.
     */
    @Override
    public void insertAll(final Collection<SongItem> songItems) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfSongItem.insert(songItems);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Each item is matched by its own id and type; items with no matching row change nothing, and
     * no count is returned.
     */
    @Override
    public void updateAll(final Collection<SongItem> songItems) {
        __db.beginTransaction();
        try {
            __updateAdapterOfSongItem.handleMultiple(songItems);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns only rows whose type column is 0, unlike allKeys, getByKeys and observeLocal, which
     * do not filter on type. It runs outside any transaction.
     */
    @Override
    public List<SongItem> getAll() {
        final String _sql = "SELECT * FROM MvInfo WHERE type = 0";
        // Acquires a pooled query with no arguments; the finally block hands it back after the
        // cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Indices are looked up by column name once per query, so a missing column throws
            // IllegalArgumentException here rather than inside the loop.
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("key");
            final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("vid");
            final int _cursorIndexOfAlbum = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
            // Despite its name, this index holds the switch column, which is read below into
            // quality.
            final int _cursorIndexOfValidity = _cursor.getColumnIndexOrThrow("switch");
            final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("fileId");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfLyric = _cursor.getColumnIndexOrThrow("picture");
            // This index holds status, which is decoded into validity; the next one holds
            // duration, which is read into fileSize.
            final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfLocalUri = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfValidity_1 = _cursor.getColumnIndexOrThrow("localQuality");
            // Capacity is the cursor's row count, so the list never has to grow during the loop.
            final List<SongItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final dordara.paradox.data.store.model.LocalFileInfo _tmpLocalFile;
                // localFile is null only when both local columns are NULL. If either one holds a
                // value, a LocalFileInfo is built from both, so a path with a NULL quality still
                // yields an object.
                if (_cursor.isNull(_cursorIndexOfLocalUri) && _cursor.isNull(_cursorIndexOfValidity_1)) {
                    _tmpLocalFile = null;
                } else {
                    final String _tmpValidity;
                    _tmpValidity = _cursor.getString(_cursorIndexOfLocalUri);
                    final int _tmpValidity_1;
                    _tmpValidity_1 = _cursor.getInt(_cursorIndexOfValidity_1);
                    // Path and quality go into the LocalFileInfo constructor in that order.
                    _tmpLocalFile = new dordara.paradox.data.store.model.LocalFileInfo(_tmpValidity,_tmpValidity_1);
                }
                final SongItem _item = new SongItem();
                final long _tmpUniqueId;
                _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
                _item.setUniqueId(_tmpUniqueId);
                final long _tmpSongId;
                _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
                _item.setSongId(_tmpSongId);
                final int _tmp = _cursor.getInt(_cursorIndexOfSource);
                // fromValue reverses the SongSourceCodec.toValue used when the type column is
                // bound.
                _item.setSource(com.tencent.blackkey.backend.frameworks.media.video.SongSourceCodec.fromValue(_tmp));
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpAlbum;
                _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                _item.setAlbum(_tmpAlbum);
                final String _tmp_1 = _cursor.getString(_cursorIndexOfSingers);
                // The singers column goes through SingerJson.fromJson, the inverse of the toJson
                // used on writes.
                _item.setSingers(SongItem.SingerJson.fromJson(_tmp_1));
                final int _tmpQuality;
                _tmpQuality = _cursor.getInt(_cursorIndexOfValidity);
                _item.setQuality(_tmpQuality);
                final String _tmpMediaId;
                _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
                _item.setMediaId(_tmpMediaId);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                _item.setCover(_tmpCover);
                final String _tmpLyric;
                _tmpLyric = _cursor.getString(_cursorIndexOfLyric);
                _item.setLyric(_tmpLyric);
                final int _tmp_2 = _cursor.getInt(_cursorIndexOfFileSize);
                // status is decoded with TrackStateMapper.fromInt, the inverse of the toInt used
                // on writes.
                _item.setValidity(com.tencent.blackkey.backend.frameworks.media.video.TrackStateMapper.fromInt(_tmp_2));
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfQuality);
                _item.setFileSize(_tmpFileSize);
                // localFile is worked out at the top of the loop but attached last.
                _item.setLocalFile(_tmpLocalFile);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor closes before the pooled statement is released, and both happen even if a
            // mapping step throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows whose key is in keys, in the order the database yields them rather than the
     * order of keys. Keys with no row are absent from the result, and a key listed twice still
     * yields its row once.
     */
    @Override
    public List<SongItem> getByKeys(final List<Long> keys) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list gets one placeholder per key because its length varies: keys [5, 9] give IN
        // (?,?), with 5 bound at position 1 and 9 at position 2.
        _stringBuilder.append("SELECT * FROM MvInfo WHERE `key` IN (");
        final int _inputSize = keys.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the number of keys, since the query has no other parameters.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (java.lang.Long _item : keys) {
            // A null key is bound as NULL, which matches no row because a comparison with NULL is
            // never true.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // Unlike getAll, no type filter applies, so rows of every type come back.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("key");
            final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("vid");
            final int _cursorIndexOfAlbum = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
            final int _cursorIndexOfValidity = _cursor.getColumnIndexOrThrow("switch");
            final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("fileId");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfLyric = _cursor.getColumnIndexOrThrow("picture");
            final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfLocalUri = _cursor.getColumnIndexOrThrow("localPath");
            final int _cursorIndexOfValidity_1 = _cursor.getColumnIndexOrThrow("localQuality");
            final List<SongItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final dordara.paradox.data.store.model.LocalFileInfo _tmpLocalFile;
                if (_cursor.isNull(_cursorIndexOfLocalUri) && _cursor.isNull(_cursorIndexOfValidity_1)) {
                    _tmpLocalFile = null;
                } else {
                    final String _tmpValidity;
                    _tmpValidity = _cursor.getString(_cursorIndexOfLocalUri);
                    final int _tmpValidity_1;
                    _tmpValidity_1 = _cursor.getInt(_cursorIndexOfValidity_1);
                    _tmpLocalFile = new dordara.paradox.data.store.model.LocalFileInfo(_tmpValidity,_tmpValidity_1);
                }
                final SongItem _item_1 = new SongItem();
                final long _tmpUniqueId;
                _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
                _item_1.setUniqueId(_tmpUniqueId);
                final long _tmpSongId;
                _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
                _item_1.setSongId(_tmpSongId);
                final int _tmp = _cursor.getInt(_cursorIndexOfSource);
                _item_1.setSource(com.tencent.blackkey.backend.frameworks.media.video.SongSourceCodec.fromValue(_tmp));
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item_1.setTitle(_tmpTitle);
                final String _tmpAlbum;
                _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                _item_1.setAlbum(_tmpAlbum);
                final String _tmp_1 = _cursor.getString(_cursorIndexOfSingers);
                _item_1.setSingers(SongItem.SingerJson.fromJson(_tmp_1));
                final int _tmpQuality;
                _tmpQuality = _cursor.getInt(_cursorIndexOfValidity);
                _item_1.setQuality(_tmpQuality);
                final String _tmpMediaId;
                _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
                _item_1.setMediaId(_tmpMediaId);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                _item_1.setCover(_tmpCover);
                final String _tmpLyric;
                _tmpLyric = _cursor.getString(_cursorIndexOfLyric);
                _item_1.setLyric(_tmpLyric);
                final int _tmp_2 = _cursor.getInt(_cursorIndexOfFileSize);
                _item_1.setValidity(com.tencent.blackkey.backend.frameworks.media.video.TrackStateMapper.fromInt(_tmp_2));
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfQuality);
                _item_1.setFileSize(_tmpFileSize);
                _item_1.setLocalFile(_tmpLocalFile);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists the key of every row regardless of type, in database order; column 0 is the only
     * column selected.
     */
    @Override
    public List<Long> allKeys() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `key` FROM MvInfo", 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final List<Long> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.getLong(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Keys are bound by auto-unboxing, so a null element throws NullPointerException before the
     * transaction starts and nothing is deleted. Keys with no row are simply not matched.
     */
    @Override
    public void deleteMvs(final List<Long> keys) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM MvInfo WHERE `key` IN (");
        StringUtil.appendPlaceholders(_stringBuilder, keys.size());
        _stringBuilder.append(")");
        // A new statement is compiled on each call because the number of placeholders depends on
        // keys.size().
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long _item : keys) {
            // The post-increment uses the current index and then advances it, so the first key
            // lands at position 1.
            _stmt.bindLong(_argIndex++, _item);
        }
        // Binding happens before the transaction; only the delete itself runs inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Emits the matching rows when subscribed and again each time Room reports that MvInfo
     * changed, even if the change touched rows outside the filter, because MvInfo is the only
     * table passed to createFlowable.
     */
    @Override
    public Flowable<List<SongItem>> observeLocal() {
        // Rows whose localPath is NULL never pass this filter, since a comparison with NULL is not
        // true. No type filter applies.
        final String _sql = "SELECT * FROM MvInfo WHERE localPath <> ''";
        // One statement is acquired for the whole life of the Flowable and reused by every run of
        // the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, new String[]{"MvInfo"}, new Callable<List<SongItem>>() {
            // The statement is released only when this callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<SongItem> call() throws Exception {
                // The cursor is closed after each run, but the statement is not released here
                // because later runs reuse it.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("key");
                    final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("vid");
                    final int _cursorIndexOfAlbum = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfSingers = _cursor.getColumnIndexOrThrow("singers");
                    final int _cursorIndexOfValidity = _cursor.getColumnIndexOrThrow("switch");
                    final int _cursorIndexOfMediaId = _cursor.getColumnIndexOrThrow("fileId");
                    final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("description");
                    final int _cursorIndexOfLyric = _cursor.getColumnIndexOrThrow("picture");
                    final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfLocalUri = _cursor.getColumnIndexOrThrow("localPath");
                    final int _cursorIndexOfValidity_1 = _cursor.getColumnIndexOrThrow("localQuality");
                    final List<SongItem> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final dordara.paradox.data.store.model.LocalFileInfo _tmpLocalFile;
                        if (_cursor.isNull(_cursorIndexOfLocalUri) && _cursor.isNull(_cursorIndexOfValidity_1)) {
                            _tmpLocalFile = null;
                        } else {
                            final String _tmpValidity;
                            _tmpValidity = _cursor.getString(_cursorIndexOfLocalUri);
                            final int _tmpValidity_1;
                            _tmpValidity_1 = _cursor.getInt(_cursorIndexOfValidity_1);
                            _tmpLocalFile = new dordara.paradox.data.store.model.LocalFileInfo(_tmpValidity, _tmpValidity_1);
                        }
                        final SongItem _item = new SongItem();
                        final long _tmpUniqueId;
                        _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
                        _item.setUniqueId(_tmpUniqueId);
                        final long _tmpSongId;
                        _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
                        _item.setSongId(_tmpSongId);
                        final int _tmp = _cursor.getInt(_cursorIndexOfSource);
                        _item.setSource(com.tencent.blackkey.backend.frameworks.media.video.SongSourceCodec.fromValue(_tmp));
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final String _tmpAlbum;
                        _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                        _item.setAlbum(_tmpAlbum);
                        final String _tmp_1 = _cursor.getString(_cursorIndexOfSingers);
                        _item.setSingers(SongItem.SingerJson.fromJson(_tmp_1));
                        final int _tmpQuality;
                        _tmpQuality = _cursor.getInt(_cursorIndexOfValidity);
                        _item.setQuality(_tmpQuality);
                        final String _tmpMediaId;
                        _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
                        _item.setMediaId(_tmpMediaId);
                        final String _tmpCover;
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        _item.setCover(_tmpCover);
                        final String _tmpLyric;
                        _tmpLyric = _cursor.getString(_cursorIndexOfLyric);
                        _item.setLyric(_tmpLyric);
                        final int _tmp_2 = _cursor.getInt(_cursorIndexOfFileSize);
                        _item.setValidity(com.tencent.blackkey.backend.frameworks.media.video.TrackStateMapper.fromInt(_tmp_2));
                        final long _tmpFileSize;
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfQuality);
                        _item.setFileSize(_tmpFileSize);
                        _item.setLocalFile(_tmpLocalFile);
                        _result.add(_item);
                    }
                    // Each emission is a new list built from a fresh query, so earlier emitted
                    // lists are never changed.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Removes the row with this item's id and type. Other fields, including key, play no part, and
     * a missing row is not an error.
     */
    @Override
    public void delete(final SongItem songItem) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfSongItem.handle(songItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
