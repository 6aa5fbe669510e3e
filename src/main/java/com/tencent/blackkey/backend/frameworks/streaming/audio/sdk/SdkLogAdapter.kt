/*
 * Forwards the player SDK's logging interface to the app logger L. Most calls keep their level,
 * while both a overloads go to error.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.sdk

import android.util.Log
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusic.mediaplayer.k_2

internal class SdkLogAdapter : k_2 {
    override fun d(tag: String, msg: String) {
        L.d(tag, msg)
    }

    override fun e(tag: String, msg: String) {
        L.e(tag, msg)
    }

    override fun w(tag: String, msg: String) {
        L.w(tag, msg)
    }

    override fun e(tag: String, msg: String, tr: Throwable) {
        L.e(tag, tr, msg)
    }

    override fun i(tag: String, msg: String) {
        L.i(tag, msg)
    }

    /**
     * The format and arguments are passed through unchanged for L to apply.
     */
    override fun a(tag: String, format: String, vararg args: Any) {
        L.e(tag, format, *args)
    }

    override fun a(tag: String, tr: Throwable) {
        L.e(tag, tr, "")
    }

    override fun i(tag: String, msg: String, tr: Throwable) {
        // The stack trace is appended to the message text because this L.i call takes no
        // throwable.
        L.i(tag, "$msg. strack: \n" + Log.getStackTraceString(tr))
    }
}
