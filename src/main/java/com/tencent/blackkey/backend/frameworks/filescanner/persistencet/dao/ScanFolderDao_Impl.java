/*
 * DAO for the ScanFolderHistory table, built from an insert adapter, an update adapter and a
 * shared DELETE statement over one RoomDatabase. Each write wraps its work in a transaction that
 * is marked successful only after the statement returns and is ended in finally, so a failure
 * rolls it back. replaceAll wraps the base class's clear-then-insert in an outer transaction, so
 * the transactions opened by clear and insertAllGetIds nest inside it and succeed or fail
 * together. getAll reads the whole table into ScanFolderHistory objects.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.history.ScanFolderHistory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ScanFolderDao_Impl extends ScanFolderDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ScanFolderHistory> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ScanFolderHistory> updateAdapter;
    private final SharedSQLiteStatement clearStatement;

    public ScanFolderDao_Impl(RoomDatabase _database) {
        this.database = _database;
        this.insertionAdapter = new EntityInsertionAdapter<ScanFolderHistory>(_database) {
            @Override
            public String createQuery() {
                // There is no nullif on id here, so the caller's id is stored as given, including
                // 0; OR IGNORE silently skips a bean whose id already exists and leaves the stored
                // row unchanged.
                return "INSERT OR IGNORE INTO `ScanFolderHistory`(`id`,`pathHash`,`lastModifiedTime`,`createdTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScanFolderHistory value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getPathHash());
                stmt.bindLong(3, value.getLastModifiedTime());
                stmt.bindLong(4, value.getCreatedTime());
            }
        };
        // The deletion adapter is built but never kept.
        new EntityDeletionOrUpdateAdapter<ScanFolderHistory>(_database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ScanFolderHistory` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScanFolderHistory value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ScanFolderHistory>(_database) {
            @Override
            public String createQuery() {
                // id is bound as both the new value and the WHERE key; OR IGNORE turns a
                // constraint conflict into no change.
                return "UPDATE OR IGNORE `ScanFolderHistory` SET `id` = ?,`pathHash` = ?,`lastModifiedTime` = ?,`createdTime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScanFolderHistory value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getPathHash());
                stmt.bindLong(3, value.getLastModifiedTime());
                stmt.bindLong(4, value.getCreatedTime());
                stmt.bindLong(5, value.getId());
            }
        };
        // SharedSQLiteStatement compiles the DELETE once and reuses it across clear calls, so each
        // acquire must be paired with a release.
        this.clearStatement = new SharedSQLiteStatement(_database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM ScanFolderHistory";
                return _query;
            }
        };
    }

    @Override
    public long[] insertAllGetIds(Collection<ScanFolderHistory> entities) {
        this.database.beginTransaction();
        try {
            // Returns one id per entity, in the collection's iteration order.
            long[] _result = this.insertionAdapter.insertAndReturnIdsArray(entities);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void replaceAll(Collection<ScanFolderHistory> scanFolderHistories) {
        // Ending this outer transaction without success rolls back both the clear and the insert,
        // so a failed replace keeps the old rows.
        this.database.beginTransaction();
        try {
            super.replaceAll(scanFolderHistories);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(ScanFolderHistory bean) {
        this.database.beginTransaction();
        try {
            long _result = this.insertionAdapter.insertAndReturnId(bean);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int update(ScanFolderHistory bean) {
        this.database.beginTransaction();
        try {
            int _total = 0;
            // 1 when a row with the bean's id was updated, 0 when none matched or the update was
            // ignored.
            _total += this.updateAdapter.handle(bean);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void clear() {
        // The statement is acquired before the transaction and released in finally after the
        // transaction ends, so it goes back to the shared slot whatever the outcome.
        final SupportSQLiteStatement stmt = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            // Deletes every row; on an empty table it simply affects none.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(stmt);
        }
    }

    @Override
    public void insertAll(Collection<ScanFolderHistory> beans) {
        this.database.beginTransaction();
        try {
            // Unlike insertAllGetIds, no row ids are returned; beans whose ids already exist are
            // skipped by OR IGNORE.
            this.insertionAdapter.insert(beans);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<ScanFolderHistory> getAll() {
        // Not wrapped in a transaction; the cursor and the statement are freed in finally. An
        // empty table yields an empty list, and pathHash is read with getInt while the id and both
        // times are read as longs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ScanFolderHistory", 0);
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPathHash = _cursor.getColumnIndexOrThrow("pathHash");
            final int _cursorIndexOfLastModifiedTime = _cursor.getColumnIndexOrThrow("lastModifiedTime");
            final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
            final List<ScanFolderHistory> _result = new ArrayList<ScanFolderHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpPathHash;
                _tmpPathHash = _cursor.getInt(_cursorIndexOfPathHash);
                final long _tmpLastModifiedTime;
                _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                final ScanFolderHistory _item;
                _item = new ScanFolderHistory(_tmpId,_tmpPathHash,_tmpLastModifiedTime,_tmpCreatedTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
