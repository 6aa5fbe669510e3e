/*
 * Holds a video's numeric id, type and string id, which Gson reads and writes under the short keys
 * id, vt and vid, and compares them by value.
 */
package com.tencent.component.song.model.json

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VideoInfo : Serializable {
    /**
     * 视频ID，真实的长整型ID
     */
    @SerializedName("id")
    var id: Long = 0

    /**
     * 视频类型
     */
    @SerializedName("vt")
    var videoType: Int = 0

    /**
     * 视频字符串ID
     */
    @Expose
    @SerializedName("vid")
    var videoId: String? = null

    override fun toString(): String {
        return "{id=$id,vid=$videoId}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoInfo) return false

        if (id != other.id) return false
        if (videoType != other.videoType) return false
        if (videoId != other.videoId) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the 64-bit id into 32 bits by xoring its two halves, so id 1L shl 32 yields 1
        // here; equal objects share all three fields and so get the same hash.
        var result = ((id xor (id ushr 32)).toInt())
        result = 31 * result + videoType
        result = 31 * result + (videoId?.hashCode() ?: 0)
        return result
    }
}
