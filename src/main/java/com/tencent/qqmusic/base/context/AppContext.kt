package com.tencent.qqmusic.base.context

import android.content.Context

/**
 * The application context for the network stack's helpers (preferences, connectivity); Net.init
 * sets it.
 */
object AppContext {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun get(): Context = context ?: error("AppContext.init has not run")
}
