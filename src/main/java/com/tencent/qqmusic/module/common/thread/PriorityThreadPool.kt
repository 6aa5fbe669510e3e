package com.tencent.qqmusic.module.common.thread

import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * A thread pool whose queued jobs run by priority (UI first, then HIGH, NORMAL, LOW, IDLE), first come
 * first served within one priority. The network stack runs its requests and DNS work on these.
 */
class PriorityThreadPool(private val executor: ThreadPoolExecutor) {

    /**
     * A pool of [poolSize] threads named "name-N"; [threadPriority] is an offset from the normal
     * thread priority.
     */
    @JvmOverloads
    constructor(
        name: String,
        poolSize: Int,
        threadPriority: Int = 0,
        daemon: Boolean = true,
        uncaughtHandler: Thread.UncaughtExceptionHandler? = null
    ) : this(ThreadPoolExecutor(
        poolSize, poolSize, 60L, TimeUnit.SECONDS, PriorityBlockingQueue<Runnable>(),
        PriorityThreadFactory(name, Thread.NORM_PRIORITY + threadPriority.coerceIn(-4, 5), daemon, uncaughtHandler)
    ).apply { allowCoreThreadTimeOut(true) })

    enum class Priority(@JvmField val value: Int) {
        IDLE(0), LOW(1), NORMAL(2), HIGH(3), UI(4)
    }

    /** A unit of work; the JobContext tells whether it was cancelled. */
    interface Job<T> {
        fun run(jc: JobContext?): T?
    }

    interface CancelListener {
        fun onCancel()
    }

    /** Cancellation state of one submitted job. */
    class JobContext {
        @Volatile
        private var cancelled = false
        private var listener: CancelListener? = null

        fun isCancelled(): Boolean = cancelled

        @Synchronized
        fun setCancelListener(listener: CancelListener?) {
            this.listener = listener
            if (cancelled) listener?.onCancel()
        }

        fun cancel() {
            val l = synchronized(this) {
                if (cancelled) return
                cancelled = true
                listener
            }
            l?.onCancel()
        }
    }

    private class PriorityTask(
        private val priority: Priority,
        private val seq: Long,
        private val job: Runnable
    ) : Runnable, Comparable<PriorityTask> {
        override fun run() = job.run()

        override fun compareTo(other: PriorityTask): Int =
            if (priority != other.priority) other.priority.value - priority.value else seq.compareTo(other.seq)
    }

    private val sequence = AtomicLong()

    /** Runs [job] at [priority]; the returned context cancels it. */
    @JvmOverloads
    fun <T> submit(job: Job<T>, priority: Priority = Priority.NORMAL): JobContext {
        val jc = JobContext()
        executor.execute(PriorityTask(priority, sequence.incrementAndGet(), Runnable {
            if (!jc.isCancelled()) job.run(jc)
        }))
        return jc
    }

    @JvmOverloads
    fun execute(runnable: Runnable, priority: Priority = Priority.NORMAL) {
        executor.execute(PriorityTask(priority, sequence.incrementAndGet(), runnable))
    }

    /** Runs [runnable] at normal priority. */
    fun run(runnable: Runnable) = execute(runnable)
}
