/*
 * Handles "debug/uploadLog" with a new UploadLogCommand built from name, param and requestId,
 * returning that command's XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.command.debug.UploadLogCommand
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object UploadLogHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return UploadLogCommand(name, param, requestId).execute()
    }
}
