/*
 * Room access for stored statistic rows keyed by dataId, with upserts run inside transactions.
 */
package com.tencent.blackkey.backend.statistic.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import io.reactivex.Flowable

import kotlin.jvm.JvmSuppressWildcards

import common.data.db.room.dao.UpsertDao

@Dao
abstract class StatisticDao : UpsertDao<StatisticEntity> {
    @Query("SELECT * FROM StatisticEntity")
    abstract fun query(): Flowable<List<StatisticEntity>>

    /**
     * dataId is the primary key, so this list holds at most one row.
     */
    @Query("SELECT * FROM StatisticEntity WHERE dataId=:dataId")
    abstract fun query(dataId: String): List<StatisticEntity>

    @Query("DELETE FROM StatisticEntity WHERE dataId=:dataId")
    abstract fun delete(dataId: String)

    /**
     * Wraps the inherited upsert in a transaction and hands back the same instance it was given.
     */
    @Transaction
    override fun upsert(value: StatisticEntity): StatisticEntity {
        super.upsert(value)
        return value
    }

    @Transaction
    @JvmSuppressWildcards
    override fun upsertBulk(values: Collection<StatisticEntity>) {
        super.upsertBulk(values)
    }
}
