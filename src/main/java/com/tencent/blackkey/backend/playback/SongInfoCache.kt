/*
 * Keeps one song id and type value per file format, where the first song seen for a format stays
 * until something else replaces it. Format 601 serves as the default slot, filled through
 * cacheDefaultSong.
 */
package com.tencent.blackkey.backend.playback

import com.tencent.blackkey.migration.isPlayableSong
import com.tencent.component.song.SongHandle

class SongInfoCache {
    companion object {
        const val DEFAULT_SONG_FORMAT = 601
    }

    /**
     * Key is the song's fileFormat; the value pair is (song id, song type value), built as in
     * createEntry.
     */
    private val _cache: HashMap<Int, Pair<Long, Int>> = HashMap<Int, Pair<Long, Int>>()

    val cache: Map<Int, Pair<Long, Int>>
        get() = _cache

    private fun cacheSong(song: SongHandle) {
        _cache[song.fileFormat] = createEntry(song)
    }

    fun cacheIfAbsent(song: SongHandle) {
        // First writer wins: a second song with the same fileFormat leaves the existing entry in
        // place.
        if (_cache[song.fileFormat] == null) {
            cacheSong(song)
        }
    }

    fun createEntry(song: SongHandle): Pair<Long, Int> {
        return Pair<Long, Int>(song.id, song.type.value)
    }

    fun isValidSong(song: SongHandle?): Boolean {
        // True only for a non-null song with a positive fileFormat for which isPlayableSong
        // returns false.
        return song != null &&
            (song.fileFormat.takeIf { it > 0 } ?: return false) > 0 &&
            !isPlayableSong(song)
    }

    /**
     * Caches the given song under [DEFAULT_SONG_FORMAT] unless an entry for it already exists.
     */
    fun cacheDefaultSong(song: SongHandle) {
        if (_cache[DEFAULT_SONG_FORMAT] == null) {
            _cache[DEFAULT_SONG_FORMAT] = Pair(song.id, song.type.value)
        }
    }

    fun hasDefaultSong(): Boolean {
        return _cache.containsKey(DEFAULT_SONG_FORMAT)
    }
}
