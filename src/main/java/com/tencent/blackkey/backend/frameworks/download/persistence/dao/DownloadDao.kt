/*
 * Room data access for stored download records: single and bulk upserts each run inside a
 * transaction, and queries read every record or filter by dataId or model.
 */
package com.tencent.blackkey.backend.frameworks.download.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.tencent.blackkey.backend.frameworks.download.persistence.entity.DownloadEntity

import io.reactivex.Flowable

import kotlin.jvm.JvmSuppressWildcards

import common.data.store.room.dao.BaseDao

@SuppressWarnings("unused")
@Dao
abstract class DownloadDao : BaseDao<DownloadEntity> {

    @Transaction
    override fun upsert(entity: DownloadEntity): DownloadEntity {
        super.upsert(entity)
        // Returns the same instance it was given, after the base upsert stores it.
        return entity
    }

    @JvmSuppressWildcards
    @Transaction
    override fun upsertBulk(entities: Collection<DownloadEntity>) {
        super.upsertBulk(entities)
    }

    /**
     * The Flowable emits the whole table again each time it changes.
     */
    @Query("SELECT * FROM DownloadEntity")
    abstract fun query(): Flowable<List<DownloadEntity>>

    /**
     * dataId is the entity's primary key, so this list holds at most one record.
     */
    @Query("SELECT * FROM DownloadEntity WHERE dataId=:dataId")
    abstract fun query(dataId: String): List<DownloadEntity>

    @Query("SELECT * FROM DownloadEntity WHERE model=:model")
    abstract fun queryModel(model: String): Flowable<List<DownloadEntity>>

    /**
     * A dataId with no stored record deletes nothing.
     */
    @Query("DELETE FROM DownloadEntity WHERE dataId=:dataId")
    abstract fun delete(dataId: String)

}
