/*
 * Play request values, plus extras stored one per class.
 */
package com.tencent.blackkey.media.player

import android.net.Uri

data class PlayArgs(val key: Long, val id: Long, val type: Int, val provider: String, val uri: Uri) {

    /**
     * Because this is declared in the body, equals, hashCode, toString and copy ignore it, and a
     * copy starts with no extras.
     */
    private val extras = HashMap<Class<*>, Any>()

    fun <T: Any> getExtra(clazz: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return extras[clazz] as? T
    }

    fun putExtra(extra: Any) {
        extras[extra.javaClass] = extra
    }
}
