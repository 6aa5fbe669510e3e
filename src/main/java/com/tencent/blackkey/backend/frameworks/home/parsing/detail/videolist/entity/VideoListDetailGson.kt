package com.tencent.blackkey.backend.frameworks.home.parsing.detail.videolist.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A video list's detail as the server sends it; the header of its detail names the list.
 */
class VideoListDetailGson(
        @SerializedName("detail")
        @JvmField val detail: Detail = Detail()
) : Serializable {

    class Detail(
            @SerializedName("header")
            @JvmField val header: Header = Header()
    ) : Serializable

    class Header(
            @SerializedName("id")
            @JvmField val id: Long = 0L
    ) : Serializable
}
