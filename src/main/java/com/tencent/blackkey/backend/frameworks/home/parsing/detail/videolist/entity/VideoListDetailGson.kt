package com.tencent.blackkey.backend.frameworks.home.parsing.detail.videolist.entity

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.VideoItemGson
import java.io.Serializable

/**
 * A video list's detail as the server sends it: the header of its detail names the list, and its
 * videos follow.
 */
class VideoListDetailGson(
        @SerializedName("detail")
        @JvmField val detail: Detail = Detail()
) : Serializable {

    class Detail(
            @SerializedName("header")
            @JvmField val header: Header = Header(),
            @SerializedName("videos")
            @JvmField val videos: List<VideoItemGson> = emptyList()
    ) : Serializable

    class Header(
            @SerializedName("id")
            @JvmField val id: Long = 0L,
            @SerializedName("title")
            @JvmField val title: String = "",
            @SerializedName("picture")
            @JvmField val picture: String = "",
            @SerializedName("desc")
            @JvmField val desc: String = ""
    ) : Serializable
}
