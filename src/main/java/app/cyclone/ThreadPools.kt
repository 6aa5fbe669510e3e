/*
 * Supplies named priority thread pools that are created on first use and reused afterwards, plus
 * helpers to run work on the main thread and to map integer priorities to pool priorities. Each
 * pool is handed the shared uncaughtHandler, which wraps the failing thread and throwable and
 * dispatches them to Cyclone.callbackRegistry.statusListeners as an onUncaughtException call.
 */
package app.cyclone

import android.os.Handler
import android.os.Looper
import app.net.status.listener.ExceptionListener
import com.tencent.qqmusic.net.callback.ResultCallback
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool

class ThreadPools {
    /**
     * Each backing field is null until its getter first runs, which builds the pool and stores it;
     * later reads return that stored instance, and the check and assignment are not locked.
     */
    private var bgPool: PriorityThreadPool? = null
    private var ioPool: PriorityThreadPool? = null
    private var reqPool: PriorityThreadPool? = null
    private var respPool: PriorityThreadPool? = null
    private var singlePool: PriorityThreadPool? = null
    private var uiPool: PriorityThreadPool? = null

    val bg: PriorityThreadPool
        get() {
            if (bgPool == null) {
                bgPool =
                    PriorityThreadPool("cyclone-bg", 4, 10, true, uncaughtHandler)
            }
            return bgPool!!
        }

    val io: PriorityThreadPool
        get() {
            if (ioPool == null) {
                ioPool =
                    PriorityThreadPool("cyclone-io", 4, 10, true, uncaughtHandler)
            }
            return ioPool!!
        }

    val req: PriorityThreadPool
        get() {
            if (reqPool == null) {
                reqPool =
                    PriorityThreadPool("cyclone-req", 4, 0, true, uncaughtHandler)
            }
            return reqPool!!
        }

    val resp: PriorityThreadPool
        get() {
            if (respPool == null) {
                respPool =
                    PriorityThreadPool("cyclone-resp", 4, 0, true, uncaughtHandler)
            }
            return respPool!!
        }

    val single: PriorityThreadPool
        get() {
            if (singlePool == null) {
                singlePool =
                    PriorityThreadPool("cyclone-single", 1, 10, true, uncaughtHandler)
            }
            return singlePool!!
        }

    val ui: PriorityThreadPool
        get() {
            if (uiPool == null) {
                uiPool =
                    PriorityThreadPool("cyclone-ui", 1, -2, true, uncaughtHandler)
            }
            return uiPool!!
        }

    /**
     * On the main thread the task runs inline and finishes before this returns; from any other
     * thread it is queued on the main looper and runs later.
     */
    fun runOnMain(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(
            runnable
        )
    }

    /**
     * Maps 1 to LOW, 3 to HIGH and 4 to UI; any other value, such as 2, 0 or -1, falls through to
     * NORMAL.
     */
    fun toPriority(priority: Int): PriorityThreadPool.Priority {
        return when (priority) {
            1 -> PriorityThreadPool.Priority.LOW
            3 -> PriorityThreadPool.Priority.HIGH
            4 -> PriorityThreadPool.Priority.UI
            else -> PriorityThreadPool.Priority.NORMAL
        }
    }

    companion object {
        /**
         * Bound to the main looper when the companion is initialised, so runOnMain posts there
         * whichever thread calls it.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        @JvmField
        val uncaughtHandler: Thread.UncaughtExceptionHandler = UncaughtHandler
    }

    private object UncaughtHandler : Thread.UncaughtExceptionHandler {
        /**
         * The throwable is not rethrown; it is wrapped with its thread and dispatched to
         * statusListeners.
         */
        override fun uncaughtException(thread: Thread, e: Throwable) {
            Cyclone.callbackRegistry.statusListeners.dispatch(ExceptionDispatch(thread, e))
        }

        /**
         * Holds the failing thread and throwable so that the same pair is passed to each listener
         * that dispatch calls accept on.
         */
        private class ExceptionDispatch(
            private val thread: Thread,
            private val e: Throwable
        ) : ResultCallback<ExceptionListener> {

            override fun accept(listener: ExceptionListener) {
                listener.onUncaughtException(thread, e)
            }
        }
    }
}
