/*
 * Handles "data/deleteData" with a fresh DeleteDataAction built from name, param and requestId,
 * returning the action's XFuture directly.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.data.DeleteDataAction
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object DeleteDataHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return DeleteDataAction(name, param, requestId).execute()
    }
}
