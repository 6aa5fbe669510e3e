/*
 * Persists SongTrialConsumeEvent rows in a SQLite table through Room. The constructor builds an
 * insert, a delete and an update statement adapter. Each write method wraps its adapter call in a
 * transaction that commits only when the call returns normally. Delete and update find a row by
 * songKey, uin and timestamp together. findByUin reads rows back through a cursor and rebuilds
 * each event from its five columns.
 */
package com.tencent.blackkey.backend.playback.trial.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SongTrialConsumeEventDaoImpl extends SongTrialConsumeEventDao {
    /**
     * Every adapter and query runs against this database, and every write begins and ends its
     * transaction on it.
     */
    private final RoomDatabase database;
    private final androidx.room.EntityInsertionAdapter insertAdapter;
    private final androidx.room.EntityDeletionOrUpdateAdapter deleteAdapter;
    private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;

    public SongTrialConsumeEventDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binds the five columns in the order of the INSERT column list; OR IGNORE turns a row
        // whose key already exists into a no-op instead of an error.
        this.insertAdapter = new androidx.room.EntityInsertionAdapter<SongTrialConsumeEvent>(database) {
            @Override
            public void bind(SupportSQLiteStatement stat, SongTrialConsumeEvent value) {
                stat.bindLong(1, value.getBizType());
                stat.bindLong(2, value.getBizId());
                stat.bindLong(3, value.getSongKey());
                // A null uin is bound as SQL NULL rather than passed to bindString.
                if (value.getUin() == null) {
                    stat.bindNull(4);
                } else {
                    stat.bindString(4, value.getUin());
                }

                stat.bindLong(5, value.getTimestamp());
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `SongTrialConsumeEvent`(`bizType`,`bizId`,`songKey`,`uin`,`timestamp`) VALUES (?,?,?,?,?)";
            }
        };
        // Binds only songKey, uin and timestamp, the columns the WHERE clause matches, so bizType
        // and bizId play no part in choosing the row to delete.
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<SongTrialConsumeEvent>(database) {
            @Override
            public void bind(SupportSQLiteStatement stat, SongTrialConsumeEvent value) {
                stat.bindLong(1, value.getSongKey());
                if (value.getUin() == null) {
                    stat.bindNull(2);
                } else {
                    stat.bindString(2, value.getUin());
                }

                stat.bindLong(3, value.getTimestamp());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `SongTrialConsumeEvent` WHERE `songKey` = ? AND `uin` = ? AND `timestamp` = ?";
            }
        };
        // Positions 1 to 5 feed the SET list and 6 to 8 the WHERE clause, all from the same event.
        // An update can therefore change bizType and bizId, but it rewrites the key columns with
        // the values they already hold.
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<SongTrialConsumeEvent>(database) {
            @Override
            public void bind(SupportSQLiteStatement stat, SongTrialConsumeEvent value) {
                stat.bindLong(1, value.getBizType());
                stat.bindLong(2, value.getBizId());
                stat.bindLong(3, value.getSongKey());
                if (value.getUin() == null) {
                    stat.bindNull(4);
                } else {
                    stat.bindString(4, value.getUin());
                }

                stat.bindLong(5, value.getTimestamp());
                stat.bindLong(6, value.getSongKey());
                if (value.getUin() == null) {
                    stat.bindNull(7);
                } else {
                    stat.bindString(7, value.getUin());
                }

                stat.bindLong(8, value.getTimestamp());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `SongTrialConsumeEvent` SET `bizType` = ?,`bizId` = ?,`songKey` = ?,`uin` = ?,`timestamp` = ? WHERE `songKey` = ? AND `uin` = ? AND `timestamp` = ?";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM SongTrialConsumeEvent";
            }
        };
    }

    /**
     * Inserts the whole collection in one transaction and returns one id per element in iteration
     * order; an element skipped by OR IGNORE comes back as -1.
     */
    @Override
    public long[] insertAllGetIds(Collection<SongTrialConsumeEvent> list) {
        this.database.beginTransaction();
        long[] ids;
        try {
            ids = this.insertAdapter.insertAndReturnIdsArray(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return ids;
    }

    @Override
    public long insert(SongTrialConsumeEvent event) {
        this.database.beginTransaction();
        long id;
        try {
            id = this.insertAdapter.insertAndReturnId(event);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return id;
    }

    @Override
    public int update(SongTrialConsumeEvent event) {
        this.database.beginTransaction();
        int count;
        try {
            // Returns the number of rows changed: 1 when a row with the same songKey, uin and
            // timestamp exists, and 0 when none matches.
            count = 0 + this.updateAdapter.handle(event);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return count;
    }

    @Override
    public void insertAll(Collection<SongTrialConsumeEvent> events) {
        this.database.beginTransaction();
        try {
            // Unlike insertAllGetIds, this gives no ids back, so the caller cannot tell which rows
            // were ignored.
            this.insertAdapter.insert(events);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(SongTrialConsumeEvent event) {
        this.database.beginTransaction();
        try {
            // The affected-row count is dropped, so deleting a row that does not exist still
            // commits without error.
            this.deleteAdapter.handle(event);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void updateAll(Collection<SongTrialConsumeEvent> event) {
        this.database.beginTransaction();
        try {
            // Runs the statement once per element inside one transaction; if any call throws, the
            // transaction ends without being marked successful and nothing is committed.
            this.updateAdapter.handleMultiple(event);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public List<SongTrialConsumeEvent> findByUin(String uin) {
        // Takes a pooled query with one argument slot; the finally block closes the cursor and
        // then releases the query, on both the normal and the exception path.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SongTrialConsumeEvent WHERE uin = ?", 1);
        // With a null uin the clause becomes uin = NULL, which SQL never treats as true, so the
        // result is an empty list.
        if (uin == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uin);
        }
        Cursor _cursor = this.database.query(_statement);
        try {
            // Each column is looked up by name once, before the loop, so the order of SELECT *
            // does not matter; a missing column throws.
            int _cursorIndexOfBizType = _cursor.getColumnIndexOrThrow("bizType");
            int _cursorIndexOfBizId = _cursor.getColumnIndexOrThrow("bizId");
            int _cursorIndexOfSongKey = _cursor.getColumnIndexOrThrow("songKey");
            int _cursorIndexOfUin = _cursor.getColumnIndexOrThrow("uin");
            int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            List<SongTrialConsumeEvent> _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SongTrialConsumeEvent _item;
                final long _tmpSongKey;
                _tmpSongKey = _cursor.getLong(_cursorIndexOfSongKey);
                final String _tmpUin;
                _tmpUin = _cursor.getString(_cursorIndexOfUin);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                // The constructor takes only the three key columns, and bizType and bizId are set
                // afterwards through setters.
                _item = new SongTrialConsumeEvent(_tmpSongKey,_tmpUin,_tmpTimestamp);
                final int _tmpBizType;
                _tmpBizType = _cursor.getInt(_cursorIndexOfBizType);
                _item.setBizType(_tmpBizType);
                final long _tmpBizId;
                _tmpBizId = _cursor.getLong(_cursorIndexOfBizId);
                _item.setBizId(_tmpBizId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
