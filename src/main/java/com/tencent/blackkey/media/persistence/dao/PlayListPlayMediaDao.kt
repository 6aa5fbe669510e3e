/*
 * Room DAO for the join rows that put a media item at a position in a play list. It reads those
 * rows in position order, either all of them or one page, and can clear every row of a list.
 */
package com.tencent.blackkey.media.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import kotlin.jvm.JvmSuppressWildcards

import common.data.store.room.dao.BaseDao

import dordara.paradox.data.store.model.relation.PlayListPlayMedia

@Dao
abstract class PlayListPlayMediaDao : BaseDao<PlayListPlayMedia> {

    @Transaction
    override fun upsert(playMedia: PlayListPlayMedia): PlayListPlayMedia {
        super.upsert(playMedia)
        return playMedia
    }

    @Transaction
    override fun upsertBulk(playMediaList: @JvmSuppressWildcards Collection<PlayListPlayMedia>) =
        super.upsertBulk(playMediaList)

    /**
     * Returns the number of deleted rows; upsertPlayList calls this before it writes fresh
     * positions.
     */
    @Query("DELETE FROM PlayListPlayMedia WHERE playListId=:playListId")
    abstract fun delete(playListId: Long): Int

    @Query("SELECT * FROM PlayListPlayMedia WHERE playListId=:playListId ORDER BY playMediaIndexInList ASC")
    abstract fun queryOrderByIndesAsc(playListId: Long): List<PlayListPlayMedia>

    /**
     * The offset skips rows in position order, not position values: limit 10 with offset 3 returns
     * the fourth to thirteenth rows.
     */
    @Query("SELECT * FROM PlayListPlayMedia WHERE playListId=:playListId ORDER BY playMediaIndexInList ASC LIMIT :limit OFFSET :offset")
    abstract fun queryOrderByIndesAsc(playListId: Long, limit: Int, offset: Int): List<PlayListPlayMedia>
}
