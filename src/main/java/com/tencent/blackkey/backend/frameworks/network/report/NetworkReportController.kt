/*
 * Implements NetworkReportCallback by delegation. Retry-info strings come from static helpers on
 * ModuleCgiReportTask and CgiStatisticTask. Reports wrap each request and response in a new task
 * with the injected tracker and hand it to the NetworkReporter singleton. The tracker is the
 * class's only state.
 */
package com.tencent.blackkey.backend.frameworks.network.report

import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.business.CgiRequest
import com.tencent.qqmusicplayerprocess.network.business.ModuleCgiRequest
import network.common.report.cgi.callback.NetworkReportCallback

class NetworkReportController(private val tracker: ITracker) : NetworkReportCallback {
    /**
     * Module requests use the per-item response, which may be null, along with the request item.
     */
    override fun generateModuleRetryInfo(request: ModuleCgiRequest, requestItem: ModuleRequestItem, itemResp: ModuleResp.ModuleItemResp?, response: CommonResponse): String {
        return ModuleCgiReportTask.generateModuleRetryInfo(request, requestItem, itemResp, response)
    }

    override fun generateRetryInfo(cgiRequest: CgiRequest, response: CommonResponse): String {
        return CgiStatisticTask.generateRetryInfo(cgiRequest, response)
    }

    override fun reportCgi(cgiRequest: CgiRequest, response: CommonResponse) {
        // Each call builds a fresh task, and all tasks share the one tracker.
        NetworkReporter.getInstance().report(CgiStatisticTask(tracker, cgiRequest, response))
    }

    override fun reportModuleCgi(moduleCgiRequest: ModuleCgiRequest, response: CommonResponse) {
        NetworkReporter.getInstance().report(ModuleCgiReportTask(tracker, moduleCgiRequest, response))
    }
}
