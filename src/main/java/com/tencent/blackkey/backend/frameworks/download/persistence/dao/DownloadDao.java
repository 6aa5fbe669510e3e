/*
 * Stores download task records in the `DownloadEntity` table through Room. It offers single
 * inserts and updates, batch inserts and updates, deletion by id, a one-time lookup by id, and
 * RxJava streams that run their query again whenever the table changes. The constructor builds the
 * insert adapter, the update adapter and a shared delete statement once, and every write method
 * reuses them inside its own database transaction. Writes bind the record's twelve getters to the
 * twelve columns by position, and each read builds a record from the same columns in the same
 * order. Any change to the column order must be made in the SQL strings, the bind methods and the
 * three cursor-mapping loops together.
 */
package com.tencent.blackkey.backend.frameworks.download.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadTaskRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of the abstract DAO. The abstract DAO's `saveAll` is called through
 * `super`, and the other overridden methods use only the statements built in the constructor.
 */
public final class DownloadDao
        extends DownloadEntityDao {
    /**
     * Source of transactions and queries for every method, and the database whose table
     * invalidations drive the two Flowable streams.
     */
    private final RoomDatabase database;

    /**
     * Insert adapter reused by `insert` and `insertAll`, so its SQL is compiled once rather than
     * on every call.
     */
    private final EntityInsertionAdapter<DownloadTaskRecord> insertAdapter;

    /**
     * Update adapter reused by `update` and `updateAll`; it binds thirteen parameters: the twelve
     * column values plus the id for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<DownloadTaskRecord> updateAdapter;

    /**
     * Delete statement shared across calls to `deleteById`, borrowed with acquire and handed back
     * with release.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Builds all write statements up front. The adapters only hold the database here, and their
     * SQL is compiled when they are first used.
     */
    public DownloadDao(final RoomDatabase database) {
        this.database = database;
        // Binds one record to the twelve placeholders of the INSERT below in column order: id to
        // `dataId`, url to `args`, name to `model`, path to `currentUri`, totalSize to
        // `uriExpiration`, mimeType to `filename`, tempPath to `saveDirPath`, then the flags and
        // counters.
        this.insertAdapter = new EntityInsertionAdapter<DownloadTaskRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, DownloadTaskRecord value) {
                // Nullable String getters get an explicit `bindNull`, because `bindString` is only
                // called with a non-null value; the same pattern repeats for every String column.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUrl());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                if (value.getPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPath());
                }
                // Primitive getters need no null branch and are bound directly as 64-bit integers.
                statement.bindLong(5, value.getTotalSize());
                if (value.getMimeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getMimeType());
                }
                if (value.getTempPath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getTempPath());
                }
                // SQLite has no boolean type, so flags are stored as 1 or 0; the readers turn any
                // non-zero value back into true.
                statement.bindLong(8, value.isFinished() ? 1L : 0L);
                statement.bindLong(9, value.isPaused() ? 1L : 0L);
                statement.bindLong(10, value.getRetryCount());
                statement.bindLong(11, value.getLastModified());
                if (value.getErrorMessage() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getErrorMessage());
                }
            }

            @Override
            public String createQuery() {
                // With OR IGNORE, a row that would break a uniqueness constraint of the table is
                // skipped without an exception, and the stored row is kept unchanged.
                return "INSERT OR IGNORE INTO `DownloadEntity`(`dataId`,`args`,`model`,`currentUri`,`uriExpiration`,`filename`,`saveDirPath`,`ended`,`startWhenReady`,`error`,`errorCode`,`errorMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // The deletion adapter is built but never kept.
        new EntityDeletionOrUpdateAdapter<DownloadTaskRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, DownloadTaskRecord value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `DownloadEntity` WHERE `dataId` = ?";
            }
        };
        // Same twelve bindings as the insert adapter, followed by the id once more at position 13
        // for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadTaskRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, DownloadTaskRecord value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUrl());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                if (value.getPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPath());
                }
                statement.bindLong(5, value.getTotalSize());
                if (value.getMimeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getMimeType());
                }
                if (value.getTempPath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getTempPath());
                }
                statement.bindLong(8, value.isFinished() ? 1L : 0L);
                statement.bindLong(9, value.isPaused() ? 1L : 0L);
                statement.bindLong(10, value.getRetryCount());
                statement.bindLong(11, value.getLastModified());
                if (value.getErrorMessage() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getErrorMessage());
                }
                // The thirteenth parameter finds the row by the record's id. `dataId` is therefore
                // set to the value it already has, and the other eleven columns are overwritten.
                if (value.getId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getId());
                }
            }

            @Override
            public String createQuery() {
                // OR IGNORE makes a conflicting update skip silently. A record whose id matches no
                // row changes nothing and adds 0 to the count returned by `handle`.
                return "UPDATE OR IGNORE `DownloadEntity` SET `dataId` = ?,`args` = ?,`model` = ?,`currentUri` = ?,`uriExpiration` = ?,`filename` = ?,`saveDirPath` = ?,`ended` = ?,`startWhenReady` = ?,`error` = ?,`errorCode` = ?,`errorMessage` = ? WHERE `dataId` = ?";
            }
        };
        // The DELETE has one placeholder, which `deleteById` binds on each call.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM DownloadEntity WHERE dataId=?";
                return query;
            }
        };
    }

    /**
     * Inserts every record in one transaction, so either all accepted rows are committed or, if an
     * exception is thrown part-way, none are. The returned array follows the collection's
     * iteration order.
     */
    @Override
    public long[] insertAll(Collection<DownloadTaskRecord> tasks) {
        database.beginTransaction();
        try {
            long[] result = insertAdapter.insertAndReturnIdsArray(tasks);
            // Marked successful only after the insert returns, so the endTransaction in the
            // finally block commits; if an exception skips this line, endTransaction rolls the
            // batch back.
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs the inherited `saveAll` inside one transaction on this database, so the writes it makes
     * through this database are committed together, or rolled back if it throws.
     */
    @Override
    public void saveAll(Collection<DownloadTaskRecord> entityList) {
        database.beginTransaction();
        try {
            super.saveAll(entityList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the number of rows the update changed. For a record whose id is absent, the count is
     * 0 and no exception is raised.
     */
    @Override
    public int update(DownloadTaskRecord record) {
        // Starts at 0 so that the value returned after a committed call is the row count from
        // `handle`.
        int result = 0;

        database.beginTransaction();
        try {
            result += updateAdapter.handle(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Inserts a single record in its own transaction and returns the row id reported by the insert
     * adapter.
     */
    @Override
    public long insert(DownloadTaskRecord entity) {
        long result;
        database.beginTransaction();
        try {
            result = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Streams every record whose `model` column equals the argument. Each emission is a new list,
     * produced by running the query again after any change to `DownloadEntity`.
     */
    @Override
    public Flowable<List<DownloadTaskRecord>> observeByModel(final String model) {
        final String _sql = "SELECT * FROM DownloadEntity WHERE model=?";
        // The query is acquired and bound once and then reused for every re-run of the callable
        // below, so each emission uses the model value captured here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null model binds SQL NULL, and `model = NULL` is never true in SQL. A null argument
        // therefore yields empty lists, not the rows whose model is null.
        if (model == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, model);
        }
        // RxRoom watches the named table and calls the Callable again each time Room invalidates
        // it, emitting the new list downstream.
        return RxRoom.createFlowable(database, new String[]{"DownloadEntity"},
                new Callable<List<DownloadTaskRecord>>() {
                    // The shared query must outlive each call, so it is released only when the
                    // Callable itself is garbage-collected, not after each query.
                    @Override
                    protected void finalize() {
                        _statement.release();
                    }

                    @Override
                    public List<DownloadTaskRecord> call() throws Exception {
                        // A new cursor is opened per emission and closed in the finally block
                        // below, even if mapping a row throws.
                        final Cursor _cursor = database.query(_statement);
                        try {
                            // Column positions are looked up by name once per query rather than
                            // once per row; a missing column makes `getColumnIndexOrThrow` throw
                            // IllegalArgumentException, which ends the stream with an error.
                            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("dataId");
                            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("args");
                            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("model");
                            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("currentUri");
                            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("uriExpiration");
                            final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("filename");
                            final int _cursorIndexOfTempPath = _cursor.getColumnIndexOrThrow("saveDirPath");
                            final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("ended");
                            final int _cursorIndexOfPaused = _cursor.getColumnIndexOrThrow("startWhenReady");
                            final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("error");
                            final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("errorCode");
                            final int _cursorIndexOfErrorMessage = _cursor.getColumnIndexOrThrow("errorMessage");
                            // The list is sized from the cursor's row count to avoid regrowth.
                            // With zero rows the loop never runs and an empty list is emitted.
                            final List<DownloadTaskRecord> _result = new ArrayList<>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final DownloadTaskRecord _item;
                                final String id;
                                id = _cursor.getString(_cursorIndexOfId);
                                final String args;
                                args = _cursor.getString(_cursorIndexOfUrl);
                                final String model;
                                model = _cursor.getString(_cursorIndexOfName);
                                final String uri;
                                uri = _cursor.getString(_cursorIndexOfPath);
                                final long uriExpiration;
                                uriExpiration = _cursor.getLong(_cursorIndexOfTotalSize);
                                final String filename;
                                filename = _cursor.getString(_cursorIndexOfMimeType);
                                final String saveDir;
                                saveDir = _cursor.getString(_cursorIndexOfTempPath);
                                final boolean ended;
                                final int _tmp;
                                // For example, a stored `ended` of 1 gives true and 0 gives false;
                                // `startWhenReady` below is decoded the same way.
                                _tmp = _cursor.getInt(_cursorIndexOfFinished);
                                ended = _tmp != 0;
                                final boolean startWhenReady;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfPaused);
                                startWhenReady = _tmp_1 != 0;
                                final int error;
                                error = _cursor.getInt(_cursorIndexOfRetryCount);
                                final long errorCode;
                                errorCode = _cursor.getLong(_cursorIndexOfLastModified);
                                final String errorMessage;
                                errorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                                // The constructor arguments follow the same column order that the
                                // insert and update adapters bind, so a record read back matches
                                // the one that was written.
                                _item = new DownloadTaskRecord(id, args, model, uri, uriExpiration, filename, saveDir, ended, startWhenReady, error, errorCode, errorMessage);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }
                });
    }

    /**
     * All records are updated in one transaction; if any record throws, the updates already
     * applied for earlier records in the batch are rolled back too.
     */
    @Override
    public void updateAll(Collection<DownloadTaskRecord> entityList) {
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(entityList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the rows whose `dataId` equals the argument; the count of deleted rows is not
     * returned to the caller.
     */
    @Override
    public void deleteById(String id) {
        // The shared statement is borrowed before the transaction opens and is given back only in
        // the finally block, so it is returned even when the delete throws.
        SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        database.beginTransaction();
        try {
            // A null id binds NULL, and `dataId = NULL` matches no row, so `deleteById(null)`
            // deletes nothing.
            if (id == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, id);
            }
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after endTransaction so that the statement is not reused by another call
            // while this transaction is still open.
            deleteByIdStatement.release(_stmt);
        }
    }

    /**
     * Synchronous lookup that runs on the calling thread and returns a list: it is empty when no
     * row has this id or when the id is null.
     */
    @Override
    public List<DownloadTaskRecord> findById(String id) {
        final String _sql = "SELECT * FROM DownloadEntity WHERE dataId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The cursor is read completely before returning, so the caller gets a detached list and
        // no open cursor.
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("dataId");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("args");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("model");
            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("currentUri");
            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("uriExpiration");
            final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("filename");
            final int _cursorIndexOfTempPath = _cursor.getColumnIndexOrThrow("saveDirPath");
            final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("ended");
            final int _cursorIndexOfPaused = _cursor.getColumnIndexOrThrow("startWhenReady");
            final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("error");
            final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("errorCode");
            final int _cursorIndexOfErrorMessage = _cursor.getColumnIndexOrThrow("errorMessage");
            final List<DownloadTaskRecord> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadTaskRecord _item;
                final String dataId;
                dataId = _cursor.getString(_cursorIndexOfId);
                final String args;
                args = _cursor.getString(_cursorIndexOfUrl);
                final String model;
                model = _cursor.getString(_cursorIndexOfName);
                final String uri;
                uri = _cursor.getString(_cursorIndexOfPath);
                final long uriExpiration;
                uriExpiration = _cursor.getLong(_cursorIndexOfTotalSize);
                final String filename;
                filename = _cursor.getString(_cursorIndexOfMimeType);
                final String saveDir;
                saveDir = _cursor.getString(_cursorIndexOfTempPath);
                final boolean ended;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFinished);
                ended = _tmp != 0;
                final boolean startWhenReady;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPaused);
                startWhenReady = _tmp_1 != 0;
                final int error;
                error = _cursor.getInt(_cursorIndexOfRetryCount);
                final long errorCode;
                errorCode = _cursor.getLong(_cursorIndexOfLastModified);
                final String errorMessage;
                errorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                _item = new DownloadTaskRecord(dataId, args, model, uri, uriExpiration, filename, saveDir, ended, startWhenReady, error, errorCode, errorMessage);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the streaming queries, this query is used once, so it is released right after
            // the cursor is closed.
            _statement.release();
        }
    }

    /**
     * Streams the whole table, emitting a new full list after each change to `DownloadEntity`.
     */
    @Override
    public Flowable<List<DownloadTaskRecord>> observeAll() {
        final String _sql = "SELECT * FROM DownloadEntity";
        // Zero bound arguments; the query has no placeholders, so nothing needs binding before the
        // stream starts.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(database, new String[]{"DownloadEntity"},

                new Callable<List<DownloadTaskRecord>>() {
                    // Released when the Callable is collected, for the same reason as in
                    // `observeByModel`: every re-run reuses this query.
                    @Override
                    protected void finalize() {
                        _statement.release();
                    }

                    @Override
                    public List<DownloadTaskRecord> call() throws Exception {
                        // Each re-run opens a new cursor over all rows and maps them with the same
                        // column lookups and decoding as the other two readers.
                        final Cursor _cursor = database.query(_statement);
                        try {
                            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("dataId");
                            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("args");
                            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("model");
                            final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("currentUri");
                            final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("uriExpiration");
                            final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("filename");
                            final int _cursorIndexOfTempPath = _cursor.getColumnIndexOrThrow("saveDirPath");
                            final int _cursorIndexOfFinished = _cursor.getColumnIndexOrThrow("ended");
                            final int _cursorIndexOfPaused = _cursor.getColumnIndexOrThrow("startWhenReady");
                            final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("error");
                            final int _cursorIndexOfLastModified = _cursor.getColumnIndexOrThrow("errorCode");
                            final int _cursorIndexOfErrorMessage = _cursor.getColumnIndexOrThrow("errorMessage");
                            final List<DownloadTaskRecord> _result = new ArrayList<>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final DownloadTaskRecord _item;
                                final String id;
                                id = _cursor.getString(_cursorIndexOfId);
                                final String args;
                                args = _cursor.getString(_cursorIndexOfUrl);
                                final String model;
                                model = _cursor.getString(_cursorIndexOfName);
                                final String uri;
                                uri = _cursor.getString(_cursorIndexOfPath);
                                final long uriExpiration;
                                uriExpiration = _cursor.getLong(_cursorIndexOfTotalSize);
                                final String filename;
                                filename = _cursor.getString(_cursorIndexOfMimeType);
                                final String saveDir;
                                saveDir = _cursor.getString(_cursorIndexOfTempPath);
                                final boolean ended;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfFinished);
                                ended = _tmp != 0;
                                final boolean startWhenReady;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(_cursorIndexOfPaused);
                                startWhenReady = _tmp_1 != 0;
                                final int error;
                                error = _cursor.getInt(_cursorIndexOfRetryCount);
                                final long errorCode;
                                errorCode = _cursor.getLong(_cursorIndexOfLastModified);
                                final String errorMessage;
                                errorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                                _item = new DownloadTaskRecord(id, args, model, uri, uriExpiration, filename, saveDir, ended, startWhenReady, error, errorCode, errorMessage);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Closing here on every path keeps repeated emissions from leaving
                            // cursors open while the stream lives.
                            _cursor.close();
                        }
                    }
                });
    }
}
