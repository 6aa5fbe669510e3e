/*
 * Holds the Gson-mapped songs to delete plus an integer flag for deleting files.
 */
package com.tencent.blackkey.backend.api.entities

import com.google.gson.annotations.SerializedName
import com.tencent.component.song.remotesource.entity.SongInfoGson

data class DeleteLocalSongParam(@SerializedName("songs") val songs: List<SongInfoGson>, @SerializedName("isDelFile") val isDelFile: Int) {
    /**
     * Only 1 counts as true; 0 or any other number gives false.
     */
    fun isDelFile()
        = isDelFile == 1
}
