/*
 * Builds the open helper that creates, validates and opens a five-table play store at schema
 * version 3, and hands out one instance of each store class built on this database. On first
 * creation the tables and the identity row are written; after a migration every table is compared
 * with its expected columns and a mismatch throws. The invalidation tracker watches all five
 * tables, clearAllTables empties them in one transaction, and each getter creates its store lazily
 * under a double-checked lock.
 */
package com.tencent.blackkey.media.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tencent.blackkey.media.persistence.dao.PlaySessionDao;
import com.tencent.blackkey.media.persistence.dao.PlaySessionManager;
import com.tencent.blackkey.media.persistence.dao2.PlayListDaoBase;
import com.tencent.blackkey.media.persistence.dao2.PlayListDaoImpl;
import com.tencent.blackkey.media.persistence.dao2.PlayListEntryDaoBase;
import com.tencent.blackkey.media.persistence.dao2.PlayListPlayMediaDaoBase;
import com.tencent.blackkey.media.persistence.dao2.PlayListPlayMediaDaoImpl;
import com.tencent.blackkey.media.persistence.dao2.PlayMediaDaoBase;
import com.tencent.blackkey.media.persistence.dao2.PlayMediaDaoImpl;
import com.tencent.blackkey.media.persistence.dao2.PlaySessionDaoBase;
import com.tencent.blackkey.media.persistence.dao2.PlaySessionDaoImpl;
import com.tencent.blackkey.media.persistence.dao2.PlaySessionPlayListDao;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's implementation of MediaPlayDatabase (schema version 3), as the annotation processor would
 * generate it: the five play tables (sessions, their lists, the media, and the two link tables),
 * the schema check, and one lazily made instance of each store.
 */
public final class MediaPlayDatabase_Impl extends MediaPlayDatabase {
    /**
     * Store instances, each null until its getter first runs; volatile so a thread that sees the
     * field set also sees the finished object.
     */
    private volatile PlaySessionDaoBase _queueDao;

    private volatile PlayListDaoBase _playSessionDao;

    private volatile PlayListPlayMediaDaoBase _playMediaDao;

    private volatile PlayMediaDaoBase _playlistDao;

    private volatile PlaySessionManager _playHistoryDao;

    private volatile PlayListEntryDaoBase _nextPlayDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 3 is the schema version; the two strings after the delegate are the identity hashes
        // RoomOpenHelper checks against room_master_table when it opens an existing file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs only for a new file; IF NOT EXISTS leaves an existing table as it is.
                // PlaySession, PlayList and PlayMedia each take an auto-increment id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaySession` (`shiftMode` INTEGER NOT NULL, `repeatMode` INTEGER NOT NULL, `playPosition` INTEGER NOT NULL, `globalMediaPath` TEXT NOT NULL, `topId` INTEGER NOT NULL, `topType` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayList` (`playSessionId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `playIndex` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayMedia` (`uri` TEXT, `playListId` INTEGER NOT NULL, `isNextPlay` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localPath` TEXT, `localQuality` INTEGER)");
                // The two link tables have composite keys, so each pair of ids appears at most
                // once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayListPlayMedia` (`playListId` INTEGER NOT NULL, `playMediaId` INTEGER NOT NULL, `playMediaIndexInList` INTEGER NOT NULL, PRIMARY KEY(`playListId`, `playMediaId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaySessionPlayList` (`playSessionId` INTEGER NOT NULL, `playListId` INTEGER NOT NULL, PRIMARY KEY(`playSessionId`, `playListId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity in the row with id 42; OR REPLACE rewrites that row
                // rather than adding a second one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '702f7f96eb180e6726ec6640d83bb3ba')");
            }

            // Drops the five data tables but not room_master_table; Room calls this when it
            // recreates the schema instead of migrating it.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `PlaySession`");
                _db.execSQL("DROP TABLE IF EXISTS `PlayList`");
                _db.execSQL("DROP TABLE IF EXISTS `PlayMedia`");
                _db.execSQL("DROP TABLE IF EXISTS `PlayListPlayMedia`");
                _db.execSQL("DROP TABLE IF EXISTS `PlaySessionPlayList`");
            }

            // Called after createAllTables; forwards to each callback registered on the builder,
            // in list order.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when the builder was given no callbacks.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the tracker is initialised, so the tracker and the
                // callbacks below work on the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs after migrations; each TableInfo.Column gives name, type affinity, not-null,
            // and primary key position, 0 meaning not part of the key.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsPlaySession = new HashMap<String, TableInfo.Column>(7);
                _columnsPlaySession.put("shiftMode", new TableInfo.Column("shiftMode", "INTEGER", true, 0));
                _columnsPlaySession.put("repeatMode", new TableInfo.Column("repeatMode", "INTEGER", true, 0));
                _columnsPlaySession.put("playPosition", new TableInfo.Column("playPosition", "INTEGER", true, 0));
                _columnsPlaySession.put("globalMediaPath", new TableInfo.Column("globalMediaPath", "TEXT", true, 0));
                _columnsPlaySession.put("topId", new TableInfo.Column("topId", "INTEGER", true, 0));
                _columnsPlaySession.put("topType", new TableInfo.Column("topType", "INTEGER", true, 0));
                _columnsPlaySession.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                // check throws on the first table that differs, so the tables after it are not
                // compared.
                check(_db, "PlaySession", "dordara.paradox.data.store.model.PlayArgsRecord", _columnsPlaySession);

                final HashMap<String, TableInfo.Column> _columnsPlayList = new HashMap<String, TableInfo.Column>(4);
                _columnsPlayList.put("playSessionId", new TableInfo.Column("playSessionId", "INTEGER", true, 0));
                _columnsPlayList.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                _columnsPlayList.put("playIndex", new TableInfo.Column("playIndex", "INTEGER", true, 0));
                _columnsPlayList.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                check(_db, "PlayList", "dordara.paradox.data.store.model.PlayList", _columnsPlayList);

                final HashMap<String, TableInfo.Column> _columnsPlayMedia = new HashMap<String, TableInfo.Column>(6);
                // uri, localPath and localQuality are nullable, matching their columns that lack
                // NOT NULL.
                _columnsPlayMedia.put("uri", new TableInfo.Column("uri", "TEXT", false, 0));
                _columnsPlayMedia.put("playListId", new TableInfo.Column("playListId", "INTEGER", true, 0));
                _columnsPlayMedia.put("isNextPlay", new TableInfo.Column("isNextPlay", "INTEGER", true, 0));
                _columnsPlayMedia.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPlayMedia.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0));
                _columnsPlayMedia.put("localQuality", new TableInfo.Column("localQuality", "INTEGER", false, 0));
                check(_db, "PlayMedia", "dordara.paradox.data.store.model.MediaRecord", _columnsPlayMedia);

                final HashMap<String, TableInfo.Column> _columnsPlayListPlayMedia = new HashMap<String, TableInfo.Column>(3);
                // Positions 1 and 2 mirror PRIMARY KEY(playListId, playMediaId); swapping them
                // would fail the check.
                _columnsPlayListPlayMedia.put("playListId", new TableInfo.Column("playListId", "INTEGER", true, 1));
                _columnsPlayListPlayMedia.put("playMediaId", new TableInfo.Column("playMediaId", "INTEGER", true, 2));
                _columnsPlayListPlayMedia.put("playMediaIndexInList", new TableInfo.Column("playMediaIndexInList", "INTEGER", true, 0));
                check(_db, "PlayListPlayMedia", "dordara.paradox.data.store.model.entity.PlayListItemRecord", _columnsPlayListPlayMedia);

                final HashMap<String, TableInfo.Column> _columnsPlaySessionPlayList = new HashMap<String, TableInfo.Column>(2);
                _columnsPlaySessionPlayList.put("playSessionId", new TableInfo.Column("playSessionId", "INTEGER", true, 1));
                _columnsPlaySessionPlayList.put("playListId", new TableInfo.Column("playListId", "INTEGER", true, 2));
                check(_db, "PlaySessionPlayList", "dordara.paradox.data.store.model.entity.PlayListEntry", _columnsPlaySessionPlayList);
            }
        }, "702f7f96eb180e6726ec6640d83bb3ba", "53a26f5c1ca6013e14c099219988db39");
        // The file name comes from the builder's configuration, and the open helper factory that
        // configuration carries makes the helper.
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
        // Expects no foreign keys or indices; the real table is read from the database and the two
        // are compared with TableInfo.equals.
        final TableInfo _info = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, table);
        if (!_info.equals(_existing)) {
            // The message names the table and the class string passed in, then prints both
            // descriptions for comparison.
            throw new IllegalStateException("Migration didn't properly handle " + table + "(" + entity + ").\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // All five tables are listed, so a write to any of them can notify observers of queries
        // over it.
        return new InvalidationTracker(this, "PlaySession", "PlayList", "PlayMedia", "PlayListPlayMedia", "PlaySessionPlayList");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The five deletes commit together or not at all; an exception skips
            // setTransactionSuccessful and endTransaction rolls back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `PlaySession`");
            _db.execSQL("DELETE FROM `PlayList`");
            _db.execSQL("DELETE FROM `PlayMedia`");
            _db.execSQL("DELETE FROM `PlayListPlayMedia`");
            _db.execSQL("DELETE FROM `PlaySessionPlayList`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even when the deletes failed: the WAL checkpoint writes pending pages into the
            // main file, and VACUUM, which SQLite refuses inside a transaction, runs only when
            // none is open, to shrink the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PlaySessionDaoBase getQueueDao() {
        // The unsynchronized read makes calls after the first lock-free, and the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (_queueDao == null) {
            synchronized (this) {
                if (_queueDao == null) {
                    _queueDao = new PlaySessionDaoImpl(this);
                }
            }
        }
        return _queueDao;
    }

    @Override
    public PlayListDaoBase getPlaySessionDao() {
        // Same pattern; the lock is this database object, shared by all six getters, so creating
        // one store briefly blocks the others.
        if (_playSessionDao == null) {
            synchronized (this) {
                if (_playSessionDao == null) {
                    _playSessionDao = new PlayListDaoImpl(this);
                }
            }
        }
        return _playSessionDao;
    }

    @Override
    public PlayListPlayMediaDaoBase getPlayMediaDao() {
        if (_playMediaDao == null) {
            synchronized (this) {
                if (_playMediaDao == null) {
                    _playMediaDao = new PlayListPlayMediaDaoImpl(this);
                }
            }
        }
        return _playMediaDao;
    }

    @Override
    public PlayMediaDaoBase getPlaylistDao() {
        if (_playlistDao == null) {
            synchronized (this) {
                if (_playlistDao == null) {
                    _playlistDao = new PlayMediaDaoImpl(this);
                }
            }
        }
        return _playlistDao;
    }

    @Override
    public PlaySessionManager getPlayHistoryDao() {
        if (_playHistoryDao == null) {
            synchronized (this) {
                if (_playHistoryDao == null) {
                    _playHistoryDao = new PlaySessionDao(this);
                }
            }
        }
        return _playHistoryDao;
    }

    @Override
    public PlayListEntryDaoBase getNextPlayDao() {
        // Every getter returns the field itself, so all callers share the single instance kept
        // there.
        if (_nextPlayDao == null) {
            synchronized (this) {
                if (_nextPlayDao == null) {
                    _nextPlayDao = new PlaySessionPlayListDao(this);
                }
            }
        }
        return _nextPlayDao;
    }
}
