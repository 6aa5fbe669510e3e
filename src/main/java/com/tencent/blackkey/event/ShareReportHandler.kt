/*
 * Routes "share/shareReport" to a fresh ShareReportExecutor made from name, param and requestId
 * and returns its XFuture as is.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.share.exec.ShareReportExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object ShareReportHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return ShareReportExecutor(name, param, requestId).execute()
    }
}
