package com.tencent.blackkey.common.frameworks.crash

class CrashReporter {
    companion object {
        @JvmStatic
        fun reportException(e: Throwable, msg: String?) {
            // Attributes the exception to the calling thread and attaches no dump data.
            CrashHandler.reportCaughtException(Thread.currentThread(), e, msg, null)
        }
    }
}

/** [CrashReporter.reportException] in the function form that other callers import. */
fun reportCatch(e: Throwable, msg: String?) = CrashReporter.reportException(e, msg)

/** Reports a caught exception on a given thread, as [CrashHandler.reportCaughtException] does. */
object ExceptionReporter {
    @JvmStatic
    fun report(thread: Thread, e: Throwable, msg: String?) = CrashHandler.reportCaughtException(thread, e, msg)
}
