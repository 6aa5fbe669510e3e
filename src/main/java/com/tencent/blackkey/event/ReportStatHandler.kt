/*
 * Handles "other/reportStat" with a fresh ReportStatExecutor made from name, param and requestId
 * and returns that executor's XFuture.
 */
package com.tencent.blackkey.event

import com.tencent.blackkey.bridge.other.ReportStatExecutor
import com.tencent.xrouter.callback.PluginFunctionHandler
import com.tencent.xrouter.future.XFuture

object ReportStatHandler : PluginFunctionHandler {
    override fun invoke(name: String, param: String, requestId: String): XFuture {
        return ReportStatExecutor(name, param, requestId).execute()
    }
}
