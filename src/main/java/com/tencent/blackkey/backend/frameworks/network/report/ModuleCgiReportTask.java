/*
 * Reports a finished module request as one statistics event per module item. report() first picks
 * a request-wide code from the HTTP response. It then walks the request's items by order key and
 * matches each one to the response item stored under the same key, which gives the item's body
 * length and, where allowed, its own result code. generateModuleRetryInfo builds the same retry
 * summary format as CgiReportTask for a single item, reusing the base class's free-flow and host
 * helpers.
 */
package com.tencent.blackkey.backend.frameworks.network.report;

import android.text.TextUtils;

import com.tencent.blackkey.backend.frameworks.statistics.Statistics;
import com.tencent.blackkey.common.utils.GsonHelper;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher;
import com.tencent.qqmusicplayerprocess.network.cgi.ModuleRequestTask;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem;
import com.tencent.qqmusiccommon.cgi.response.ModuleResp;

import java.util.Map;

/**
 * 统计上报
 */
public class ModuleCgiReportTask extends CgiReportTask<ModuleRequestTask> {
    /**
     * Holds the same Statistics passed to the base class, because the base class's own reference
     * is private.
     */
    private final Statistics statistics;

    public ModuleCgiReportTask(Statistics reporter, ModuleRequestTask request, CommonResponse callInfo) {
        super(reporter, request, callInfo);
        statistics = reporter;
    }

    @Override
    public void report() {
        // Requests without a module payload send nothing.
        if (request == null || request.moduleReq == null || !isReportEnabled()) {
            return;
        }

        final ModuleRequestArgs moduleReq = request.moduleReq;

        final long start = request.getSentBytes();
        final long elapsed = request.getNetworkTime();
        final long total = request.getDuration();

        final ModuleResp moduleResp = request.moduleResp;


        String area = "";
        String protocolMsg = "";
        int code = 0;
        boolean reportItemRetCode = false; // 是否把 module 的 ret code 单独弹出上报
        if (callInfo != null) {
            area = callInfo.getHeader("Area");
            protocolMsg = callInfo.message;

            // Unlike CgiReportTask, extCode is selected only by a svrCode of -1. Per-item codes
            // apply only to a session response that is not 304 and has a parsed moduleResp;
            // otherwise every item reports the same code.
            if (callInfo.svrCode == -1) {
                code = callInfo.extCode;
            } else if (RequestDispatcher.hasSession(callInfo.svrCode) && callInfo.svrCode != 304 && moduleResp != null) {
                code = moduleResp.errorCode;
                reportItemRetCode = true;
            } else {
                code = callInfo.svrCode;
            }
        }

        for (Map.Entry<String, ModuleRequestItem> res : moduleReq.getItems().entrySet()) {
            String order = res.getKey();
            ModuleRequestItem item = res.getValue();

            String reportKey = item.module;
            // Items with an empty module name are skipped, so an event goes out only for named
            // items.
            if (TextUtils.isEmpty(reportKey)) {
                continue;
            }

            int reqLen = getRequestLength(item);
            int respLen = 0;
            // Resetting to the response-wide errorCode on each pass stops an item with no matching
            // response entry from inheriting the previous item's resultCode.
            if (reportItemRetCode) {
                code = moduleResp.errorCode;
            }
            ModuleResp.ModuleItem moduleItem;
            if (moduleResp != null && (moduleItem = moduleResp.getItems().get(order)) != null) {
                respLen = getBodyLength(moduleItem);
                if (reportItemRetCode) {
                    code = moduleItem.resultCode;
                }
            }
            String vip = getRequestHost();

            BaseCgiReport.CgiReport info = new BaseCgiReport.CgiReport(reportKey,
                    request.getUseWns(),
                    area == null ? "" : area, vip, elapsed,
                    request.retryInfos.get(order),
                    total, respLen, code);
            // The response message is carried in the extra map under "protocol" rather than in a
            // constructor field.
            info.getExtra().put("protocol", protocolMsg);

            statistics.onEvent(info, true, false);

            request.logWarn("ModuleRequest#ModuleCgiReportTask",
                    "reportKey=%s,start=%d,elapsed=%d,total=%d,reqLen=%d,respLen=%d,type=%d,err=%d,vip=%s",
                    reportKey, start, elapsed, total, reqLen, respLen,
                    1, code, vip);
        }
    }

    /**
     * Measures the response as the character length of jsonData re-serialized with GsonHelper, not
     * as received bytes; returns 0 when the item or its data is null.
     */
    private static int getBodyLength(ModuleResp.ModuleItem moduleItem) {
        int result = 0;
        if (moduleItem != null && moduleItem.jsonData != null) {
            String temp = GsonHelper.toJson(moduleItem.jsonData);
            result = temp.length();
        }
        return result;
    }


    /**
     * Uses the same comma-terminated format as CgiReportTask.generateRetryInfo, but for one item.
     * req is always 0 because getRequestLength returns 0, and resp is the item's JSON length,
     * taken only when the HTTP response has a body.
     */
    public static String generateModuleRetryInfo(ModuleRequestTask request, ModuleRequestItem item, ModuleResp.ModuleItem moduleItem, CommonResponse callInfo) {
        int wns = request.getUseWns() ? 1 : 0;
        int freeType = CgiReportTask.getFreeFlowType();
        long time2 = request.getNetworkTime();
        int reqLen = getRequestLength(item);
        String vip = resolveHostAddress(request.getUrl());

        int code = 0;
        int respLen = 0;
        String msg = "";
        String area = "";
        if (callInfo != null) {
            if (callInfo.getHeaders() != null) {
                area = callInfo.getHeader("Area");
                if (area == null) {
                    area = "";
                }
            }
            if (callInfo.getBody() != null) {
                respLen = getBodyLength(moduleItem);
            }
            int tempCode;
            // A missing item response falls back to extCode, and under a session response the
            // item's resultCode is used even for 304.
            if (callInfo.svrCode == -1 || moduleItem == null) {
                tempCode = callInfo.extCode;
            } else if (RequestDispatcher.hasSession(callInfo.svrCode)) {
                tempCode = moduleItem.resultCode;
            } else {
                tempCode = callInfo.svrCode;
            }
            code = tempCode;
            msg = callInfo.message;
        }

        String retryInfo = ("wns" + '=' + wns + ',' +
                "freeflow" + '=' + freeType + ',' +
                (!TextUtils.isEmpty(vip) ? "vip=" + vip + ',' : "") +
                (!TextUtils.isEmpty(area) ? "area=" + area + ',' : "") +
                "code" + '=' + code + ',' +
                "time2" + '=' + time2 + ',' +
                "req" + '=' + reqLen + ',' +
                "resp" + '=' + respLen + ',' +
                (!TextUtils.isEmpty(msg) ? "protocol=" + msg + ',' : ""));
        request.logInfo("ModuleRequest#ModuleCgiReportTask", "[generateRetryInfo] %s", retryInfo);
        return retryInfo;
    }

    private static int getRequestLength(ModuleRequestItem item) {
        return 0;
    }
}
