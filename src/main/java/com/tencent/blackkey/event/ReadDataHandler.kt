/*
 * Serves "data/readData" by building a new ReadDataAction from name, param and requestId and
 * returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.data.ReadDataAction
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object ReadDataHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return ReadDataAction(name, param, requestId).execute()
    }
}
