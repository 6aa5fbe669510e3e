/*
 * Room DAO for PlayMedia rows: it loads one row by id, loads all rows, finds one row by URI
 * pattern, and runs the inherited upserts in a transaction.
 */
package com.tencent.blackkey.media.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import kotlin.jvm.JvmSuppressWildcards

import common.data.store.room.dao.BaseDao

import dordara.paradox.data.store.model.PlayMediaEntity

@Dao
abstract class PlayMediaDao : BaseDao<PlayMediaEntity> {

    @Transaction
    override fun upsert(playMedia: PlayMediaEntity): PlayMediaEntity {
        super.upsert(playMedia)
        return playMedia
    }

    @Transaction
    override fun upsertBulk(playMedia: @JvmSuppressWildcards Collection<PlayMediaEntity>) =
        super.upsertBulk(playMedia)

    @Query("SELECT * FROM PlayMedia WHERE id=:id")
    abstract fun query(id: Int): PlayMediaEntity?

    @Query("SELECT * FROM PlayMedia")
    abstract fun queryAll(): List<PlayMediaEntity>

    /**
     * The argument is a LIKE pattern, so % and _ act as wildcards; when several rows match, Room
     * returns the first.
     */
    @Query("SELECT * FROM PlayMedia WHERE uri LIKE :uri")
    abstract fun findFirstPlayMedia(uri: String): PlayMediaEntity?
}
