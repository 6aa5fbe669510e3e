/*
 * Connects the network layer's RequestHook callbacks to CGI reporting. The two build methods only
 * return the retry-info strings computed by ModuleCgiReportTask and CgiReportTask. onSend and
 * onReceive wrap the request, the module task and the response in a report task that carries the
 * shared Statistics instance, then enqueue it on the ReportDispatcher singleton.
 */
package com.tencent.blackkey.backend.frameworks.network.report

import app.wns.callback.RequestHook
import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.cgi.CgiRequest
import com.tencent.qqmusicplayerprocess.network.cgi.ModuleRequestTask

class StatisticsReportAdapter(private val statistics: Statistics) : RequestHook {

    override fun buildRequest(
        task: ModuleRequestTask,
        requestItem: ModuleRequestItem,
        itemResp: ModuleResp.ModuleItem?,
        response: CommonResponse
    ): String {
        return ModuleCgiReportTask.generateModuleRetryInfo(task, requestItem, itemResp, response)
    }

    override fun buildTag(request: CgiRequest, response: CommonResponse): String {
        return CgiReportTask.generateRetryInfo(request, response)
    }

    /**
     * Each callback enqueues a new task, and this class keeps no state between calls.
     */
    override fun onSend(request: CgiRequest, response: CommonResponse) {
        ReportDispatcher.getInstance().enqueue(CgiReportTask(statistics, request, response))
    }

    override fun onReceive(task: ModuleRequestTask, response: CommonResponse) {
        ReportDispatcher.getInstance().enqueue(ModuleCgiReportTask(statistics, task, response))
    }
}
