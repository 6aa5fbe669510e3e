package com.tencent.blackkey.backend.playback.trial.data;

import android.database.Cursor;

import androidx.room.g_2;
import androidx.room.j_2;
import androidx.room.n_2;

import d.o.a.f_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SongTrialConsumeEventDaoImpl extends SongTrialConsumeEventDao {
    private final g_2 database;
    private final androidx.room.c_2 insertAdapter;
    private final androidx.room.b deleteAdapter;
    private final androidx.room.b updateAdapter;

    public SongTrialConsumeEventDaoImpl(g_2 database) {
        this.database = database;
        this.insertAdapter = new androidx.room.c_2<SongTrialConsumeEvent>(database) {
            @Override
            public void a(f_2 stat, SongTrialConsumeEvent value) {
                // Bind indexes follow the column order in the INSERT statement: 1 bizType through
                // 5 timestamp.
                stat.a(1, value.getBizType());
                stat.a(2, value.getBizId());
                stat.a(3, value.getSongKey());
                // A null uin is bound as NULL. The column is NOT NULL, and under OR IGNORE that
                // row is skipped rather than failing the batch.
                if (value.getUin() == null) {
                    stat.b(4);
                } else {
                    stat.a(4, value.getUin());
                }

                stat.a(5, value.getTimestamp());
            }

            @Override
            public String c() {
                // OR IGNORE drops a row whose (songKey, uin, timestamp) already exists. Such a row
                // gets id -1 instead of an exception.
                return "INSERT OR IGNORE INTO `SongTrialConsumeEvent`(`bizType`,`bizId`,`songKey`,`uin`,`timestamp`) VALUES (?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new androidx.room.b<SongTrialConsumeEvent>(database) {
            @Override
            public void a(f_2 stat, SongTrialConsumeEvent value) {
                stat.a(1, value.getSongKey());
                // With a null uin, `uin = NULL` is never true in SQL, so nothing is deleted.
                if (value.getUin() == null) {
                    stat.b(2);
                } else {
                    stat.a(2, value.getUin());
                }

                stat.a(3, value.getTimestamp());
            }

            @Override
            public String c() {
                return "DELETE FROM `SongTrialConsumeEvent` WHERE `songKey` = ? AND `uin` = ? AND `timestamp` = ?";
            }
        };
        // Indexes 1–5 fill SET, and 6–8 repeat the same key for WHERE. The row is therefore
        // rewritten in place under its own key.
        this.updateAdapter = new androidx.room.b<SongTrialConsumeEvent>(database) {
            @Override
            public void a(f_2 stat, SongTrialConsumeEvent value) {
                stat.a(1, value.getBizType());
                stat.a(2, value.getBizId());
                stat.a(3, value.getSongKey());
                if (value.getUin() == null) {
                    stat.b(4);
                } else {
                    stat.a(4, value.getUin());
                }

                stat.a(5, value.getTimestamp());
                stat.a(6, value.getSongKey());
                if (value.getUin() == null) {
                    stat.b(7);
                } else {
                    stat.a(7, value.getUin());
                }

                stat.a(8, value.getTimestamp());
            }

            @Override
            public String c() {
                // OR IGNORE skips the update when the new key collides with another row, instead
                // of failing.
                return "UPDATE OR IGNORE `SongTrialConsumeEvent` SET `bizType` = ?,`bizId` = ?,`songKey` = ?,`uin` = ?,`timestamp` = ? WHERE `songKey` = ? AND `uin` = ? AND `timestamp` = ?";
            }
        };
        new n_2(database) {
            @Override
            public String c() {
                return "DELETE FROM SongTrialConsumeEvent";
            }
        };
    }

    @Override
    public long[] insertAllGetIds(Collection<SongTrialConsumeEvent> list) {
        // n() is reached only when the adapter call succeeds. f() sits in finally, so it runs on
        // failure too, and the exception still propagates.
        this.database.c();
        long[] ids;
        try {
            ids = this.insertAdapter.a(list);
            this.database.n();
        } finally {
            this.database.f();
        }

        return ids;
    }

    @Override
    public long insertEvent(SongTrialConsumeEvent event) {
        this.database.c();
        long id;
        try {
            id = this.insertAdapter.a(event);
            this.database.n();
        } finally {
            this.database.f();
        }

        return id;
    }

    @Override
    public int updateEvent(SongTrialConsumeEvent event) {
        this.database.c();
        int count;
        try {
            count = 0 + this.updateAdapter.a(event);
            this.database.n();
        } finally {
            this.database.f();
        }

        return count;
    }

    @Override
    public void deleteEvents(Collection<SongTrialConsumeEvent> event) {
        this.database.c();
        try {
            this.deleteAdapter.a(event);
            this.database.n();
        } finally {
            this.database.f();
        }

    }

    @Override
    public void updateEvents(Collection<SongTrialConsumeEvent> event) {
        this.database.c();
        try {
            this.updateAdapter.a(event);
            this.database.n();
        } finally {
            this.database.f();
        }

    }

    @Override
    public List<SongTrialConsumeEvent> findByUin(String uin) {
        // One placeholder is declared, matching the single uin bind below.
        j_2 _statement = j_2.b("SELECT * FROM SongTrialConsumeEvent WHERE uin = ?", 1);
        if (uin == null) {
            // Binding NULL makes `uin = NULL` match no row, so a null uin yields an empty list.
            _statement.b(1);
        } else {
            _statement.a(1, uin);
        }
        Cursor _cursor = this.database.a(_statement);
        try {
            // Each lookup throws IllegalArgumentException if the column is missing from the
            // cursor.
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
                // The constructor takes only the key columns. bizType and bizId are applied
                // through setters afterwards.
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
            // Both calls are in finally, so the cursor is closed even when reading a row throws.
            _cursor.close();
            _statement.b();
        }
    }
}
