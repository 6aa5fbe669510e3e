/*
 * Reads and clears play-list history per user, with the newest play time first.
 */
package com.tencent.component.song.persistence

import androidx.room.Dao
import androidx.room.Query
import common.data.store.room.dao.BaseDao

@Dao
abstract class PlayListHistoryDao(val db: SongDatabase) : BaseDao<PlayListHistory> {

    @Query("SELECT * FROM PlayListHistory WHERE userId = :userId ORDER BY PlayListHistory.playTime DESC")
    abstract fun queryByTimeDesc(userId: String): List<PlayListHistory>

    /**
     * The limit caps the number of rows after the newest-first sort.
     */
    @Query("SELECT * FROM PlayListHistory WHERE userId = :userId ORDER BY PlayListHistory.playTime DESC LIMIT :limit")
    abstract fun queryByTimeDesc(userId: String, limit: Int): List<PlayListHistory>

    /**
     * Removes only the rows of the given user.
     */
    @Query("DELETE FROM PlayListHistory WHERE userId = :userId")
    abstract fun clearAll(userId: String)
}
