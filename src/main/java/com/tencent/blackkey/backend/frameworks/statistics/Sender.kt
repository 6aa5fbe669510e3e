/*
 * Uploads serialized statistics content and reports the outcome through SendCallback success or
 * failure.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import android.content.Context

interface Sender {
    interface SendCallback{
        fun onSucceed()

        fun onFailed()
    }

    fun send(context: Context, content: String, cb: SendCallback)
}
