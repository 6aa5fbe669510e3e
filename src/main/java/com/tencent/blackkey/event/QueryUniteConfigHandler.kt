/*
 * Routes "network/queryUniteConfig" to a fresh QueryUniteConfigExecutor per call, made from the
 * call's name, param and requestId, returning its XFuture as is.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.network.QueryUniteConfigExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object QueryUniteConfigHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return QueryUniteConfigExecutor(name, param, requestId).execute()
    }
}
