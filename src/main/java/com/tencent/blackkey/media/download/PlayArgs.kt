/*
 * Carries a media item's key, id, type, provider and URI, plus extras stored one per runtime class
 * and fetched by that class.
 */
package com.tencent.blackkey.media.download

import android.net.Uri

data class PlayArgs(
    val key: Long,
    val id: Long,
    val type: Int,
    val provider: String?,
    val uri: Uri?
) {
    private val extras = HashMap<Class<*>, Any>()
    fun putExtra(o: Any) {
        extras[o::class.java] = o
    }

    fun <T> getExtra(c: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[c] as? T
    }
}
