/*
 * Serves "ui/setTopBarParams" by building a fresh SetTopBarParams from name, param and requestId
 * and returning its XFuture unchanged.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.ui.SetTopBarParams
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object SetTopBarParamsHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return SetTopBarParams(name, param, requestId).execute()
    }
}
