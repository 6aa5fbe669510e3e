/*
 * Handles "other/queryInstalledApp" with a fresh QueryInstalledAppExecutor built from name, param
 * and requestId, returning the XFuture it yields.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.other.QueryInstalledAppExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object QueryInstalledAppHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return QueryInstalledAppExecutor(name, param, requestId).execute()
    }
}
