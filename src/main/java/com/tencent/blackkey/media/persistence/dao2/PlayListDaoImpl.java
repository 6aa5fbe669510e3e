/*
 * Implements the PlayList store over a Room database with hand-written SQL: the constructor builds
 * one insert, one delete and one update adapter, plus a reusable statement that changes only
 * playIndex. Every public method opens a transaction, calls one adapter or statement, and marks
 * the transaction successful only after that call returns. If the call throws, endTransaction in
 * the finally block rolls the change back. upsert runs the base-class upsert inside the same kind
 * of transaction.
 */
package com.tencent.blackkey.media.persistence.dao2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

import dordara.paradox.data.store.model.PlayList;

public final class PlayListDaoImpl extends PlayListDaoBase {
    /**
     * All transactions come from this database, and every adapter and statement is compiled
     * against it.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertAdapter;

    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    private final SharedSQLiteStatement setPlayIndexStatement;

    public PlayListDaoImpl(RoomDatabase database) {
        this.database = database;
        // With OR IGNORE, a row that would break a constraint is skipped rather than raising an
        // error, and the id-returning calls report -1 for it.
        this.insertAdapter = new EntityInsertionAdapter<PlayList>(database) {
            @Override
            public String createQuery() {
                // nullif stores an id of 0 as NULL, so an unset id is never written as 0; an id of
                // 7 stays 7.
                return "INSERT OR IGNORE INTO `PlayList`(`playSessionId`,`type`,`playIndex`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlayList entity) {
                statement.bindLong(1, entity.getPlaySessionId());
                statement.bindLong(2, entity.getType());
                statement.bindLong(3, entity.getPlayIndex());
                // The id goes in the fourth slot because it is the last column listed in the
                // INSERT.
                statement.bindLong(4, entity.getId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PlayList>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PlayList` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlayList entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        // Slots 4 and 5 both take getId, so the id is written back to itself and the row keeps its
        // key. With OR IGNORE, a constraint conflict skips the row and handle counts 0 for it.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PlayList>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `PlayList` SET `playSessionId` = ?,`type` = ?,`playIndex` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlayList entity) {
                statement.bindLong(1, entity.getPlaySessionId());
                statement.bindLong(2, entity.getType());
                statement.bindLong(3, entity.getPlayIndex());
                statement.bindLong(4, entity.getId());
                statement.bindLong(5, entity.getId());
            }
        };
        // The compiled statement is shared and reused between calls; each user must acquire it and
        // then release it.
        this.setPlayIndexStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE PlayList SET playIndex=? WHERE id=?";
            }
        };
    }

    @Override
    public long[] insertAllGetIds(Collection<PlayList> items) {
        // Returns one row id per item, in the collection's iteration order, with -1 for each item
        // the insert ignored.
        database.beginTransaction();
        try {
            long[] ret = insertAdapter.insertAndReturnIdsArray(items);
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public PlayList upsert(PlayList item) {
        database.beginTransaction();
        try {
            PlayList ret = super.upsert(item);
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insert(PlayList item) {
        database.beginTransaction();
        try {
            long ret = insertAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
            return ret;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(PlayList item) {
        database.beginTransaction();
        try {
            // handle returns the number of rows the UPDATE changed, so the result is 0 when no row
            // has the item's id.
            int result = 0;
            result += updateAdapter.handle(item);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int updatePlayIndex(long playSessionId, int playIndex) {
        // The statement is acquired before the transaction begins and released in finally after
        // the transaction ends, so it is freed for reuse even when execution throws.
        SupportSQLiteStatement stmt = setPlayIndexStatement.acquire();
        database.beginTransaction();
        try {
            stmt.bindLong(1, playIndex);
            // The second value is matched against the id column; for example, arguments (5, 3) set
            // playIndex to 3 on the row whose id is 5.
            stmt.bindLong(2, playSessionId);
            // The result is the count of changed rows, which is 0 when no row matches.
            int r = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return r;
        } finally {
            database.endTransaction();
            setPlayIndexStatement.release(stmt);
        }
    }

    @Override
    public void insertAll(Collection<PlayList> items) {
        database.beginTransaction();
        try {
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(PlayList item) {
        database.beginTransaction();
        try {
            deleteAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(Collection<PlayList> items) {
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
