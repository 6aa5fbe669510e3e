/*
 * Room-backed implementation of the play-list history store: the constructor prepares insert,
 * delete and update statements for the PlayListHistory table, and each write method runs one of
 * them inside its own transaction that rolls back if the statement throws. queryByUserId reads
 * back every row for one user, most recent playTime first, and rebuilds PlayListHistory objects
 * from the same eight columns the insert writes. Delete and update pick their row by the three
 * columns userId, uri and params together.
 */
package com.tencent.component.song.persistence;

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

import org.jetbrains.annotations.NotNull;

public final class PlayListHistoryDaoImpl extends PlayListHistoryDao {

    /**
     * Same object as the SongDatabase given to the constructor, used for transactions and for the
     * read query.
     */
    private final RoomDatabase roomDatabase;

    private final EntityInsertionAdapter<PlayListHistory> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<PlayListHistory> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<PlayListHistory> updateAdapter;

    public PlayListHistoryDaoImpl(@NotNull SongDatabase database) {
        super(database);
        this.roomDatabase = database;
        this.insertionAdapter = new EntityInsertionAdapter<PlayListHistory>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PlayListHistory value) {
                // Placeholders follow the column list in createQuery: userId, uri, params from the
                // payload bytes, title, size from sourceType, pic from subtitle, playTime, and
                // authorName from extra; null values bind SQL NULL, while sourceType and playTime
                // are always bound as numbers.
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                if (value.getUri() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUri());
                }
                if (value.getPayload() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindBlob(3, value.getPayload());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTitle());
                }
                statement.bindLong(5, value.getSourceType());
                if (value.getSubtitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSubtitle());
                }
                statement.bindLong(7, value.getPlayTime());
                if (value.getExtra() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getExtra());
                }
            }

            @Override
            public String createQuery() {
                // OR IGNORE skips a row that breaks a table constraint instead of throwing, so
                // insert and insertAll never overwrite an existing row.
                return "INSERT OR IGNORE INTO `PlayListHistory`(`userId`,`uri`,`params`,`title`,`size`,`pic`,`playTime`,`authorName`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PlayListHistory>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PlayListHistory value) {
                // Only the three match columns are bound; a null among them binds NULL, and since
                // NULL = NULL is not true in SQL, a row with such a value is not matched by this
                // delete.
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                if (value.getUri() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUri());
                }
                if (value.getPayload() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindBlob(3, value.getPayload());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `PlayListHistory` WHERE `userId` = ? AND `uri` = ? AND `params` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PlayListHistory>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PlayListHistory value) {
                // Positions 1 to 8 carry the new values in the same order as the insert, and 9 to
                // 11 repeat userId, uri and payload as the match; because both come from the same
                // object, an update rewrites title, size, pic, playTime and authorName of the row
                // with those three keys and changes nothing when none matches.
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                if (value.getUri() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUri());
                }
                if (value.getPayload() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindBlob(3, value.getPayload());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTitle());
                }
                statement.bindLong(5, value.getSourceType());
                if (value.getSubtitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getSubtitle());
                }
                statement.bindLong(7, value.getPlayTime());
                if (value.getExtra() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getExtra());
                }
                if (value.getUserId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getUserId());
                }
                if (value.getUri() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getUri());
                }
                if (value.getPayload() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindBlob(11, value.getPayload());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `PlayListHistory` SET `userId` = ?,`uri` = ?,`params` = ?,`title` = ?,`size` = ?,`pic` = ?,`playTime` = ?,`authorName` = ? WHERE `userId` = ? AND `uri` = ? AND `params` = ?";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM PlayListHistory WHERE userId = ?";
            }
        };
    }

    // Writes the given rows through the insert statement.
    @Override
    public void insertAll(@NotNull Collection<PlayListHistory> list) {
        this.roomDatabase.beginTransaction();
        try {
            // New rows are added, and rows that conflict with a stored row are skipped. The whole
            // list commits or rolls back together.
            this.insertionAdapter.insert(list);
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @NotNull
    @Override
    public long[] insertAllGetIds(@NotNull Collection<PlayListHistory> list) {
        this.roomDatabase.beginTransaction();
        try {
            // Holds one row id per element, in the list's iteration order.
            long[] arrl = this.insertionAdapter.insertAndReturnIdsArray(list);
            this.roomDatabase.setTransactionSuccessful();
            return arrl;
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @Override
    public long insert(@NotNull PlayListHistory history) {
        this.roomDatabase.beginTransaction();
        try {
            long rowId = this.insertionAdapter.insertAndReturnId(history);
            this.roomDatabase.setTransactionSuccessful();
            return rowId;
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @Override
    public int update(@NotNull PlayListHistory history) {
        this.roomDatabase.beginTransaction();
        try {
            // The count is the number of rows changed, 0 when no row has the same userId, uri and
            // params.
            int n = this.updateAdapter.handle(history);
            this.roomDatabase.setTransactionSuccessful();
            return n;
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @NotNull
    @Override
    public List<PlayListHistory> queryByUserId(String userId) {
        // Newest first: stored play times 100, 300 and 200 come back in the order 300, 200, 100.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM PlayListHistory WHERE userId = ? ORDER BY PlayListHistory.playTime DESC", 1);
        // A null userId binds NULL, and userId = NULL matches no row in SQL, so the result is then
        // an empty list.
        if (userId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, userId);
        }
        Cursor query = this.roomDatabase.query(roomSQLiteQuery);
        try {
            // Indexes are resolved once before the loop; a missing column throws before any row is
            // read.
            int index2 = query.getColumnIndexOrThrow("userId");
            int index3 = query.getColumnIndexOrThrow("uri");
            int index4 = query.getColumnIndexOrThrow("params");
            int index5 = query.getColumnIndexOrThrow("title");
            int index6 = query.getColumnIndexOrThrow("size");
            int index7 = query.getColumnIndexOrThrow("pic");
            int index8 = query.getColumnIndexOrThrow("playTime");
            int index9 = query.getColumnIndexOrThrow("authorName");
            List<PlayListHistory> histories = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                String rowUserId = query.getString(index2);
                String uri = query.getString(index3);
                // The params blob becomes the payload, and the size, pic and authorName columns
                // feed sourceType, subtitle and the last constructor argument, mirroring the
                // insert binding so a row reads back as written.
                byte[] payload = query.getBlob(index4);
                String title = query.getString(index5);
                int sourceType = query.getInt(index6);
                String subtitle = query.getString(index7);
                long playTime = query.getLong(index8);
                String authorName = query.getString(index9);
                histories.add(new PlayListHistory(rowUserId, uri, payload, title, sourceType, subtitle, playTime, authorName));
            }
            return histories;
        } finally {
            // The cursor is closed and the pooled query released even if reading a row throws.
            query.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public void delete(@NotNull PlayListHistory item) {
        this.roomDatabase.beginTransaction();
        try {
            // Removes every row matching all three keys, and is rolled back if the statement
            // throws.
            this.deleteAdapter.handle(item);
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @Override
    public void updateAll(@NotNull Collection<PlayListHistory> list) {
        this.roomDatabase.beginTransaction();
        try {
            // All updates in the collection share one transaction, so none apply if one of them
            // throws.
            this.updateAdapter.handleMultiple(list);
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
        }
    }
}
