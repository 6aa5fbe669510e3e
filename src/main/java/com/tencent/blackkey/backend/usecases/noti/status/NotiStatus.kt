/*
 * Models notification states as a closed set of serializable values, each carrying a typed payload
 * and a visibility flag. No state suppresses events except CheckedBefore.
 */
package com.tencent.blackkey.backend.usecases.noti.status

import com.tencent.blackkey.noti.INotiStatus
import com.tencent.blackkey.noti.NotiStatusEvent
import java.io.Serializable

sealed class NotiStatus<T : Serializable> : INotiStatus<T>, Serializable {

    override fun isSuppressed(event: NotiStatusEvent): Boolean = false

    object Show : NotiStatus<Int>() {
        override val data = 0
        override val visible = true
    }

    data class NumberUpdate(override val data: Int) : NotiStatus<Int>() {
        override val visible = true
    }

    data class ShowText(override val data: String) : NotiStatus<String>() {
        override val visible = true
    }

    data class CheckedBefore(override val data: Long = System.currentTimeMillis()) : NotiStatus<Long>() {
        override val visible = false

        /**
         * Strict comparison: with data 1000, an event at 999 is suppressed but one at 1000 is not.
         */
        override fun isSuppressed(event: NotiStatusEvent) = event.timestamp < data
    }

    object Gone : NotiStatus<String>() {
        override val data = ""
        override val visible = false
    }
}
