/*
 * Builds network statistics for a finished CGI request and its response, and formats a compact
 * retry summary string. report() derives a key from the request's statusCode, picks one result
 * code from the response, resolves the server address, and sends one CgiReport event through the
 * Statistics reporter plus a warning log. generateRetryInfo and the static helpers getFreeFlowType
 * and resolveHostAddress are shared with ModuleCgiReportTask. Both report() and generateRetryInfo
 * go through resolveHostAddress, which performs a DNS lookup and so can block on the network.
 */
package com.tencent.blackkey.backend.frameworks.network.report;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.blackkey.backend.frameworks.network.status.NetworkListenerHolder;
import com.tencent.blackkey.backend.frameworks.network.status.NetworkStatus;
import com.tencent.blackkey.backend.frameworks.statistics.Statistics;
import com.tencent.blackkey.component.logger.L;
import com.tencent.qqmusic.module.common.url.UrlValidator;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher;
import com.tencent.qqmusicplayerprocess.network.cgi.CgiRequest;

import java.net.InetAddress;
import java.util.Collections;

/**
 * CGI 上报，包含旧式 CGI 和 moduleReq 的上报
 * */
public class CgiReportTask<T extends CgiRequest> implements ReportTask {

    static {
        String[] retPaths = {"root.meta.ret", "root.result", "root.body.meta.ret", "root.ret"};
        String[] codeKeys = {"code", "ret"};
    }

    protected final T request;
    protected final CommonResponse callInfo;
    private final Statistics reporter;

    public CgiReportTask(Statistics statistics, T request, CommonResponse callInfo) {
        this.reporter = statistics;
        this.request = request;
        this.callInfo = callInfo;
    }

    /**
     * Returns comma-terminated key=value pairs, and vip, area and protocol appear only when
     * non-empty. Example: over WNS on Wi-Fi, with no vip, area or message, code 0, network time
     * 120, a zero-length getResponseBody array and a 512-byte response body, it gives
     * "wns=1,freeflow=3,code=0,time2=120,req=0,resp=512,". With a null callInfo, code and resp
     * stay 0 and area and msg stay empty.
     */
    public static String generateRetryInfo(CgiRequest request, CommonResponse callInfo) {
        int wns = request.getUseWns() ? 1 : 0;
        int freeType = getFreeFlowType();
        long time2 = request.getNetworkTime();
        int reqLen = request.getResponseBody().length;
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
                respLen = callInfo.getBody().length;
            }
            int tempCode;
            // Precedence: a svrCode of -1 or any non-zero extCode selects extCode; otherwise, when
            // RequestDispatcher.hasSession accepts svrCode, the response's own result code is
            // used; otherwise svrCode itself.
            if (callInfo.svrCode == -1 || callInfo.extCode != 0) {
                tempCode = callInfo.extCode;
            } else if (RequestDispatcher.hasSession(callInfo.svrCode)) {
                tempCode = callInfo.getResultCode();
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
        request.logInfo("CgiStatisticTask", "[generateRetryInfo] %s", retryInfo);
        return retryInfo;
    }

    /**
     * Wi-Fi is checked first, so a Wi-Fi network returns 3 even when metered; a metered non-Wi-Fi
     * network returns 1, and anything else returns 2.
     */
    static int getFreeFlowType() {
        NetworkStatus status = NetworkListenerHolder.INSTANCE.getReporter();
        int freeType;
        if (status.isWifi()) {
            freeType = 3;
        } else if (status.isMetered()) {
            freeType = 1;
        } else {
            freeType = 2;
        }
        return freeType;
    }

    /**
     * A statusCode of 0 or less yields null, which makes report() return without sending anything.
     */
    private String getReportKey() {
        long param = request.params.statusCode;
        return param <= 0 ? null : String.valueOf(param);
    }

    /**
     * Codes above 1000000 give type 2 and all others give 1, so 1000001 gives 2 and 1000000 gives
     * 1; the type appears only in report()'s log line.
     */
    private int getReportType() {
        return request.params.statusCode > 1000000l ? 2 : 1;
    }

    /**
     * A null or empty tag gives an empty string. A tag that validates as a URL is returned as is;
     * otherwise the request URL's host is resolved to an IP address.
     */
    String getRequestHost() {
        String tag = request.tag;
        if (tag != null && !TextUtils.isEmpty(tag)) {
            return UrlValidator.isValidUrl(tag) ? tag : resolveHostAddress(request.getUrl());
        }
        return "";
    }

    /**
     * Returns the address InetAddress.getByName finds for the URL's host. An empty URL, or any
     * parse or lookup exception, gives an empty string, and exceptions are logged.
     */
    static String resolveHostAddress(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                return InetAddress.getByName(host).getHostAddress();
            } catch (Exception e) {
                L.e("CgiStatisticTask", "[getHostAddress][url=%s] %s", url, e.toString());
            }
        }
        return "";
    }

    @Override
    public void report() {
        final String reportKey = getReportKey();
        if (TextUtils.isEmpty(reportKey) || !isReportEnabled()) {
            return;
        }

        final int reportType = getReportType();
        final long start = request.getSentBytes();
        final long elapsed = request.getNetworkTime();
        final long total = request.getDuration();
        final int reqLen = request.getResponseBody() != null ? request.getResponseBody().length : 0;

        int respLen = 0;
        String area = "";
        int code = 0;
        String vip;
        if (callInfo != null) {
            if (callInfo.getBody() != null) {
                respLen = callInfo.getBody().length;
            }
            area = callInfo.getHeader("Area");

            if (callInfo.svrCode == -1 || callInfo.extCode != 0) {
                code = callInfo.extCode;
            } else if (RequestDispatcher.hasSession(callInfo.svrCode)) {
                // For a 304 under a session response, code stays 304 instead of taking the
                // response's result code; generateRetryInfo has no such case.
                if (callInfo.svrCode != 304) {
                    code = callInfo.getResultCode();
                } else {
                    code = callInfo.svrCode;
                }
            } else {
                code = callInfo.svrCode;
            }
        }
        vip = getRequestHost();

        // A null Area header becomes an empty string, and the retry list is always empty here,
        // unlike the per-module reports.
        BaseCgiReport.CgiReport info = new BaseCgiReport.CgiReport(reportKey,
                request.getUseWns(),
                area == null ? "" : area, vip, elapsed, Collections.<String>emptyList(), total, respLen, code);

        reporter.onEvent(info, true, false);
        request.logWarn("CgiStatisticTask", "reportKey=%s,start=%d,elapsed=%d,total=%d,reqLen=%d,respLen=%d,type=%d,err=%d,vip=%s",
                reportKey, start, elapsed, total, reqLen, respLen, reportType, code, vip);

    }

    /**
     * Always returns true, so the enabled checks in report() and its subclass never skip a report.
     */
    static boolean isReportEnabled() {
        return true;
    }
}
