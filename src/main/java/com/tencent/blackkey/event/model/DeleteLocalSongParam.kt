/*
 * Gson-mapped payload for deleting local songs, with value-based equality.
 */
package com.tencent.blackkey.event.model

import com.google.gson.annotations.SerializedName
import com.tencent.component.song.model.json.SongInfo

internal class DeleteLocalSongParam {
    @SerializedName("songs")
    private val songs: List<SongInfo>? = null

    /**
     * Stays 0 when the JSON omits the field. Only 1 counts as true in isDelFile; any other number,
     * including 2, means false.
     */
    @SerializedName("isDelFile")
    private val isDelFile: Int = 0

    fun getSongs(): List<SongInfo>? {
        return songs
    }

    fun isDelFile(): Boolean {
        return isDelFile == 1
    }

    override fun toString(): String {
        return "DeleteLocalSongParam(songs=$songs, isDelFile=$isDelFile)"
    }

    override fun hashCode(): Int {
        // A null song list hashes as 0, matching equals, which treats two null lists as equal.
        return 31 * (songs?.hashCode() ?: 0) + isDelFile.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteLocalSongParam) return false

        if (songs != other.songs) return false
        if (isDelFile != other.isDelFile) return false

        return true
    }
}
