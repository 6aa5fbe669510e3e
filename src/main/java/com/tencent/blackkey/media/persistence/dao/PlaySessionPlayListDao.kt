/*
 * Room DAO for the rows that link a play session to its play lists. Only the upserts are declared
 * here, each wrapped in a transaction; MediaPlayDao also uses the inherited insert and delete.
 */
package com.tencent.blackkey.media.persistence.dao

import androidx.room.Dao
import androidx.room.Transaction

import kotlin.jvm.JvmSuppressWildcards

import common.data.store.room.dao.BaseDao

import dordara.paradox.data.store.model.relation.PlaySessionPlayList

@Dao
abstract class PlaySessionPlayListDao : BaseDao<PlaySessionPlayList> {

    @Transaction
    override fun upsert(playSessionId: PlaySessionPlayList): PlaySessionPlayList {
        super.upsert(playSessionId)
        return playSessionId
    }

    @Transaction
    override fun upsertBulk(playSessionIdList: @JvmSuppressWildcards Collection<PlaySessionPlayList>) =
        super.upsertBulk(playSessionIdList)
}
