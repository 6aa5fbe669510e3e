/*
 * Serves "share/shareTo" by building a new ShareExecutor per call from name, param and requestId
 * and returning its XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.share.exec.ShareExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object ShareToHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return ShareExecutor(name, param, requestId).execute()
    }
}
