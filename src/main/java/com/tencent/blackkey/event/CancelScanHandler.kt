/*
 * For "media/cancelScan", constructs a new CancelScanExecutor per call from name, param and
 * requestId and returns its XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.CancelScanExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object CancelScanHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return CancelScanExecutor(name, param, requestId).execute()
    }
}
