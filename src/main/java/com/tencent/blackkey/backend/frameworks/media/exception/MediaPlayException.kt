/*
 * Runtime exception for playback failures that carries a fatal flag and a numeric report code.
 */
package com.tencent.blackkey.backend.frameworks.media.exception

class MediaPlayException(
    msg: String,
    val fatal: Boolean,
    val reportCode: Int,
    cause: Throwable? = null
) : RuntimeException(msg, cause)
