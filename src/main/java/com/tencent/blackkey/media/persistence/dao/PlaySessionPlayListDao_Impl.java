/*
 * Stores links between a play session and a playlist, one row per link holding the two ids, and
 * every statement finds a row by that pair. Room insert, delete and update adapters built in the
 * constructor bind the two public fields of each link. Each write method wraps its adapter call,
 * or the base-class upsert, in a transaction on the shared RoomDatabase.
 */
package com.tencent.blackkey.media.persistence.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

import dordara.paradox.data.store.model.relation.PlaySessionPlayList;

@SuppressWarnings("unchecked")
public final class PlaySessionPlayListDao_Impl extends PlaySessionPlayListDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfPlaySessionPlayList;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlaySessionPlayList;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaySessionPlayList;

    public PlaySessionPlayListDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaySessionPlayList = new EntityInsertionAdapter<PlaySessionPlayList>(__db) {
            @Override
            public String createQuery() {
                // Unlike the entity tables, both ids are bound as given, so a 0 is stored as 0. A
                // pair that breaks a constraint is skipped rather than raising an error.
                return "INSERT OR IGNORE INTO `PlaySessionPlayList`(`playSessionId`,`playListId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaySessionPlayList value) {
                stmt.bindLong(1, value.playSessionId);
                stmt.bindLong(2, value.playListId);
            }
        };
        this.__deletionAdapterOfPlaySessionPlayList = new EntityDeletionOrUpdateAdapter<PlaySessionPlayList>(__db) {
            @Override
            public String createQuery() {
                // Both ids must match, so deleting one link leaves the session's other playlists
                // and the playlist's other sessions in place.
                return "DELETE FROM `PlaySessionPlayList` WHERE `playSessionId` = ? AND `playListId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaySessionPlayList value) {
                stmt.bindLong(1, value.playSessionId);
                stmt.bindLong(2, value.playListId);
            }
        };
        this.__updateAdapterOfPlaySessionPlayList = new EntityDeletionOrUpdateAdapter<PlaySessionPlayList>(__db) {
            @Override
            public String createQuery() {
                // The SET values come from the same two fields as the WHERE values, so a matched
                // row is rewritten with the ids it already has. The count that is returned still
                // shows how many rows hold that pair.
                return "UPDATE OR IGNORE `PlaySessionPlayList` SET `playSessionId` = ?,`playListId` = ? WHERE `playSessionId` = ? AND `playListId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaySessionPlayList value) {
                stmt.bindLong(1, value.playSessionId);
                stmt.bindLong(2, value.playListId);
                stmt.bindLong(3, value.playSessionId);
                stmt.bindLong(4, value.playListId);
            }
        };
    }

    @Override
    public void deleteBulk(Collection<PlaySessionPlayList> targets) {
        __db.beginTransaction();
        try {
            // All deletions share one transaction, so an exception partway through rolls back the
            // links already removed.
            __deletionAdapterOfPlaySessionPlayList.handleMultiple(targets);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] insertBulk(Collection<PlaySessionPlayList> insertBulk) {
        long[] _result;

        __db.beginTransaction();
        try {
            // Returns one id per link, in iteration order; a link skipped by INSERT OR IGNORE
            // yields -1.
            _result = __insertionAdapterOfPlaySessionPlayList.insertAndReturnIdsArray(insertBulk);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

        return _result;
    }

    @Override
    public void updateBulk(Collection<PlaySessionPlayList> updateBulk) {
        __db.beginTransaction();
        try {
            // Each link is matched by its own pair inside one transaction; a pair with no row
            // changes nothing and raises no error.
            __updateAdapterOfPlaySessionPlayList.handleMultiple(updateBulk);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void upsertBulk(Collection<PlaySessionPlayList> upsertBulk) {
        __db.beginTransaction();
        try {
            // The base-class upsert runs inside this transaction, so any statements it issues on
            // this database commit or roll back together.
            super.upsertBulk(upsertBulk);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(PlaySessionPlayList delete) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfPlaySessionPlayList.handle(delete);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(PlaySessionPlayList insert) {
        long _result;
        __db.beginTransaction();
        try {
            // Returns the new row id, or -1 when the pair was skipped because of a conflict.
            _result = __insertionAdapterOfPlaySessionPlayList.insertAndReturnId(insert);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _result;
    }

    @Override
    public int update(PlaySessionPlayList update) {
        int _total = 0;
        __db.beginTransaction();
        try {
            int _tmp;
            // The result is the number of rows that hold this pair, which is 0 when the link does
            // not exist.
            _tmp = __updateAdapterOfPlaySessionPlayList.handle(update);
            _total += _tmp;
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _total;
    }

    @Override
    public PlaySessionPlayList upsert(PlaySessionPlayList upsert) {
        PlaySessionPlayList _result;
        __db.beginTransaction();
        try {
            _result = super.upsert(upsert);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _result;
    }
}
