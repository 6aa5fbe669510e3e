/*
 * Routes "media/playToggle" to a fresh PlayToggleExecutor made from the call's name, param and
 * requestId and returns its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.PlayToggleExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object PlayToggleHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return PlayToggleExecutor(name, param, requestId).execute()
    }
}
