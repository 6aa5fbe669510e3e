/*
 * Routes "debug/log" to a fresh LogCommand built from name, param and requestId and returns that
 * command's XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.command.debug.LogCommand
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object DebugLogHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return LogCommand(name, param, requestId).execute()
    }
}
