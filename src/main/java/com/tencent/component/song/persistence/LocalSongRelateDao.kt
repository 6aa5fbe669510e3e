/*
 * Keeps the local song list: insert saves each song through the song DAO and then its relation
 * row, delete removes relation rows only, and query joins songs back newest first.
 */
package com.tencent.component.song.persistence

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.tencent.component.song.Song
import com.tencent.component.song.SongInfo
import common.data.store.room.dao.BaseDao

@Dao
abstract class LocalSongRelateDao(private val _db: SongDatabase) : BaseDao<LocalSongRelate> {

    fun insert(song: SongInfo) = insert(listOf(song))

    @Transaction
    open fun insert(songs: List<SongInfo>) {
        val songDao = _db.songDao
        // Each song gets the start time plus its index, so within one batch later songs get higher
        // orders and sort first.
        var time = System.currentTimeMillis()
        songs.forEach {
            songDao.upsert(it)
            upsert(LocalSongRelate(it.key(), time++))
        }
    }

    @Transaction
    open fun delete(songs: List<SongInfo>) {
        songs.forEach { delete(LocalSongRelate(it.key(), 0)) }
    }

    /**
     * Rows whose songId is not above zero are left out of the result.
     */
    @Query("SELECT song.* FROM song INNER JOIN localsongrelate ON song.songKey = localsongrelate.local_song_key WHERE song.songId > 0 ORDER BY localsongrelate.`local_order` DESC")
    internal abstract fun query0(): List<Song>

    fun query(): List<SongInfo> = query0().map { SongInfo(it) }
}
