package com.tencent.qqmusic.base.context

import android.content.Context
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool

/**
 * The application context for the network stack's helpers (preferences, connectivity) and their
 * background pool; Net.init sets the context.
 */
object AppContext {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context = context ?: error("AppContext.init has not run")

    private val pool by lazy { PriorityThreadPool("net-bg", 2) }

    /** The pool for the network helpers' background work (state refreshes). */
    @JvmStatic
    fun getScheduler(): PriorityThreadPool = pool
}
