/*
 * Wraps a throwable and, when constructed, copies the error category and 64-bit error code that
 * ErrorStatistics derives from it into read-only properties.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.statistics

class ErrorReport(val throwable: Throwable) {
    var error: Int = 0
        private set

    var errorCode: Long = 0
        private set

    init {
        getErrorCode(throwable)
    }

    private fun getErrorCode(throwable: Throwable?) {
        if (throwable == null) {
            return
        }

        val errorReport = ErrorStatistics.getErrorReport(throwable)
        this.error = errorReport.error
        this.errorCode = errorReport.errorCode
    }
}
