/*
 * Room DAO for play counts that reads one song's row or every row, and runs the inherited upserts
 * inside Room transactions.
 */
package com.tencent.component.song.persistence

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import common.data.store.room.dao.BaseDao as UpsertDao

@Dao
abstract class PlaySongTimesDao : UpsertDao<PlaySongTimes> {

    /**
     * Returns null when no row has this songKey.
     */
    @Query("SELECT * FROM PlaySongTimes WHERE songKey=:songKey LIMIT 1")
    abstract fun query(songKey: Long): PlaySongTimes?

    @Query("SELECT * FROM PlaySongTimes")
    abstract fun queryAll(): List<PlaySongTimes>

    @Transaction
    override fun upsert(times: PlaySongTimes): PlaySongTimes {
        super.upsert(times)
        // Returns the argument as passed, not a row read back from the table.
        return times
    }

    @Transaction
    @JvmSuppressWildcards
    override fun upsertBulk(times: Collection<PlaySongTimes>) {
        super.upsertBulk(times)
    }

}
