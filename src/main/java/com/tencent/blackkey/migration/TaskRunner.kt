package com.tencent.blackkey.migration

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs tasks off the caller's thread, one at a time in the order they were handed in, so that the
 * audio visualizer is never created and released at the same time.
 */
object TaskRunner {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "TaskRunner").apply { isDaemon = true }
    }

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
