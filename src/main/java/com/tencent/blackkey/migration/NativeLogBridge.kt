package com.tencent.blackkey.migration

import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusic.component.log.Logger

/**
 * Forwards log calls from Logger to L. Null tags and messages are replaced with empty strings.
 */
private val logCallback: Logger.LogProxy = object : Logger.LogProxy {
    override fun d(tag: String?, msg: String?) {
        L.debug(tag ?: "", msg ?: "")
    }

    override fun e(tag: String?, msg: String?) {
        L.error(tag ?: "", msg ?: "")
    }

    override fun i(tag: String?, msg: String?) {
        L.info(tag ?: "", msg ?: "")
    }

    override fun e(tag: String?, msg: String?, throwable: Throwable?) {
        L.error(tag ?: "", msg ?: "", throwable)
    }

}

fun getLogCallback() = logCallback
