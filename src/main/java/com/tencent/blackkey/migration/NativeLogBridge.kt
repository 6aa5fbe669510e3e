package com.tencent.blackkey.migration

import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusic.util.log.LogProxy

/**
 * Forwards log calls from LogProxy to L. Null tags and messages are replaced with empty strings.
 */
private val logCallback: LogProxy.Callback = object : LogProxy.Callback {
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
