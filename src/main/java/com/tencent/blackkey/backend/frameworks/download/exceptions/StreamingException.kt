/*
 * Download failure raised while streaming, exposing the failed StreamingRequest alongside the
 * inherited error, code, message and retry fields.
 */
package com.tencent.blackkey.backend.frameworks.download.exceptions

import com.tencent.blackkey.backend.frameworks.download.StreamingRequest

class StreamingException(val request: StreamingRequest, error: Int, code: Long, msg: String, needRetry: Boolean, cause: Throwable? = null) : DownloadException(error, code, msg, needRetry, cause)
