/*
 * Stores per-song, per-user trial quota rows in the SongTrialData table of a Room database and
 * offers insert, update, delete and query operations on rows identified by songKey and uin
 * together. Entity adapters bind the six columns of a SongTrialData in a fixed order. Statements
 * with fixed SQL are built once in the constructor and reused through acquire and release, while
 * statements over a key list are built on each call with one placeholder per key. Every write runs
 * inside a transaction that commits only if setTransactionSuccessful is reached before
 * endTransaction. Several quota updates put a guard in their WHERE clause, so a row changes only
 * when its stored timestamp, quota or status passes a comparison with the incoming values.
 */
package com.tencent.blackkey.backend.playback.trial.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Concrete SongTrialDataDao whose state is the database handle plus statement objects created once
 * in the constructor and shared by later calls.
 */
public final class SongTrialDao extends SongTrialDataDao {
    /**
     * Every method goes through this handle to open transactions, compile statements and run
     * queries.
     */
    private final RoomDatabase __db;

    /**
     * Uses INSERT OR IGNORE, so a row that would break a table constraint is skipped rather than
     * raising an error.
     */
    private final EntityInsertionAdapter _insertAdapterOfSongTrialData;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSongTrialData;

    /**
     * Rewrites all six columns of the row found by songKey and uin, binding eight parameters: six
     * values, then the two key values again for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfSongTrialData;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Shared by updateQuota; the statement guards on the stored timestamp.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateQuota1;

    /**
     * Shared by updatePayStatus; the statement guards on the stored current quota.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateQuota1_1;

    /**
     * Shared by insertTrialData; the statement guards on quota and pay status.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdatePayStatus;

    public SongTrialDao(final RoomDatabase __db) {
        this.__db = __db;
        this._insertAdapterOfSongTrialData = new EntityInsertionAdapter<SongTrialData>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final SongTrialData value) {
                // Parameter indexes 1 to 6 must follow the column order in createQuery. uin is the
                // only object-typed value, so it is the only one that needs a null branch.
                statement.bindLong(1, value.getSongKey());
                if (value.getUin() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUin());
                }
                statement.bindLong(3, value.getOriginalTrialQuota());
                statement.bindLong(4, value.getCurrentTrialQuota());
                statement.bindLong(5, value.getPayStatus());
                statement.bindLong(6, value.getLastUpdateTimestamp());
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `SongTrialData`(`songKey`,`uin`,`originalTrialQuota`,`currentTrialQuota`,`payStatus`,`lastUpdateTimestamp`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfSongTrialData = new EntityDeletionOrUpdateAdapter<SongTrialData>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final SongTrialData value) {
                // Deletion binds only the two key columns that its WHERE clause needs.
                statement.bindLong(1, value.getSongKey());
                if (value.getUin() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUin());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `SongTrialData` WHERE `songKey` = ? AND `uin` = ?";
            }
        };
        this.__updateAdapterOfSongTrialData = new EntityDeletionOrUpdateAdapter<SongTrialData>(__db) {
            @Override
            public void bind(final SupportSQLiteStatement statement, final SongTrialData value) {
                statement.bindLong(1, value.getSongKey());
                if (value.getUin() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUin());
                }
                statement.bindLong(3, value.getOriginalTrialQuota());
                statement.bindLong(4, value.getCurrentTrialQuota());
                statement.bindLong(5, value.getPayStatus());
                statement.bindLong(6, value.getLastUpdateTimestamp());
                // Parameters 7 and 8 come from the same object as parameters 1 and 2, so the row
                // is matched by its own key and the key columns are rewritten with the values they
                // already hold.
                statement.bindLong(7, value.getSongKey());
                if (value.getUin() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getUin());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `SongTrialData` SET `songKey` = ?,`uin` = ?,`originalTrialQuota` = ?,`currentTrialQuota` = ?,`payStatus` = ?,`lastUpdateTimestamp` = ? WHERE `songKey` = ? AND `uin` = ?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM SongTrialData WHERE uin = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM SongTrialData";
            }
        };
        this.__preparedStmtOfUpdateQuota1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A row changes only if its stored timestamp is not newer than the incoming one.
                // For example, with 200 stored, an incoming 150 leaves the row unchanged, while an
                // incoming 200 or 250 writes the new quota.
                return "UPDATE SongTrialData SET currentTrialQuota = ?, lastUpdateTimestamp = ? WHERE songKey = ? AND uin = ? AND lastUpdateTimestamp <= ?";
            }
        };
        this.__preparedStmtOfUpdateQuota1_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A row changes only if its stored current quota is at most the incoming quota.
                // With 3 stored, an incoming 5 writes 5; with 5 stored, an incoming 3 changes
                // nothing.
                return "UPDATE SongTrialData SET currentTrialQuota = ?, lastUpdateTimestamp = ? WHERE songKey = ? AND uin = ? AND currentTrialQuota <= ?";
            }
        };
        this.__preparedStmtOfUpdatePayStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A row changes if its current quota is not above the new one, or if its original
                // quota or pay status differs. For example, with (original 5, current 2, status 0)
                // stored, an incoming (5, 1, 0) changes nothing, but an incoming (5, 1, 1) applies
                // and lowers the current quota to 1.
                return "UPDATE SongTrialData SET originalTrialQuota = ?, currentTrialQuota = ?, lastUpdateTimestamp = ?, payStatus = ? WHERE songKey = ? AND uin = ? AND (currentTrialQuota <= ? OR originalTrialQuota <> ? OR payStatus <> ?)";
            }
        };
    }

    @Override
    public long[] insertAllGetIds(final Collection<SongTrialData> items) {
        __db.beginTransaction();
        try {
            // Returns one id per item, in the collection's iteration order, and all inserts commit
            // together in one transaction.
            final long[] _result = this._insertAdapterOfSongTrialData.insertAndReturnIdsArray(items);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(final SongTrialData item2) {
        __db.beginTransaction();
        try {
            final long _result = this._insertAdapterOfSongTrialData.insertAndReturnId(item2);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final SongTrialData item1) {
        __db.beginTransaction();
        try {
            int _total = 0;
            // handle returns the number of rows changed: 0 when no row matches or when the update
            // is ignored.
            _total += this.__updateAdapterOfSongTrialData.handle(item1);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final SongTrialData item) {
        __db.beginTransaction();
        try {
            this.__deletionAdapterOfSongTrialData.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAll(final Collection<SongTrialData> items) {
        __db.beginTransaction();
        try {
            // Every item is updated inside one transaction, so an exception part way through rolls
            // back the items already handled.
            this.__updateAdapterOfSongTrialData.handleMultiple(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction and released in finally, so it goes
        // back to reuse even when execution throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insertAll(final Collection<SongTrialData> items) {
        __db.beginTransaction();
        try {
            this.__updateAdapterOfSongTrialData.handleMultiple(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updatePayStatus(final long songKey, final String uin, final int quota, final long updateTimestamp) {
        // Binds quota twice, as the value written and as the guard, so the stored current quota
        // can only rise or stay the same. The timestamp is written without any check.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateQuota1_1.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, quota);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, updateTimestamp);
            _argIndex = 3;
            _stmt.bindLong(_argIndex, songKey);
            _argIndex = 4;
            // A null uin binds NULL, which `uin = ?` never matches in SQL, so no row changes.
            if (uin == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, uin);
            }
            _argIndex = 5;
            _stmt.bindLong(_argIndex, quota);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            this.__preparedStmtOfUpdateQuota1_1.release(_stmt);
        }
    }

    @Override
    public void updateQuota(final long songKey, final String uin, final int quota, final long lastUpdateTimestamp) {
        // Binds lastUpdateTimestamp twice, as the new value and as the guard, so a call with an
        // older timestamp than the stored one leaves the row as it is.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateQuota1.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, quota);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, lastUpdateTimestamp);
            _argIndex = 3;
            _stmt.bindLong(_argIndex, songKey);
            _argIndex = 4;
            if (uin == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, uin);
            }
            _argIndex = 5;
            _stmt.bindLong(_argIndex, lastUpdateTimestamp);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            this.__preparedStmtOfUpdateQuota1.release(_stmt);
        }
    }

    @Override
    public List<SongTrialData> findByKeys(final List<Long> songKeys, final String uin) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM SongTrialData WHERE songKey IN (");
        // The list size sets both the placeholder count and the argument count. For example, 3
        // keys give "IN (?,?,?) AND uin = ?" with 4 arguments, and uin goes at index 4.
        final int _inputSize = songKeys.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND uin = ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final int _argCount = _inputSize + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : songKeys) {
            // A null key binds NULL, which IN never matches, so it adds no rows but still takes up
            // its index.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item.longValue());
            }
            _argIndex ++;
        }
        // Sets the index explicitly to the slot after the last key, which is where the loop left
        // it.
        _argIndex = _inputSize + 1;
        if (uin == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uin);
        }
        // The cursor is closed and the query object released in finally, on success and on failure
        // alike.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once, before the loop, and the lookup throws if a
            // column is absent from the result.
            final int _cursorIndexOfSongKey = _cursor.getColumnIndexOrThrow("songKey");
            final int _cursorIndexOfUin = _cursor.getColumnIndexOrThrow("uin");
            final int _cursorIndexOfOriginalTrialQuota = _cursor.getColumnIndexOrThrow("originalTrialQuota");
            final int _cursorIndexOfCurrentTrialQuota = _cursor.getColumnIndexOrThrow("currentTrialQuota");
            final int _cursorIndexOfPayStatus = _cursor.getColumnIndexOrThrow("payStatus");
            final int _cursorIndexOfLastUpdateTimestamp = _cursor.getColumnIndexOrThrow("lastUpdateTimestamp");
            // The list is sized to the row count so that adding rows needs no resizing.
            final List<SongTrialData> _result = new ArrayList<SongTrialData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SongTrialData _item_1;
                final long _tmpSongKey;
                _tmpSongKey = _cursor.getLong(_cursorIndexOfSongKey);
                final String _tmpUin;
                // getString yields null for a NULL uin column.
                _tmpUin = _cursor.getString(_cursorIndexOfUin);
                final int _tmpOriginalTrialQuota;
                _tmpOriginalTrialQuota = _cursor.getInt(_cursorIndexOfOriginalTrialQuota);
                final int _tmpCurrentTrialQuota;
                _tmpCurrentTrialQuota = _cursor.getInt(_cursorIndexOfCurrentTrialQuota);
                final int _tmpPayStatus;
                _tmpPayStatus = _cursor.getInt(_cursorIndexOfPayStatus);
                final long _tmpLastUpdateTimestamp;
                _tmpLastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
                // Arguments must follow the constructor's order: key, uin, original quota, current
                // quota, pay status, timestamp.
                _item_1 = new SongTrialData(_tmpSongKey,_tmpUin,_tmpOriginalTrialQuota,_tmpCurrentTrialQuota,_tmpPayStatus,_tmpLastUpdateTimestamp);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertTrialData(final long songKey, final String uin, final int originalTrialQuota,
            final int currentTrialQuota, final long lastUpdateTimestamp, final int payStatus) {
        // Runs the guarded UPDATE statement, so it changes an existing row only. When no row
        // exists for songKey and uin, nothing is written.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdatePayStatus.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, originalTrialQuota);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, currentTrialQuota);
            _argIndex = 3;
            _stmt.bindLong(_argIndex, lastUpdateTimestamp);
            _argIndex = 4;
            _stmt.bindLong(_argIndex, payStatus);
            _argIndex = 5;
            _stmt.bindLong(_argIndex, songKey);
            _argIndex = 6;
            if (uin == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, uin);
            }
            _argIndex = 7;
            // Parameters 7 to 9 reuse the new current quota, original quota and pay status as the
            // comparison values in the guard.
            _stmt.bindLong(_argIndex, currentTrialQuota);
            _argIndex = 8;
            _stmt.bindLong(_argIndex, originalTrialQuota);
            _argIndex = 9;
            _stmt.bindLong(_argIndex, payStatus);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            this.__preparedStmtOfUpdatePayStatus.release(_stmt);
        }
    }

    @Override
    public void deleteByKeys(final List<Long> keys, final String uin) {
        // The statement is compiled on each call because the placeholder count depends on the size
        // of the key list. All arguments are bound before the transaction starts.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM SongTrialData WHERE songKey IN (");
        final int _inputSize = keys.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND uin = ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex ++;
        }
        _argIndex = _inputSize + 1;
        if (uin == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uin);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateTimestamps(final List<Long> keys, final String uin, final long updateTimestamp) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // payStatus is fixed at 1 in the SQL text itself; only the timestamp is a parameter.
        _stringBuilder.append("UPDATE SongTrialData SET payStatus = 1, lastUpdateTimestamp = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE songKey IN (");
        final int _inputSize = keys.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND uin = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND lastUpdateTimestamp <= ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // Argument layout is timestamp at 1, keys at 2 to n+1, uin at n+2 and the guard timestamp
        // at n+3. For example, 2 keys put uin at 4 and the guard at 5.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, updateTimestamp);
        _argIndex = 2;
        for (Long _item : keys) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex ++;
        }
        _argIndex = 2 + _inputSize;
        if (uin == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uin);
        }
        _argIndex = 3 + _inputSize;
        // The same timestamp acts as the guard, so rows whose stored timestamp is newer keep their
        // status and timestamp.
        _stmt.bindLong(_argIndex, updateTimestamp);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
