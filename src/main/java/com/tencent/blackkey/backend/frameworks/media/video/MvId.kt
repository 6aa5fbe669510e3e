package com.tencent.blackkey.backend.frameworks.media.video

import android.net.Uri

/**
 * Identity of one MV: its id and type. key packs both the way MvInfo keys do (MvInfo.key), so a
 * download's stored key and an MV uri's id and type parameters name the same MV.
 */
data class MvId(val id: Long, val type: MvType) {

    val key: Long
        get() = MvInfo.key(id, type.value)

    companion object {
        @JvmStatic
        fun fromKey(key: Long): MvId = MvId(MvInfo.getWatchId(key), MvInfo.getWatchType(key))

        /**
         * Reads the "id" and "type" query parameters that MV uris carry; throws when either is
         * missing or not a number.
         */
        @JvmStatic
        fun fromUri(uri: Uri): MvId = MvId(
            uri.getQueryParameter("id")!!.toLong(),
            MvType.of(uri.getQueryParameter("type")!!.toInt())
        )
    }
}
