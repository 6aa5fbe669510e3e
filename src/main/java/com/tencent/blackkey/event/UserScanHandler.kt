/*
 * Serves "user/scan" by building a fresh ScanExecutor from name, param and requestId and returning
 * its XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.user.ScanExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object UserScanHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return ScanExecutor(name, param, requestId).execute()
    }
}
