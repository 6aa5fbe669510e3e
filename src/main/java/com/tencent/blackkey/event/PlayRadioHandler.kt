/*
 * Routes "media/playRadio" to a new PlayRadioExecutor built from the call's name, param and
 * requestId, returning the XFuture it produces.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.backend.api.executors.media.PlayRadioExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object PlayRadioHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return PlayRadioExecutor(name, param, requestId).execute()
    }
}
