/*
 * Implements the statistic DAO on a Room database, using SQLite statements over the
 * StatisticEntity table, whose dataId is the primary key. The constructor builds one adapter each
 * for insert, delete and update, plus a reusable delete-by-id statement. Every write method wraps
 * its adapter call in a transaction that commits only if setTransactionSuccessful is reached, so
 * an exception rolls it back. Reads use a pooled query and a cursor whose columns are found by
 * name and mapped into new entities.
 */
package com.tencent.blackkey.backend.statistic.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("unchecked")
public final class StatisticDao_Impl extends StatisticDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<StatisticEntity> __insertionAdapterOfStatisticEntity;

    private final EntityDeletionOrUpdateAdapter<StatisticEntity> __deletionAdapterOfStatisticEntity;

    private final EntityDeletionOrUpdateAdapter<StatisticEntity> __updateAdapterOfStatisticEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public StatisticDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Insert uses OR IGNORE, so a row whose dataId already exists is skipped rather than
        // replaced or rejected with an error; a null field meets the NOT NULL column constraint
        // and that row is skipped the same way.
        this.__insertionAdapterOfStatisticEntity = new EntityInsertionAdapter<StatisticEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, StatisticEntity value) {
                if (value.getDataId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDataId());
                }
                if (value.getArgs() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getArgs());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `StatisticEntity`(`dataId`,`args`) VALUES (?,?)";
            }
        };
        // Deletes match on dataId alone and args is not bound, so an entity with the right dataId
        // removes the row whatever its args are.
        this.__deletionAdapterOfStatisticEntity = new EntityDeletionOrUpdateAdapter<StatisticEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, StatisticEntity value) {
                if (value.getDataId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDataId());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `StatisticEntity` WHERE `dataId` = ?";
            }
        };
        // Parameters 1 and 3 both take dataId, so the SET keeps the key unchanged while the WHERE
        // picks the row; in effect only args changes. With OR IGNORE, a constraint conflict skips
        // the row.
        this.__updateAdapterOfStatisticEntity = new EntityDeletionOrUpdateAdapter<StatisticEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, StatisticEntity value) {
                if (value.getDataId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDataId());
                }
                if (value.getArgs() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getArgs());
                }
                if (value.getDataId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDataId());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `StatisticEntity` SET `dataId` = ?,`args` = ? WHERE `dataId` = ?";
            }
        };
        // One compiled DELETE statement is shared across calls; each caller must acquire it and
        // release it afterwards so the next call can reuse it.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM StatisticEntity WHERE dataId=?";
                return _query;
            }
        };
    }

    @Override
    public long[] insertAllGetIds(Collection<StatisticEntity> a) {
        this.__db.beginTransaction();
        try {
            // Returns one row id per entity in collection order; a row skipped by OR IGNORE is
            // reported as -1 by the underlying insert.
            final long[] _result = this.__insertionAdapterOfStatisticEntity.insertAndReturnIdsArray(a);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public StatisticEntity insertAndReturn(StatisticEntity entity) {
        this.__db.beginTransaction();
        try {
            // The transaction spans everything the Store upsert helper does through this DAO, so
            // its statements commit or roll back together.
            final StatisticEntity _result = super.insertAndReturn(entity);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public long insert(StatisticEntity a) {
        this.__db.beginTransaction();
        try {
            final long _result = this.__insertionAdapterOfStatisticEntity.insertAndReturnId(a);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int update(StatisticEntity a) {
        this.__db.beginTransaction();
        try {
            int total = 0;
            // handle returns the number of rows changed: 0 when no row has this dataId or the
            // update was ignored, otherwise 1, because dataId is unique.
            total += this.__updateAdapterOfStatisticEntity.handle(a);
            this.__db.setTransactionSuccessful();
            return total;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteById(String dataId) {
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
        this.__db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null id binds SQL NULL, and since dataId = NULL is never true, nothing is deleted.
            if (dataId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, dataId);
            }
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after the transaction ends, even on failure, so the shared statement is
            // available to the next deleteById.
            this.__preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void delete(StatisticEntity a) {
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfStatisticEntity.handle(a);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateAll(Collection<StatisticEntity> a) {
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfStatisticEntity.handleMultiple(a);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertAll(Collection<StatisticEntity> a) {
        this.__db.beginTransaction();
        try {
            // Unlike insertAllGetIds, this discards the row ids; duplicates are still skipped by
            // OR IGNORE.
            this.__insertionAdapterOfStatisticEntity.insert(a);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<StatisticEntity> queryByDataId(String dataId) {
        final String _sql = "SELECT * FROM StatisticEntity WHERE dataId=?";
        // Takes a pooled query with one bind slot, which must be released in the finally block
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binding null yields an empty list, because dataId = NULL matches no row; otherwise at
        // most one row can match, since dataId is the primary key.
        if (dataId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dataId);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfDataId = _cursor.getColumnIndexOrThrow("dataId");
            final int _cursorIndexOfArgs = _cursor.getColumnIndexOrThrow("args");
            // The list is presized to the cursor's row count, and each row becomes a new entity
            // built from the columns looked up by name.
            final List<StatisticEntity> _result = new ArrayList<StatisticEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final StatisticEntity _item;
                final String _tmpDataId;
                _tmpDataId = _cursor.getString(_cursorIndexOfDataId);
                final String _tmpArgs;
                _tmpArgs = _cursor.getString(_cursorIndexOfArgs);
                _item = new StatisticEntity(_tmpDataId,_tmpArgs);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
