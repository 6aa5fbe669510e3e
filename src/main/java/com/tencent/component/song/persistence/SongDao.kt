/*
 * Gives Room data access to the Song table and adds upsert helpers on top of the generated insert,
 * update, query and delete calls. Inserts use IGNORE, so an existing key yields row id -1 instead
 * of an error, and saveSong and saveSongs then update those songs. Lookups wrap each loaded Song
 * in a SongHandle, and inserts of handles unwrap them first.
 */
package com.tencent.component.song.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tencent.component.song.Song
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongSource
import kotlin.jvm.JvmSuppressWildcards

@Dao
abstract class SongDao(private val db: SongDatabase) {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(song: Song): Long

    @Update
    abstract fun update(song: Song): Int


    @Query("SELECT * FROM `Song` WHERE `songKey`= :key LIMIT 1")
    abstract fun loadSong(key: Long): Song?

    @Query("SELECT * FROM `Song` WHERE `songKey`= :key and`source`= :source LIMIT 1")
    abstract fun loadSongOfType(key: Long, source: SongSource): Song?

    @Query("SELECT * FROM `Song` WHERE `songKey` IN (:keys)")
    abstract fun loadSongs(keys: LongArray): List<Song>

    @Update
    abstract fun updateAll(songs: @JvmSuppressWildcards Collection<Song>)

    @Query("DELETE FROM `Song` WHERE `songKey`=:key")
    abstract fun removeByKey(key: String)

    /**
     * Clears the path by storing an empty string, not SQL NULL, on every row that has that exact
     * path.
     */
    @Query("UPDATE song SET localPath= \"\" WHERE localPath=:localPath")
    abstract fun updateFilePathToNull(localPath: String)

    /**
     * The songs whose local files at these paths were deleted keep their rows without a file.
     */
    fun delete(paths: List<String>) {
        for (path in paths) {
            updateFilePathToNull(path)
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAll(songs: @JvmSuppressWildcards Collection<Song>): LongArray

    /**
     * The insert and the fallback update share one transaction, so they commit together;
     * endTransaction in finally rolls back if either throws before setTransactionSuccessful.
     */
    private fun saveSong(song: Song) {
        try {
            db.beginTransaction()
            val id = this.insert(song)
            if (id == -1L) {
                update(song)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun findSongWrapperOfType(key: Long, source: SongSource): SongHandle? {
        val song = loadSongOfType(key, source)
        return if (song == null) {
            null
        } else {
            SongHandle(song)
        }
    }

    /**
     * 插入歌曲，已存在的歌曲改为更新
     */
    @JvmSuppressWildcards
    fun saveSongs(songs: Collection<Song>) {
        // Ids come back in the collection's iteration order, one per song.
        val ids = insertAll(songs)
        var count = 0
        for (id in ids) {
            if (id == -1L) {
                count++
            }
        }
        val existing = ArrayList<Song>(count)
        var i = 0
        // Walks the songs in the same order as the ids. For songs A, B and C where only B exists,
        // ids are [n, -1, m] and existing holds only B.
        for (song in songs) {
            if (ids[i] == -1L) {
                existing.add(song)
            }
            i++
        }
        updateAll(existing)
    }


    fun findSongWrapper(key: Long): SongHandle? {
        val song = loadSong(key)
        return if (song == null) {
            null
        } else {
            SongHandle(song)
        }
    }

    fun findSongWrappers(keys: LongArray): List<SongHandle> {
        // Keys with no row are simply absent, so the result can be shorter than keys.
        val songs = loadSongs(keys)
        val wrappers = ArrayList<SongHandle>(songs.size)
        for (song in songs) {
            wrappers.add(SongHandle(song))
        }
        return wrappers
    }

    @JvmSuppressWildcards
    fun insertSongWrappers(wrappers: Collection<SongHandle>) {
        val songs = ArrayList<Song>(wrappers.size)
        for (wrapper in wrappers) {
            songs.add(wrapper.song)
        }
        saveSongs(songs)
    }

    /**
     * 增量歌曲信息
     */
    fun insertSongWrapper(wrapper: SongHandle) {
        saveSong(wrapper.song)
    }

    fun removeAllByKeys(keys: List<String>) {
        // All deletes run in one transaction, so a failure leaves none of them applied.
        db.runInTransaction(Runnable {
            for (k in keys) {
                removeByKey(k)
            }
        })
    }
}
