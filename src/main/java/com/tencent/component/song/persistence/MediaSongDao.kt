/*
 * Maps media ids to song keys through MediaIdSongKey rows and turns a media id's links into full
 * songs through the song DAO; upsert writes one link row per key for a media id.
 */
package com.tencent.component.song.persistence

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.tencent.component.song.Song
import com.tencent.component.song.definition.MediaIdSongKey
import common.data.store.room.dao.BaseDao

@Dao
@JvmDefaultWithoutCompatibility
abstract class MediaSongDao(private val db: SongDatabase) : BaseDao<MediaIdSongKey> {

    @Query("SELECT * FROM MediaIdSongKey WHERE mediaId=:mediaId")
    abstract fun queryByMediaId(mediaId: Long): List<MediaIdSongKey>

    @Query("SELECT * FROM MediaIdSongKey WHERE songKey=:songKey")
    abstract fun queryBySongKey(songKey: Long): List<MediaIdSongKey>

    open fun querySongsByMediaId(mediaId: Long): List<Song> {
        // The linked keys are gathered into a LongArray so loadSongs fetches every linked song in
        // a single call.
        return queryByMediaId(mediaId).map { it.songKey }.toLongArray().let {
            db.songDao.loadSongs(it)
        }
    }

    @Transaction
    open fun upsert(mediaId: Long, songKeyList: LongArray) {
        upsertBulk(songKeyList.map { MediaIdSongKey(it, mediaId) })
    }
}
