/*
 * Signals a failure while creating a download; its response code is always -1.
 */
package com.tencent.blackkey.backend.frameworks.download.exceptions

class CreateException(error: Int, msg: String, needRetry: Boolean, cause: Throwable? = null) : DownloadException(error, -1L, msg, needRetry, cause)
