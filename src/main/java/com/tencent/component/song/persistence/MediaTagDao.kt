/*
 * Links media ids to tag ids through MediaIdTagId rows and turns a media id's links into tag
 * entities through the tag DAO; upsert stores one link per tag id.
 */
package com.tencent.component.song.persistence

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.tencent.component.song.definition.MediaIdTagId
import com.tencent.component.song.definition.TagEntity
import common.data.store.room.dao.BaseDao

@Dao
@JvmDefaultWithoutCompatibility
abstract class MediaTagDao(private val db: SongDatabase) : BaseDao<MediaIdTagId> {

    @Query("SELECT * FROM MediaIdTagId WHERE mediaId=:mediaId")
    abstract fun queryByMediaId(mediaId: Long): List<MediaIdTagId>

    @Query("SELECT * FROM MediaIdTagId WHERE tagId=:tagId")
    abstract fun queryByTagId(tagId: Long): List<MediaIdTagId>

    open fun queryTagsByMediaId(mediaId: Long): List<TagEntity> {
        return queryByMediaId(mediaId).map { it.tagId }.let {
            db.tagDao().query(it)
        }
    }

    @Transaction
    open fun upsert(mediaId: Long, tagIdList: LongArray) {
        // Only rows for the given pairs are written; nothing here removes other links the media id
        // already has.
        upsertBulk(tagIdList.map { MediaIdTagId(it, mediaId) })
    }
}
