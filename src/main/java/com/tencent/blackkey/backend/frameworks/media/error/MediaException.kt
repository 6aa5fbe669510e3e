/*
 * Unchecked media failure carrying an error code and a recoverable flag.
 */
package com.tencent.blackkey.backend.frameworks.media.error

class MediaException(message: String?, val recoverable: Boolean, val code: Int, cause: Throwable? = null) : RuntimeException(message, cause)
