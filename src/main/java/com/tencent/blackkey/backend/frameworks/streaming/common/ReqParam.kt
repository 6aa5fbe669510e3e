/*
 * The JSON key names that ReqGson's SerializedName annotations map its fields to; renaming one
 * changes the request the server receives.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

internal object ReqParam {

    internal const val UIN = "uin"
    internal const val GUID = "guid"
    internal const val SONG_MID = "songmid"
    internal const val SONG_TYPE = "songtype"
    internal const val FILE_NAME = "filename"
    internal const val DOWNLOAD_FROM = "downloadfrom"
    internal const val CTX = "ctx"
    internal const val SCENE = "scene"
}
