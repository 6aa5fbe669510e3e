/*
 * Serves "data/writeData" by building a new WriteDataCommand from name, param and requestId and
 * returning that command's XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.data.WriteDataCommand
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object WriteDataHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return WriteDataCommand(name, param, requestId).execute()
    }
}
