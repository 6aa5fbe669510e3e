/*
 * Keeps the song-relation table in step with ordered lists of song keys for one owner (uin, id and
 * belong type). Bulk inserts and deletes run inside one database transaction and go through the
 * Store operations. Subclasses supply the row-level writes and the two read queries.
 */
package com.tencent.component.song.persistence;

import app.store.Store;

import java.util.List;

public abstract class SongRelateDaoBase implements Store<SongRelate>
{

    /**
     * Used only to open and close the transactions that group the bulk writes below.
     */
    private final SongDatabase database;

    public SongRelateDaoBase(SongDatabase database)
    {
        this.database = database;
    }

    /**
     * Hands the row to the Store upsert helper and returns the same object it was given.
     */
    public SongRelate insertAndReturn(SongRelate item)
    {
        Store.UpsertHelper.upsert(this, item);
        return item;
    }

    /**
     * Stores one row per key, all with the same owner, status and modify status; a null
     * modifyStatus is stored as MODIFY_STATUS_NULL's ordinal. The rows commit together, only when every
     * insert succeeds.
     */
    public final long insertAll(final String relateUin, final long relateId,
                                final SongBelongType relateType, final List<Long> relateSongKeys,
                                final int relateStatus, final ModifyStatus modifyStatus) {
        // Each insertAndReturn call below opens its own transaction, which nests inside this one.
        database.beginTransaction();
        try {
            // each following key gets an order one lower, so the list order is kept
            long order = System.currentTimeMillis();
            for (long relateSongKey : relateSongKeys) {
                insertAndReturn(new SongRelate(relateUin, relateId, relateType, relateSongKey, order--,
                        relateStatus, modifyStatus != null ? modifyStatus.ordinal() : ModifyStatus.MODIFY_STATUS_NULL.ordinal(),
                        ""));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // This counts the keys passed in, not rows read back from the database.
        return relateSongKeys.size();
    }

    /**
     * Only the four key fields matter for matching, so the order, status and modifyStatus values
     * passed here are placeholders.
     */
    public final void deleteSongKeys(final String relateUin, final long relateId,
                                     final SongBelongType relateType, final List<Long> relateSongKeys) {
        database.beginTransaction();
        try {
            for (long relateSongKey : relateSongKeys) {
                delete(new SongRelate(relateUin, relateId, relateType, relateSongKey, 0L, 0,
                        ModifyStatus.MODIFY_STATUS_NULL.ordinal(), ""));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public abstract int countRelates(String relateUin, long relateSongKey, long relateId,
                                     SongBelongType relateType, int[] relateStatus);
    public abstract List<Long> getSongKeys(String uin, long relateId, SongBelongType relateType,
                                           int[] status, int modifyStatus);
}
