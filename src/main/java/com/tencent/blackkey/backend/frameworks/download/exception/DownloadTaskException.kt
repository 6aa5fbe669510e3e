/*
 * Download error built from a streaming request plus a code, a task id, a message, a retry flag
 * and an optional cause.
 */
package com.tencent.blackkey.backend.frameworks.download.exception

import com.tencent.blackkey.backend.frameworks.download.StreamingRequest

class DownloadTaskException(
    request: StreamingRequest,
    errorCode: Int,
    taskId: Long,
    message: String,
    retryable: Boolean,
    cause: Throwable? = null
) : DownloadException(errorCode, taskId, message, retryable, cause)
