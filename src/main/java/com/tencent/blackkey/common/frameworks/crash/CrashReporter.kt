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
