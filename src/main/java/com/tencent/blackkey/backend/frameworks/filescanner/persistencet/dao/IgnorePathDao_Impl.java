/*
 * DAO for the ScanIgnorePath table, built from prepared insert and update adapters over one
 * RoomDatabase. Each write runs in its own transaction, which is marked successful only after the
 * statement returns and is always ended in finally, so an exception rolls the write back. getAll
 * reads the whole table into ScanIgnorePath objects, and insertAll first updates rows whose ids
 * already exist, then inserts the rest.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.persistencet.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.history.ScanIgnorePath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class IgnorePathDao_Impl extends IgnorePathDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ScanIgnorePath> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ScanIgnorePath> updateAdapter;

    public IgnorePathDao_Impl(RoomDatabase _database) {
        this.database = _database;
        this.insertionAdapter = new EntityInsertionAdapter<ScanIgnorePath>(_database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh autoincrement
                // id, while any nonzero id is stored as given. For example, a bean with id 0 gets
                // a new id, and a bean with id 5 when row 5 exists is skipped by OR IGNORE.
                return "INSERT OR IGNORE INTO `ScanIgnorePath`(`id`,`pathHash`,`path`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScanIgnorePath value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getPathHash());
                // A null path is bound as SQL NULL; the column is NOT NULL, so under OR IGNORE
                // such a row is skipped instead of raising an error.
                if (value.getPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPath());
                }
            }
        };
        // The deletion adapter is built but never kept.
        new EntityDeletionOrUpdateAdapter<ScanIgnorePath>(_database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ScanIgnorePath` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScanIgnorePath value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ScanIgnorePath>(_database) {
            @Override
            public String createQuery() {
                // The id is bound twice, once as the new value and once in WHERE, so a row keeps
                // its id; OR IGNORE makes a conflicting update change nothing instead of failing.
                return "UPDATE OR IGNORE `ScanIgnorePath` SET `id` = ?,`pathHash` = ?,`path` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScanIgnorePath value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getPathHash());
                if (value.getPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPath());
                }
                stmt.bindLong(4, value.getId());
            }
        };
    }

    @Override
    public long[] insertAllGetIds(Collection<ScanIgnorePath> entities) {
        this.database.beginTransaction();
        try {
            long[] _result = this.insertionAdapter.insertAndReturnIdsArray(entities);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(ScanIgnorePath path) {
        this.database.beginTransaction();
        try {
            long _result = this.insertionAdapter.insertAndReturnId(path);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int update(ScanIgnorePath bean) {
        this.database.beginTransaction();
        try {
            int _total = 0;
            // handle returns the count of rows changed: 0 when no row has the bean's id or the
            // update was ignored, otherwise 1.
            _total += this.updateAdapter.handle(bean);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<ScanIgnorePath> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ScanIgnorePath", 0);
        // The query runs outside a transaction, and both the cursor and the pooled statement are
        // released in finally even if a column lookup throws.
        final Cursor _cursor = this.database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPathHash = _cursor.getColumnIndexOrThrow("pathHash");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
            final List<ScanIgnorePath> _result = new ArrayList<ScanIgnorePath>(_cursor.getCount());
            // An empty table gives an empty list, not null; each row maps, in cursor order, to one
            // ScanIgnorePath built from id, pathHash read as an int, and path.
            while(_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpPathHash;
                _tmpPathHash = _cursor.getInt(_cursorIndexOfPathHash);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final ScanIgnorePath _item;
                _item = new ScanIgnorePath(_tmpId,_tmpPathHash,_tmpPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(Collection<ScanIgnorePath> beans) {
        this.database.beginTransaction();
        try {
            // Update first, then insert, in one transaction: existing ids take their new values
            // and OR IGNORE then skips them on insert, so only new rows are added. For example,
            // with ids 3 and 0 when row 3 exists, row 3 is updated and one new row is inserted.
            this.updateAdapter.handleMultiple(beans);
            this.insertionAdapter.insert(beans);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
