/*
 * Base exception for download failures, carrying an error number, response code, optional message
 * and retry flag; the exception message reads as msg(error:code).
 */
package com.tencent.blackkey.backend.frameworks.download.exceptions

import com.tencent.blackkey.common.frameworks.runtime.ModularContext

open class DownloadException(
    val error: Int,
    val code: Long,
    val msg: String?,
    val needRetry: Boolean,
    cause: Throwable? = null
) : RuntimeException("$msg($error:$code)", cause) {
    fun getReadableMessage(context: ModularContext): String {
        // Without a cause, returns msg, or an empty string when msg is also null.
        cause ?: return msg ?: ""
        return "$msg${cause!!.message}"
    }
}
