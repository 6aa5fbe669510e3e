package com.tencent.blackkey.backend.playback.trial.data;

import android.database.Cursor;

import androidx.room.b;
import androidx.room.c_2;
import androidx.room.g_2;
import androidx.room.j_2;
import androidx.room.n_2;
import androidx.room.q.d_2;

import d.o.a.f_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Data access for SongTrialData rows. Every statement that reads, updates or deletes matches rows
 * on both songKey and uin.
 */
public final class SongTrialDao extends SongTrialDataDao {
    private final g_2 __db;

    private final c_2 _insertAdapterOfSongTrialData;

    private final b __updateAdapterOfSongTrialData;

    private final n_2 __preparedStmtOfDeleteAll;

    private final n_2 __preparedStmtOfUpdateQuota1;

    private final n_2 __preparedStmtOfUpdateQuota1_1;

    private final n_2 __preparedStmtOfUpdatePayStatus;

    public SongTrialDao(final g_2 __db) {
        this.__db = __db;
        this._insertAdapterOfSongTrialData = new c_2<SongTrialData>(__db) {
            @Override
            public void a(final f_2 statement, final SongTrialData value) {
                statement.a(1, value.getSongKey());
                // A null uin is bound as SQL NULL. "uin = ?" never matches NULL, so such rows
                // cannot be found, updated or deleted by the statements here.
                if (value.getUin() == null) {
                    statement.b(2);
                } else {
                    statement.a(2, value.getUin());
                }
                statement.a(3, value.getOriginalTrialQuota());
                statement.a(4, value.getCurrentTrialQuota());
                statement.a(5, value.getPayStatus());
                statement.a(6, value.getLastUpdateTimestamp());
            }

            @Override
            public String c() {
                // OR IGNORE leaves an existing row with the same key untouched instead of failing.
                // The six bindings must follow this column order.
                return "INSERT OR IGNORE INTO `SongTrialData`(`songKey`,`uin`,`originalTrialQuota`,`currentTrialQuota`,`payStatus`,`lastUpdateTimestamp`) VALUES (?,?,?,?,?,?)";
            }
        };
        new b<SongTrialData>(__db) {
            @Override
            public void a(final f_2 statement, final SongTrialData value) {
                statement.a(1, value.getSongKey());
                if (value.getUin() == null) {
                    statement.b(2);
                } else {
                    statement.a(2, value.getUin());
                }
            }

            @Override
            public String c() {
                return "DELETE FROM `SongTrialData` WHERE `songKey` = ? AND `uin` = ?";
            }
        };
        this.__updateAdapterOfSongTrialData = new b<SongTrialData>(__db) {
            @Override
            public void a(final f_2 statement, final SongTrialData value) {
                statement.a(1, value.getSongKey());
                if (value.getUin() == null) {
                    statement.b(2);
                } else {
                    statement.a(2, value.getUin());
                }
                statement.a(3, value.getOriginalTrialQuota());
                statement.a(4, value.getCurrentTrialQuota());
                statement.a(5, value.getPayStatus());
                statement.a(6, value.getLastUpdateTimestamp());
                statement.a(7, value.getSongKey());
                if (value.getUin() == null) {
                    statement.b(8);
                } else {
                    statement.a(8, value.getUin());
                }
            }

            @Override
            public String c() {
                // Bindings 1 to 6 set every column. Bindings 7 and 8 select the row by the same
                // object's key, so the key is written back unchanged. OR IGNORE skips a
                // conflicting row instead of failing.
                return "UPDATE OR IGNORE `SongTrialData` SET `songKey` = ?,`uin` = ?,`originalTrialQuota` = ?,`currentTrialQuota` = ?,`payStatus` = ?,`lastUpdateTimestamp` = ? WHERE `songKey` = ? AND `uin` = ?";
            }
        };
        new n_2(__db) {
            @Override
            public String c() {
                return "DELETE FROM SongTrialData WHERE uin = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new n_2(__db) {
            @Override
            public String c() {
                return "DELETE FROM SongTrialData";
            }
        };
        this.__preparedStmtOfUpdateQuota1 = new n_2(__db) {
            @Override
            public String c() {
                // The row changes only when its stored timestamp is not newer than the incoming
                // one. For example, stored 200 and incoming 150 leaves it alone, while incoming
                // 200 applies, because equal passes.
                return "UPDATE SongTrialData SET currentTrialQuota = ?, lastUpdateTimestamp = ? WHERE songKey = ? AND uin = ? AND lastUpdateTimestamp <= ?";
            }
        };
        this.__preparedStmtOfUpdateQuota1_1 = new n_2(__db) {
            @Override
            public String c() {
                // The row changes only when its stored quota is at most the new quota. For
                // example, stored 3 and new 5 applies, while stored 5 and new 3 is skipped.
                return "UPDATE SongTrialData SET currentTrialQuota = ?, lastUpdateTimestamp = ? WHERE songKey = ? AND uin = ? AND currentTrialQuota <= ?";
            }
        };
        this.__preparedStmtOfUpdatePayStatus = new n_2(__db) {
            @Override
            public String c() {
                // The row changes when current quota rises or stays, or when original quota or pay
                // status differs. For example, stored 2/5/0 against incoming 1/5/0 is skipped, and
                // incoming 1/5/1 applies.
                return "UPDATE SongTrialData SET originalTrialQuota = ?, currentTrialQuota = ?, lastUpdateTimestamp = ?, payStatus = ? WHERE songKey = ? AND uin = ? AND (currentTrialQuota <= ? OR originalTrialQuota <> ? OR payStatus <> ?)";
            }
        };
    }

    @Override
    public long[] insertAllGetIds(final Collection<SongTrialData> items) {
        __db.c();
        try {
            final long[] _result = this._insertAdapterOfSongTrialData.a(items);
            __db.n();
            return _result;
        } finally {
            __db.f();
        }
    }

    @Override
    public long insert(final SongTrialData item2) {
        __db.c();
        try {
            final long _result = this._insertAdapterOfSongTrialData.a(item2);
            __db.n();
            return _result;
        } finally {
            __db.f();
        }
    }

    @Override
    public int update(final SongTrialData item1) {
        __db.c();
        try {
            int _total = 0;
            _total += this.__updateAdapterOfSongTrialData.a(item1);
            __db.n();
            return _total;
        } finally {
            __db.f();
        }
    }

    @Override
    public void deleteAll() {
        // The statement obtained here is handed back in the finally block whether execution
        // succeeds or throws.
        final f_2 _stmt = this.__preparedStmtOfDeleteAll.a();
        __db.c();
        try {
            _stmt.u();
            __db.n();
        } finally {
            __db.f();
            this.__preparedStmtOfDeleteAll.a(_stmt);
        }
    }

    @Override
    public void insertAll(final Collection<SongTrialData> items) {
        __db.c();
        try {
            this.__updateAdapterOfSongTrialData.a(items);
            __db.n();
        } finally {
            __db.f();
        }
    }

    @Override
    public void updatePayStatus(final long songKey, final String uin, final int quota, final long updateTimestamp) {
        // The quota is bound twice: once as the new value at index 1 and once as the guard at
        // index 5. The timestamp is written but never compared.
        final f_2 _stmt = this.__preparedStmtOfUpdateQuota1_1.a();
        __db.c();
        try {
            int _argIndex = 1;
            _stmt.a(_argIndex, quota);
            _argIndex = 2;
            _stmt.a(_argIndex, updateTimestamp);
            _argIndex = 3;
            _stmt.a(_argIndex, songKey);
            _argIndex = 4;
            if (uin == null) {
                _stmt.b(_argIndex);
            } else {
                _stmt.a(_argIndex, uin);
            }
            _argIndex = 5;
            _stmt.a(_argIndex, quota);
            _stmt.u();
            __db.n();
        } finally {
            __db.f();
            this.__preparedStmtOfUpdateQuota1_1.a(_stmt);
        }
    }

    @Override
    public void updateQuota(final long songKey, final String uin, final int quota, final long lastUpdateTimestamp) {
        // The timestamp is bound twice: once as the new value at index 2 and once as the guard at
        // index 5.
        final f_2 _stmt = this.__preparedStmtOfUpdateQuota1.a();
        __db.c();
        try {
            int _argIndex = 1;
            _stmt.a(_argIndex, quota);
            _argIndex = 2;
            _stmt.a(_argIndex, lastUpdateTimestamp);
            _argIndex = 3;
            _stmt.a(_argIndex, songKey);
            _argIndex = 4;
            if (uin == null) {
                _stmt.b(_argIndex);
            } else {
                _stmt.a(_argIndex, uin);
            }
            _argIndex = 5;
            _stmt.a(_argIndex, lastUpdateTimestamp);
            _stmt.u();
            __db.n();
        } finally {
            __db.f();
            this.__preparedStmtOfUpdateQuota1.a(_stmt);
        }
    }

    @Override
    public List<SongTrialData> findByKeys(final List<Long> songKeys, final String uin) {
        final StringBuilder _stringBuilder = d_2.a();
        _stringBuilder.append("SELECT * FROM SongTrialData WHERE songKey IN (");
        // One argument per key plus one for uin. For example, 3 keys give 4 arguments, with uin at
        // index 4.
        final int _inputSize = songKeys.size();
        d_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND uin = ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final int _argCount = _inputSize + 1;
        final j_2 _statement = j_2.b(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : songKeys) {
            // A null key is bound as NULL, and NULL never matches an IN list, so that entry
            // selects nothing.
            if (_item == null) {
                _statement.b(_argIndex);
            } else {
                _statement.a(_argIndex, _item.longValue());
            }
            _argIndex ++;
        }
        _argIndex = _inputSize + 1;
        if (uin == null) {
            _statement.b(_argIndex);
        } else {
            _statement.a(_argIndex, uin);
        }
        final Cursor _cursor = __db.a(_statement);
        try {
            final int _cursorIndexOfSongKey = _cursor.getColumnIndexOrThrow("songKey");
            final int _cursorIndexOfUin = _cursor.getColumnIndexOrThrow("uin");
            final int _cursorIndexOfOriginalTrialQuota = _cursor.getColumnIndexOrThrow("originalTrialQuota");
            final int _cursorIndexOfCurrentTrialQuota = _cursor.getColumnIndexOrThrow("currentTrialQuota");
            final int _cursorIndexOfPayStatus = _cursor.getColumnIndexOrThrow("payStatus");
            final int _cursorIndexOfLastUpdateTimestamp = _cursor.getColumnIndexOrThrow("lastUpdateTimestamp");
            // The list is presized to the cursor's row count.
            final List<SongTrialData> _result = new ArrayList<SongTrialData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SongTrialData _item_1;
                final long _tmpSongKey;
                _tmpSongKey = _cursor.getLong(_cursorIndexOfSongKey);
                final String _tmpUin;
                _tmpUin = _cursor.getString(_cursorIndexOfUin);
                final int _tmpOriginalTrialQuota;
                _tmpOriginalTrialQuota = _cursor.getInt(_cursorIndexOfOriginalTrialQuota);
                final int _tmpCurrentTrialQuota;
                _tmpCurrentTrialQuota = _cursor.getInt(_cursorIndexOfCurrentTrialQuota);
                final int _tmpPayStatus;
                _tmpPayStatus = _cursor.getInt(_cursorIndexOfPayStatus);
                final long _tmpLastUpdateTimestamp;
                _tmpLastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
                _item_1 = new SongTrialData(_tmpSongKey,_tmpUin,_tmpOriginalTrialQuota,_tmpCurrentTrialQuota,_tmpPayStatus,_tmpLastUpdateTimestamp);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Runs even when a column lookup throws, so the cursor is always closed and the query
            // statement handled.
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public void insertTrialData(final long songKey, final String uin, final int originalTrialQuota,
            final int currentTrialQuota, final long lastUpdateTimestamp, final int payStatus) {
        final f_2 _stmt = this.__preparedStmtOfUpdatePayStatus.a();
        __db.c();
        try {
            int _argIndex = 1;
            _stmt.a(_argIndex, originalTrialQuota);
            _argIndex = 2;
            _stmt.a(_argIndex, currentTrialQuota);
            _argIndex = 3;
            _stmt.a(_argIndex, lastUpdateTimestamp);
            _argIndex = 4;
            _stmt.a(_argIndex, payStatus);
            _argIndex = 5;
            _stmt.a(_argIndex, songKey);
            _argIndex = 6;
            if (uin == null) {
                _stmt.b(_argIndex);
            } else {
                _stmt.a(_argIndex, uin);
            }
            // Indexes 7 to 9 feed the WHERE guard and repeat the values that were set at indexes
            // 2, 1 and 4.
            _argIndex = 7;
            _stmt.a(_argIndex, currentTrialQuota);
            _argIndex = 8;
            _stmt.a(_argIndex, originalTrialQuota);
            _argIndex = 9;
            _stmt.a(_argIndex, payStatus);
            _stmt.u();
            __db.n();
        } finally {
            __db.f();
            this.__preparedStmtOfUpdatePayStatus.a(_stmt);
        }
    }

    @Override
    public void deleteByKeys(final List<Long> keys, final String uin) {
        final StringBuilder _stringBuilder = d_2.a();
        _stringBuilder.append("DELETE FROM SongTrialData WHERE songKey IN (");
        final int _inputSize = keys.size();
        d_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND uin = ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // The statement is built for each call, because the SQL text depends on the number of
        // keys.
        final f_2 _stmt = __db.a(_sql);
        int _argIndex = 1;
        for (Long _item : keys) {
            if (_item == null) {
                _stmt.b(_argIndex);
            } else {
                _stmt.a(_argIndex, _item.longValue());
            }
            _argIndex ++;
        }
        // uin always follows the keys. For example, 2 keys occupy indexes 1 and 2, so uin goes to
        // index 3.
        _argIndex = _inputSize + 1;
        if (uin == null) {
            _stmt.b(_argIndex);
        } else {
            _stmt.a(_argIndex, uin);
        }
        __db.c();
        try {
            _stmt.u();
            __db.n();
        } finally {
            __db.f();
        }
    }

    @Override
    public void updateTimestamps(final List<Long> keys, final String uin, final long updateTimestamp) {
        final StringBuilder _stringBuilder = d_2.a();
        // payStatus is forced to 1 on every matched row, whatever its prior value. The timestamp
        // guard below decides which rows match.
        _stringBuilder.append("UPDATE SongTrialData SET payStatus = 1, lastUpdateTimestamp = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE songKey IN (");
        final int _inputSize = keys.size();
        d_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND uin = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND lastUpdateTimestamp <= ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final f_2 _stmt = __db.a(_sql);
        int _argIndex = 1;
        _stmt.a(_argIndex, updateTimestamp);
        _argIndex = 2;
        for (Long _item : keys) {
            if (_item == null) {
                _stmt.b(_argIndex);
            } else {
                _stmt.a(_argIndex, _item.longValue());
            }
            _argIndex ++;
        }
        // Index layout for n keys: timestamp at 1, keys at 2 to n+1, uin at n+2, guard at n+3. For
        // example, 2 keys put uin at 4 and the guard at 5.
        _argIndex = 2 + _inputSize;
        if (uin == null) {
            _stmt.b(_argIndex);
        } else {
            _stmt.a(_argIndex, uin);
        }
        _argIndex = 3 + _inputSize;
        _stmt.a(_argIndex, updateTimestamp);
        __db.c();
        try {
            _stmt.u();
            __db.n();
        } finally {
            __db.f();
        }
    }
}
