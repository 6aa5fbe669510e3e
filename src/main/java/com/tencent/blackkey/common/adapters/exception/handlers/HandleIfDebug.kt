/*
 * An exception handler that only logs the wrapped handler's title and content under the tag, and
 * ignores the throwable itself.
 */
package com.tencent.blackkey.common.adapters.exception.handlers

import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.exception.IHandler

class HandleIfDebug(private val handler: MessageHandler, private val tag: String) : IHandler {
    override fun handle(e: Throwable): Boolean {
        Logger.i(tag, "${handler.title}:${handler.content}")
        // Every call reports the exception as handled.
        return true
    }
}
