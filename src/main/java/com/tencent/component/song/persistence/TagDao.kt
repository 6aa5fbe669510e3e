package com.tencent.component.song.persistence

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.tencent.component.song.definition.TagEntity
import common.data.store.room.dao.BaseDao

/**
 * The TagEntity rows: looked up by id, written through BaseDao. TagDao_Impl is its Room
 * implementation; the upserts run in one transaction.
 */
@Dao
abstract class TagDao : BaseDao<TagEntity> {

    @Query("SELECT * FROM TagEntity WHERE id=:id LIMIT 1")
    abstract fun query(id: Long): TagEntity?

    @Query("SELECT * FROM TagEntity WHERE `id` IN (:ids)")
    abstract fun query(ids: List<Long>): List<TagEntity>

    @Transaction
    override fun upsert(item: TagEntity): TagEntity = super.upsert(item)

    @Transaction
    override fun upsertBulk(items: Collection<TagEntity>) = super.upsertBulk(items)
}
