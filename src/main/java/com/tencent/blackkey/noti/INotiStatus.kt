/*
 * Serializable status carrying visibility and data; by default no NotiStatusEvent suppresses it.
 */
package com.tencent.blackkey.noti

import java.io.Serializable

interface INotiStatus<DATA : Serializable> : Serializable {
    val visible: Boolean
    val data: DATA

    fun isSuppressed(event: NotiStatusEvent): Boolean = false
}
