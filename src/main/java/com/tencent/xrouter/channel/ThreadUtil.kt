package com.tencent.xrouter.channel

import android.os.Handler
import android.os.Looper

/**
 * Hands the channels' replies to the main thread, where Flutter results must be sent.
 */
object ThreadUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Always queued, even when called on the main thread. */
    @JvmStatic
    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    /** Runs at once on the main thread, else queued to it. */
    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }
}
