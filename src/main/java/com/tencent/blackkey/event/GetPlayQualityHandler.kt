/*
 * Handles "media/getPlayQuality" by constructing a fresh GetPlayQualityExecutor from name, param
 * and requestId and returning the XFuture it yields.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.GetPlayQualityExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object GetPlayQualityHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return GetPlayQualityExecutor(name, param, requestId).execute()
    }
}
