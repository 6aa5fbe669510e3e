/*
 * Opens the song database through Room and keeps its schema in step with the four entity tables
 * Song, LocalSongRelate, PlayListHistory and SongRelate. The open helper creates those tables plus
 * Room's master table on a new file, and after a migration it checks every table's live columns
 * against the expected set, failing on the first mismatch. When the database opens, the instance
 * keeps it and starts the invalidation tracker over the same four tables. clearAllTables empties
 * them in one transaction, then checkpoints and vacuums. Each store getter makes its
 * implementation once under a lock on this instance and hands the same object back afterwards.
 */
package com.tencent.component.song.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's implementation of SongDatabase (schema version 10), as the annotation processor would
 * generate it: the songs, the local songs' order, the play list history and the songs' relations
 * to their owners (favourites, lists), the schema check, and one lazily made instance of each store.
 */
public final class SongDatabase_Impl extends SongDatabase {
    /**
     * The four store fields are volatile because each getter reads them outside the lock; volatile
     * makes a store written inside the synchronized block visible to a thread that only does the
     * unlocked read.
     */
    private volatile LocalSongRelateDao _songRelateDao;

    /**
     * Holds the PlayListHistoryDaoImpl that getTagDao makes.
     */
    private volatile PlayListHistoryDao _tagDao;

    private volatile SongDao _songDao;

    /**
     * Holds the SongRelateDaoImpl that getPlayListHistoryDao makes.
     */
    private volatile SongRelateDaoBase _playListHistoryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's 10 is the schema version; the two strings passed after it are this
        // schema's identity hash and the legacy hash, which RoomOpenHelper compares with the hash
        // kept in room_master_table to decide whether the file on disk matches this schema.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // songKey alone is the primary key; trace, tjReport, localPath and localQuality
                // are the only nullable columns, so every other column needs a value on insert.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Song` (`name` TEXT NOT NULL, `albumId` INTEGER NOT NULL, `albumMid` TEXT NOT NULL, `albumName` TEXT NOT NULL, `albumDisplayName` TEXT NOT NULL, `singers` TEXT NOT NULL, `mid` TEXT NOT NULL, `mediaMid` TEXT NOT NULL, `mvid` TEXT NOT NULL, `mvWatchId` INTEGER NOT NULL, `mvWatchType` INTEGER NOT NULL, `file` TEXT NOT NULL, `duration` INTEGER NOT NULL, `volumeGain` REAL NOT NULL, `volumePeak` REAL NOT NULL, `volumeLra` REAL NOT NULL, `tryBegin` INTEGER NOT NULL, `tryEnd` INTEGER NOT NULL, `belongCD` INTEGER NOT NULL, `cdIndex` TEXT NOT NULL, `songSwitch` INTEGER NOT NULL, `actionIcons` INTEGER NOT NULL, `payPlay` INTEGER NOT NULL, `payDownload` INTEGER NOT NULL, `alert` INTEGER NOT NULL, `msgId` INTEGER NOT NULL, `msgPay` INTEGER NOT NULL, `msgShare` INTEGER NOT NULL, `msgFav` INTEGER NOT NULL, `msgDownload` INTEGER NOT NULL, `payTrackMonth` INTEGER NOT NULL, `payTrackPrice` INTEGER NOT NULL, `payAlbumPrice` INTEGER NOT NULL, `payStatus` INTEGER NOT NULL, `sosoUrl` TEXT NOT NULL, `docId` TEXT NOT NULL, `tryPlayStartTime` INTEGER NOT NULL, `tryPlayEndTime` INTEGER NOT NULL, `songFlag` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `genre` INTEGER NOT NULL, `trace` TEXT, `tjReport` TEXT, `songKey` INTEGER NOT NULL, `songId` INTEGER NOT NULL, `songType` INTEGER NOT NULL, `localPath` TEXT, `localQuality` INTEGER, PRIMARY KEY(`songKey`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalSongRelate` (`local_song_key` INTEGER NOT NULL, `local_order` INTEGER NOT NULL, PRIMARY KEY(`local_song_key`))");
                // The key is (userId, uri, params) with params a BLOB, so one user can hold
                // several rows for the same uri that differ only in their params bytes.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayListHistory` (`userId` TEXT NOT NULL, `uri` TEXT NOT NULL, `params` BLOB NOT NULL, `title` TEXT NOT NULL, `size` INTEGER NOT NULL, `pic` TEXT NOT NULL, `playTime` INTEGER NOT NULL, `authorName` TEXT NOT NULL, PRIMARY KEY(`userId`, `uri`, `params`))");
                // `order` is quoted because it is an SQL keyword; the four relate_ columns
                // together form the key, so one song can appear once per owner, id and type.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SongRelate` (`relate_uin` TEXT NOT NULL, `relate_id` INTEGER NOT NULL, `relate_type` INTEGER NOT NULL, `relate_song_key` INTEGER NOT NULL, `order` INTEGER NOT NULL, `status` INTEGER NOT NULL, `modifyStatus` INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`relate_uin`, `relate_id`, `relate_type`, `relate_song_key`))");
                // The master table has a single row with id 42; INSERT OR REPLACE overwrites it
                // with this schema's identity hash, the value compared on later opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1130d61baaa70adda116353bd038b423')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Room calls this on a destructive migration before createAllTables;
                // room_master_table is left in place, and createAllTables then replaces its row.
                _db.execSQL("DROP TABLE IF EXISTS `Song`");
                _db.execSQL("DROP TABLE IF EXISTS `LocalSongRelate`");
                _db.execSQL("DROP TABLE IF EXISTS `PlayListHistory`");
                _db.execSQL("DROP TABLE IF EXISTS `SongRelate`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds the callbacks registered on the database builder and is null
                // when none were added, hence the check.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the tracker set up before the registered callbacks
                // run, so a callback's onOpen already sees a working, tracked database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // The capacity of 48 matches the 48 columns of Song; each Column takes name, type
                // affinity, not-null flag and its place in the primary key, 0 for columns outside
                // the key.
                final HashMap<String, TableInfo.Column> _columnsSong = new HashMap<String, TableInfo.Column>(48);
                _columnsSong.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                _columnsSong.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 0));
                _columnsSong.put("albumMid", new TableInfo.Column("albumMid", "TEXT", true, 0));
                _columnsSong.put("albumName", new TableInfo.Column("albumName", "TEXT", true, 0));
                _columnsSong.put("albumDisplayName", new TableInfo.Column("albumDisplayName", "TEXT", true, 0));
                _columnsSong.put("singers", new TableInfo.Column("singers", "TEXT", true, 0));
                _columnsSong.put("mid", new TableInfo.Column("mid", "TEXT", true, 0));
                _columnsSong.put("mediaMid", new TableInfo.Column("mediaMid", "TEXT", true, 0));
                _columnsSong.put("mvid", new TableInfo.Column("mvid", "TEXT", true, 0));
                _columnsSong.put("mvWatchId", new TableInfo.Column("mvWatchId", "INTEGER", true, 0));
                _columnsSong.put("mvWatchType", new TableInfo.Column("mvWatchType", "INTEGER", true, 0));
                _columnsSong.put("file", new TableInfo.Column("file", "TEXT", true, 0));
                _columnsSong.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
                _columnsSong.put("volumeGain", new TableInfo.Column("volumeGain", "REAL", true, 0));
                _columnsSong.put("volumePeak", new TableInfo.Column("volumePeak", "REAL", true, 0));
                _columnsSong.put("volumeLra", new TableInfo.Column("volumeLra", "REAL", true, 0));
                _columnsSong.put("tryBegin", new TableInfo.Column("tryBegin", "INTEGER", true, 0));
                _columnsSong.put("tryEnd", new TableInfo.Column("tryEnd", "INTEGER", true, 0));
                _columnsSong.put("belongCD", new TableInfo.Column("belongCD", "INTEGER", true, 0));
                _columnsSong.put("cdIndex", new TableInfo.Column("cdIndex", "TEXT", true, 0));
                _columnsSong.put("songSwitch", new TableInfo.Column("songSwitch", "INTEGER", true, 0));
                _columnsSong.put("actionIcons", new TableInfo.Column("actionIcons", "INTEGER", true, 0));
                _columnsSong.put("payPlay", new TableInfo.Column("payPlay", "INTEGER", true, 0));
                _columnsSong.put("payDownload", new TableInfo.Column("payDownload", "INTEGER", true, 0));
                _columnsSong.put("alert", new TableInfo.Column("alert", "INTEGER", true, 0));
                _columnsSong.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 0));
                _columnsSong.put("msgPay", new TableInfo.Column("msgPay", "INTEGER", true, 0));
                _columnsSong.put("msgShare", new TableInfo.Column("msgShare", "INTEGER", true, 0));
                _columnsSong.put("msgFav", new TableInfo.Column("msgFav", "INTEGER", true, 0));
                _columnsSong.put("msgDownload", new TableInfo.Column("msgDownload", "INTEGER", true, 0));
                _columnsSong.put("payTrackMonth", new TableInfo.Column("payTrackMonth", "INTEGER", true, 0));
                _columnsSong.put("payTrackPrice", new TableInfo.Column("payTrackPrice", "INTEGER", true, 0));
                _columnsSong.put("payAlbumPrice", new TableInfo.Column("payAlbumPrice", "INTEGER", true, 0));
                _columnsSong.put("payStatus", new TableInfo.Column("payStatus", "INTEGER", true, 0));
                _columnsSong.put("sosoUrl", new TableInfo.Column("sosoUrl", "TEXT", true, 0));
                _columnsSong.put("docId", new TableInfo.Column("docId", "TEXT", true, 0));
                _columnsSong.put("tryPlayStartTime", new TableInfo.Column("tryPlayStartTime", "INTEGER", true, 0));
                _columnsSong.put("tryPlayEndTime", new TableInfo.Column("tryPlayEndTime", "INTEGER", true, 0));
                _columnsSong.put("songFlag", new TableInfo.Column("songFlag", "INTEGER", true, 0));
                _columnsSong.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0));
                _columnsSong.put("genre", new TableInfo.Column("genre", "INTEGER", true, 0));
                // trace and tjReport carry false for not-null, matching their nullable columns in
                // the CREATE TABLE; a differing flag would make check throw.
                _columnsSong.put("trace", new TableInfo.Column("trace", "TEXT", false, 0));
                _columnsSong.put("tjReport", new TableInfo.Column("tjReport", "TEXT", false, 0));
                _columnsSong.put("songKey", new TableInfo.Column("songKey", "INTEGER", true, 1));
                _columnsSong.put("songId", new TableInfo.Column("songId", "INTEGER", true, 0));
                _columnsSong.put("songType", new TableInfo.Column("songType", "INTEGER", true, 0));
                _columnsSong.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0));
                _columnsSong.put("localQuality", new TableInfo.Column("localQuality", "INTEGER", false, 0));
                // Tables are checked one by one in this order, so the first table that differs
                // throws and the tables after it go unchecked.
                check(_db, "Song", "com.tencent.component.song.Song", _columnsSong);
                final HashMap<String, TableInfo.Column> _columnsLocalSongRelate = new HashMap<String, TableInfo.Column>(2);
                _columnsLocalSongRelate.put("local_song_key", new TableInfo.Column("local_song_key", "INTEGER", true, 1));
                _columnsLocalSongRelate.put("local_order", new TableInfo.Column("local_order", "INTEGER", true, 0));
                check(_db, "LocalSongRelate", "com.tencent.component.song.persistence.LocalSongRelate", _columnsLocalSongRelate);
                final HashMap<String, TableInfo.Column> _columnsPlayListHistory = new HashMap<String, TableInfo.Column>(8);
                // The key places 1, 2 and 3 give the order of userId, uri and params in the
                // composite primary key, the same order as in the CREATE TABLE.
                _columnsPlayListHistory.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
                _columnsPlayListHistory.put("uri", new TableInfo.Column("uri", "TEXT", true, 2));
                _columnsPlayListHistory.put("params", new TableInfo.Column("params", "BLOB", true, 3));
                _columnsPlayListHistory.put("title", new TableInfo.Column("title", "TEXT", true, 0));
                _columnsPlayListHistory.put("size", new TableInfo.Column("size", "INTEGER", true, 0));
                _columnsPlayListHistory.put("pic", new TableInfo.Column("pic", "TEXT", true, 0));
                _columnsPlayListHistory.put("playTime", new TableInfo.Column("playTime", "INTEGER", true, 0));
                _columnsPlayListHistory.put("authorName", new TableInfo.Column("authorName", "TEXT", true, 0));
                check(_db, "PlayListHistory", "com.tencent.component.song.persistence.PlayListHistory", _columnsPlayListHistory);
                final HashMap<String, TableInfo.Column> _columnsSongRelate = new HashMap<String, TableInfo.Column>(8);
                _columnsSongRelate.put("relate_uin", new TableInfo.Column("relate_uin", "TEXT", true, 1));
                _columnsSongRelate.put("relate_id", new TableInfo.Column("relate_id", "INTEGER", true, 2));
                _columnsSongRelate.put("relate_type", new TableInfo.Column("relate_type", "INTEGER", true, 3));
                _columnsSongRelate.put("relate_song_key", new TableInfo.Column("relate_song_key", "INTEGER", true, 4));
                _columnsSongRelate.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
                _columnsSongRelate.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
                _columnsSongRelate.put("modifyStatus", new TableInfo.Column("modifyStatus", "INTEGER", true, 0));
                _columnsSongRelate.put("extra", new TableInfo.Column("extra", "TEXT", false, 0));
                check(_db, "SongRelate", "com.tencent.component.song.persistence.SongRelate", _columnsSongRelate);
            }
        }, "1130d61baaa70adda116353bd038b423", "26ce3fd39cdf82b5675d84197a211d3a");
        // The helper is configured with the file name from Room's configuration and the
        // RoomOpenHelper as its callback, so creation, upgrade and open all go through the
        // delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Throws when the table that a migration left differs from the one the entity maps.
     */
    private static void check(SupportSQLiteDatabase _db, String table, String entity,
            HashMap<String, TableInfo.Column> columns) {
        // The expected table declares no foreign keys and no indices; TableInfo.read describes the
        // table as it is now in the file.
        final TableInfo _info = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, table);
        // If, say, a migration left Song without localQuality, the two descriptions differ and the
        // message prints both so the missing column shows.
        if (!_info.equals(_existing)) {
            throw new IllegalStateException("Migration didn't properly handle " + table + "(" + entity + ").\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the table names exactly; observers of the stores are told of
        // changes by table name.
        return new InvalidationTracker(this, "Song", "LocalSongRelate", "PlayListHistory", "SongRelate");
    }

    @Override
    public void clearAllTables() {
        // Room's assertNotMainThread throws when called on the main thread unless the builder
        // allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through the database's own begin and end so Room's tracking
            // stays in step; the four deletes then take effect together or not at all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Song`");
            _db.execSQL("DELETE FROM `LocalSongRelate`");
            _db.execSQL("DELETE FROM `PlayListHistory`");
            _db.execSQL("DELETE FROM `SongRelate`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally, so even after a failed delete the write-ahead log is
            // checkpointed into the main file; VACUUM is skipped while a transaction is still
            // open, as happens when the caller had one open around this call, because SQLite
            // rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public LocalSongRelateDao getSongRelateDao() {
        // Double-checked locking: the unlocked test keeps the common path cheap, and the second
        // test inside synchronized(this) means two threads racing here make only one
        // LocalSongRelateDaoImpl.
        if (_songRelateDao == null) {
            synchronized (this) {
                if (_songRelateDao == null) {
                    _songRelateDao = new LocalSongRelateDaoImpl(this);
                }
            }
        }
        return _songRelateDao;
    }

    @Override
    public PlayListHistoryDao getTagDao() {
        // Same two checks as above; this getter makes and returns a PlayListHistoryDaoImpl kept in
        // _tagDao.
        if (_tagDao == null) {
            synchronized (this) {
                if (_tagDao == null) {
                    _tagDao = new PlayListHistoryDaoImpl(this);
                }
            }
        }
        return _tagDao;
    }

    @Override
    public SongDao getSongDao() {
        // Same pattern; the SongDao_Impl made here is shared by every caller afterwards.
        if (_songDao == null) {
            synchronized (this) {
                if (_songDao == null) {
                    _songDao = new SongDao_Impl(this);
                }
            }
        }
        return _songDao;
    }

    @Override
    public SongRelateDaoBase getPlayListHistoryDao() {
        // Same pattern; this getter makes a SongRelateDaoImpl and keeps it in _playListHistoryDao.
        if (_playListHistoryDao == null) {
            synchronized (this) {
                if (_playListHistoryDao == null) {
                    _playListHistoryDao = new SongRelateDaoImpl(this);
                }
            }
        }
        return _playListHistoryDao;
    }
}
