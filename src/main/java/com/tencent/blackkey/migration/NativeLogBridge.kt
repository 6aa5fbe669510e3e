package com.tencent.blackkey.migration

import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusic.component.log.Logger

/**
 * Forwards log calls from Logger to L. Null tags and messages are replaced with empty strings.
 */
private val logCallback: Logger.LogProxy = object : Logger.LogProxy {
    override fun d(tag: String?, str: String?) {
        L.debug(tag ?: "", str ?: "")
    }

    override fun e(tag: String?, str: String?) {
        L.error(tag ?: "", str ?: "")
    }

    override fun i(tag: String?, str: String?) {
        L.info(tag ?: "", str ?: "")
    }

    override fun e(tag: String?, str: String?, throwable: Throwable?) {
        L.error(tag ?: "", str ?: "", throwable)
    }

}

fun getLogCallback() = logCallback
