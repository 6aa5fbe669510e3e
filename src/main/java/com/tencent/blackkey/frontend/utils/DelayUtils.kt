package com.tencent.blackkey.frontend.utils

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Runs a task on the main thread, now (posted) or after a delay in milliseconds. The forms that
 * take a context take the caller's; the task is not tied to it.
 */
object DelayUtils {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun runDelayed(delay: Long, task: Runnable) {
        handler.postDelayed(task, delay)
    }

    @JvmStatic
    fun runDelayed(context: Context?, delay: Long, task: Runnable) = runDelayed(delay, task)

    @JvmStatic
    fun postDelayed(context: Context?, delay: Long, task: Runnable) = runDelayed(delay, task)

    @JvmStatic
    fun delay(context: Context?, delay: Long, task: Runnable) = runDelayed(delay, task)
}
