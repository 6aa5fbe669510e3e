/*
 * Base error for download tasks. It carries an error code, a task id and a retry flag, and adds
 * the code and id to the Throwable message.
 */
package com.tencent.blackkey.backend.frameworks.download.exception

import com.tencent.blackkey.common.frameworks.runtime.ModularContext

open class DownloadException(
    val errorCode: Int,
    val taskId: Long,
    message: String?,
    private val retryable: Boolean,
    cause: Throwable? = null
) : RuntimeException("$message($errorCode:$taskId)", cause) {
    private val detailMessage = message

    val isRetryable: Boolean
        get() = retryable


    fun formatMessage(context: ModularContext): String {
        val cause = cause

        return if (cause == null) {
            detailMessage ?: ""
        } else {
            // With a cause, the two texts are joined with no separator, and a null part appears as
            // "null".
            detailMessage + cause.message
        }
    }
}
