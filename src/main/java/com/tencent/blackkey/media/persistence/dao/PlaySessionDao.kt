/*
 * Room DAO for PlaySession rows: it loads or deletes one session by id and runs the inherited
 * upserts in a transaction.
 */
package com.tencent.blackkey.media.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import kotlin.jvm.JvmSuppressWildcards

import common.data.store.room.dao.BaseDao

import dordara.paradox.data.store.model.PlaySession

@Dao
abstract class PlaySessionDao : BaseDao<PlaySession> {

    @Transaction
    override fun upsert(playSession: PlaySession): PlaySession {
        super.upsert(playSession)
        // Returns the argument itself.
        return playSession
    }

    @Transaction
    override fun upsertBulk(playSessionList: @JvmSuppressWildcards Collection<PlaySession>) =
        super.upsertBulk(playSessionList)

    /**
     * Returns null when no session has this id; getPlaySession then returns null too.
     */
    @Query("SELECT * FROM PlaySession WHERE id=:sessionId")
    abstract fun query(sessionId: Long): PlaySession?

    @Query("DELETE FROM PlaySession WHERE id=:sessionId")
    abstract fun delete(sessionId: Long)
}
