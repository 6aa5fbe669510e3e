/*
 * Room data access for Splash rows: upserts run inside a transaction, and reads return the rows
 * whose time window contains a given date.
 */
package com.tencent.blackkey.frontend.usecase.splash.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.tencent.blackkey.frontend.usecase.splash.persistence.Splash

import java.util.Date

import kotlin.jvm.JvmSuppressWildcards

import common.data.db.room.dao.UpsertDao

@Dao
internal abstract class SplashDao : UpsertDao<Splash> {

    @Transaction
    override fun upsert(obj: Splash): Splash {
        super.upsert(obj)
        return obj
    }

    @Transaction
    @JvmSuppressWildcards
    override fun upsertBulk(obj: Collection<Splash>) {
        return super.upsertBulk(obj)
    }

    /**
     * Both bounds are strict, so a splash that starts or ends exactly at date is left out.
     */
    @Query("SELECT * FROM Splash WHERE startTime < :date AND endTime > :date")
    abstract fun queryValidSplash(date: Date): List<Splash>

    @Query("DELETE FROM Splash")
    abstract fun clear()
}
