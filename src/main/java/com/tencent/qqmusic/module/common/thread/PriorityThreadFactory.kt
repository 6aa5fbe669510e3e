package com.tencent.qqmusic.module.common.thread

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Makes the threads of one pool: named "name-N" (N counting from 1), at the given Java thread
 * priority (kept within MIN_PRIORITY..MAX_PRIORITY).
 */
class PriorityThreadFactory @JvmOverloads constructor(
    private val name: String,
    private val priority: Int,
    private val daemon: Boolean = true,
    private val uncaughtHandler: Thread.UncaughtExceptionHandler? = null
) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread = Thread(r, "$name-${count.incrementAndGet()}").also {
        it.isDaemon = daemon
        it.priority = priority.coerceIn(Thread.MIN_PRIORITY, Thread.MAX_PRIORITY)
        if (uncaughtHandler != null) it.uncaughtExceptionHandler = uncaughtHandler
    }
}
