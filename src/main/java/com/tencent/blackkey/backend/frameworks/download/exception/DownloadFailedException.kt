/*
 * Download error whose retry flag defaults to false and whose message cannot be null.
 */
package com.tencent.blackkey.backend.frameworks.download.exception

class DownloadFailedException(
    errorCode: Int,
    taskId: Long,
    message: String,
    retryable: Boolean = false,
    cause: Throwable? = null
) : DownloadException(errorCode, taskId, message, retryable, cause)
