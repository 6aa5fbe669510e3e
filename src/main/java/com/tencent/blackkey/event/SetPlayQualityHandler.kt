/*
 * Serves "media/setPlayQuality" by building a new SetPlayQualityExecutor per call from the call's
 * name, param and requestId and returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.SetPlayQualityExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object SetPlayQualityHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return SetPlayQualityExecutor(name, param, requestId).execute()
    }
}
