/*
 * Room DAO for PlayList rows: it sets a list's play position by id, loads one list by id, and runs
 * the inherited upserts inside a transaction.
 */
package com.tencent.blackkey.media.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import kotlin.jvm.JvmSuppressWildcards

import common.data.store.room.dao.BaseDao

import dordara.paradox.data.store.model.PlayList

@Dao
abstract class PlayListDao : BaseDao<PlayList> {

    @Query("UPDATE PlayList SET playIndex=:index WHERE id=:playListId")
    abstract fun updateIndex(playListId: Long, index: Int): Int

    @Transaction
    override fun upsert(playMedia: PlayList): PlayList {
        super.upsert(playMedia)
        // Returns the argument itself, not a row read back from the table.
        return playMedia
    }

    @Transaction
    override fun upsertBulk(playMediaList: @JvmSuppressWildcards Collection<PlayList>) =
        super.upsertBulk(playMediaList)

    @Query("SELECT * FROM PlayList WHERE id=:id")
    abstract fun query(id: Long): PlayList?
}
