/*
 * Serves "network/getNetworkInfo" by creating a NetworkInfoExecutor per call from name, param and
 * requestId and returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.network.NetworkInfoExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object GetNetworkInfoHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return NetworkInfoExecutor(name, param, requestId).execute()
    }
}
