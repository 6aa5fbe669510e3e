/*
 * Turns one finished CGI request and its response into statistics: report() derives a key from the
 * request's cid, picks a result code from the response's transport and business fields, resolves
 * the target host to an address, and sends a CgiReport event to the tracker. The static helpers
 * serve other callers: generateRetryInfo builds a key=value summary line from a request/response
 * pair, and parseResultCode reads a result code out of a raw XML or JSON body. Host lookups go
 * through InetAddress, so report() and generateRetryInfo can block on DNS and suit a background
 * thread such as the one NetworkReporter runs.
 */
package com.tencent.blackkey.backend.frameworks.network.report;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.frameworks.network.freeflow.FreeFlow;
import com.tencent.blackkey.backend.frameworks.network.freeflow.IFreeFlowProxy;
import com.tencent.blackkey.backend.frameworks.statistics.ITracker;
import com.tencent.blackkey.component.logger.L;
import com.tencent.qqmusic.module.common.url.HostUtil;
import com.tencent.qqmusiccommon.util.parser.JsonReader;
import com.tencent.qqmusiccommon.util.parser.Reader;
import com.tencent.qqmusiccommon.util.parser.XmlReader;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.Network;
import com.tencent.qqmusicplayerprocess.network.business.CgiRequest;

import java.net.InetAddress;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one request/response pair; the response may be null, in which case lengths and code stay 0
 * and area stays empty.
 */
public class CgiStatisticTask<T extends CgiRequest> implements ReportTask {
    private static final String TAG = "CgiStatisticTask";
    private static final byte XML_FLAG = '<';
    /**
     * Only this many leading bytes are examined when sniffing for XML in isXmlData.
     */
    private static final int MAX_TRY_TO_CHECK = 3;

    protected final T mRequest;
    protected final CommonResponse mResponse;

    @NotNull
    private final ITracker tracker;

    public CgiStatisticTask(@NotNull ITracker tracker, T req, CommonResponse resp) {
        this.tracker = tracker;
        mRequest = req;
        mResponse = resp;
    }

    static boolean needSend() {
        return true;
    }

    /**
     * Builds a comma separated summary of the request, e.g.
     * wns=%d,freeflow=%d[,vip=%s][,area=%s],code=%d,time2=%d,req=%d,resp=%d
     */
    public static String generateRetryInfo(CgiRequest req, CommonResponse resp) {
        // Example: a WNS request with free-flow value 2, an unresolvable host, no Area header,
        // code 0, time2 120, no body and a 512-byte response gives
        // "wns=1,freeflow=2,code=0,time2=120,req=0,resp=512".
        int wns = req.isWns() ? 1 : 0;
        int freeFlow = getFreeFlowValue();
        long time2 = req.getRequestElapsed();
        int reqLen = (req.getBody() == null ? 0 : req.getBody().length);
        String vip = getHostAddress(req.getUrl());
        String area = "", jieduan = "";
        int code = 0;
        int respLen = 0;
        if (resp != null) {
            if (resp.getHeaders() != null) {
                area = resp.getHeaderFiled("Area");
                if (area == null) {
                    area = "";
                }
            }
            if (resp.getResponseData() != null) {
                respLen = resp.getResponseData().length;
            }
            int statusCode = resp.statusCode;
            // Code precedence: a transport error (status -1 or a nonzero errorCode) wins, then the
            // business retcode for a successful status, otherwise the HTTP status itself.
            if (statusCode == -1 || resp.errorCode != 0) {
                code = resp.errorCode;
            } else {
                if (Network.requestSuccess(statusCode)) {
                    code = resp.getRetCode();
                } else {
                    code = statusCode;
                }
            }
        }

        // The vip and area parts are dropped together with their trailing comma when empty, and
        // jieduan is always empty here, so it adds nothing.
        String info = VelocityStatistics.KEY_WNS + '=' + wns + ',' +
                VelocityStatistics.KEY_FREE_FLOW + '=' + freeFlow + ',' +
                (TextUtils.isEmpty(vip) ? "" : (VelocityStatistics.KEY_VIP + '=' + vip + ',')) +
                (TextUtils.isEmpty(area) ? "" : (VelocityStatistics.KEY_AREA + '=' + area + ',')) +
                jieduan +
                VelocityStatistics.KEY_CODE + '=' + code + ',' +
                VelocityStatistics.KEY_TIME2 + '=' + time2 + ',' +
                VelocityStatistics.KEY_REQ + '=' + reqLen + ',' +
                VelocityStatistics.KEY_RESP + '=' + respLen;
        req.logError("CgiStatisticTask", "[generateRetryInfo] %s", info);
        return info;
    }

    /**
     * Returns 3 when isFreeFlowUser holds, otherwise 1 when isFreeFlowUser4Unicom holds, otherwise
     * 2; the first check wins if both are true.
     */
    static int getFreeFlowValue() {
        IFreeFlowProxy freeFlowProxy = FreeFlow.INSTANCE.getProxy();
        if (freeFlowProxy.isFreeFlowUser()) {
            return 3;
        }
        return freeFlowProxy.isFreeFlowUser4Unicom() ? 1 : 2;
    }

    /**
     * Resolves the URL's host to a textual address with a possibly blocking DNS lookup; an empty
     * URL or any exception yields "" so callers can test with TextUtils.isEmpty.
     */
    @NonNull
    static String getHostAddress(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                return InetAddress.getByName(uri.getHost()).getHostAddress();
            } catch (Exception e) {
                L.e(TAG, "[getHostAddress][url=%s] %s", url, e.toString());
            }
        }
        return "";
    }

    /**
     * A cid of 0 or below yields null, which makes report() skip the request entirely.
     */
    @Nullable
    private String getReportKey() {
        long cid = mRequest.args.cid;
        return cid <= 0 ? null : String.valueOf(cid);
    }

    /**
     * The type chosen here only appears in report()'s log line.
     */
    private int getReportType() {
        return mRequest.args.cid > 1000000 ? VelocityStatistics.TYPE_JSON : VelocityStatistics.TYPE_CGI;
    }

    /**
     * True only when '<' appears within the first three bytes with nothing but spaces before it: "
     * <root>" counts as XML, while "   <root>" (three spaces) and "{...}" do not, and a tab or
     * newline ends the scan.
     */
    private static boolean isXmlData(byte[] data) {
        boolean ret = false;
        for (int i = 0; i < data.length && i < MAX_TRY_TO_CHECK; ++i) {
            if (data[i] == XML_FLAG) {
                ret = true;
                break;
            }
            if (data[i] != ' ') {
                break;
            }
        }
        return ret;
    }

    /**
     * The default 1000008 is returned for null data, when no path yields a value, or on any
     * exception, including a non-numeric value at the first matching path.
     */
    public static int parseResultCode(byte[] data) {
        int val = 1000008;
        if (data != null) {
            try {
                boolean isXmlData = isXmlData(data);
                Reader reader;
                if (isXmlData) {
                    reader = new XmlReader();
                } else {
                    reader = new JsonReader();
                }
                int maxIndex = (isXmlData ? XML_READ_PATHS.length : JSON_READ_PATHS.length);
                reader.setParsePath(isXmlData ? XML_READ_PATHS : JSON_READ_PATHS);
                reader.setDataAndParse(data);
                String result;
                // Paths are tried in array order and the first non-null result wins, so for XML
                // "root.meta.ret" beats "root.ret".
                for (int i = 0; i < maxIndex; ++i) {
                    result = reader.getResult(i);
                    if (result != null) {
                        val = Integer.parseInt(result);
                        break;
                    }
                }
            } catch (Exception e) {
                L.e(TAG, "[parseResultCode] %s", e.toString());
            }
        }
        return val;
    }

    @NonNull
    String getVip() {
        String host = mRequest.targetDomain;
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String ipAddress;
        if (HostUtil.isIP(host)) {
            ipAddress = host;
        } else {
            try {
                ipAddress = InetAddress.getByName(host).getHostAddress();
            } catch (Exception e) {
                L.e(TAG, "[getVip][host=%s] %s", host, e.toString());
                ipAddress = "";
            }
        }
        return ipAddress;
    }

    @Override
    public void report() {
        String reportKey = getReportKey();
        // needSend returns true, so only a missing key stops the report.
        if (TextUtils.isEmpty(reportKey) || !needSend()) {
            return;
        }
        int type = getReportType();
        long startTimeStamp = mRequest.getStartTimeMillis();
        long time2 = mRequest.getRequestElapsed();
        long totalTimeCost = mRequest.getRequestTotalElapsed();
        int reqLen = (mRequest.getBody() == null ? 0 : mRequest.getBody().length);
        int respLen = 0;
        String area = "";
        int code = 0;
        if (mResponse != null) {
            if (mResponse.getResponseData() != null) {
                respLen = mResponse.getResponseData().length;
            }
            area = mResponse.getHeaderFiled("Area");
            int statusCode = mResponse.statusCode;
            if (statusCode == -1 || mResponse.errorCode != 0) {
                code = mResponse.errorCode;
            } else {
                // A 304 is recorded as the status code itself even if requestSuccess accepts it,
                // whereas generateRetryInfo would use the retcode.
                if (Network.requestSuccess(statusCode) && mResponse.statusCode != 304) {
                    code = mResponse.getRetCode();
                } else {
                    code = statusCode;

                }
            }
        }
        String vip = getVip();

        // The Area header may be absent, so null becomes ""; the list argument is always empty
        // here.
        CgiEventId.CgiReport cgiReport = new CgiEventId.CgiReport(reportKey, mRequest.isWns(),
                area == null ? "" : area, vip, time2, Collections.emptyList(),
                totalTimeCost, respLen, code);
        tracker.onEvent(cgiReport, true, false);
        mRequest.logInfo(TAG,
                "reportKey=%s,start=%d,elapsed=%d,total=%d,reqLen=%d,respLen=%d,type=%d,err=%d,vip=%s",
                reportKey, startTimeStamp, time2,
                totalTimeCost, reqLen, respLen, type, code, vip);
    }

    /**
     * Order matters because parseResultCode stops at the first path that yields a value.
     */
    private static final String XML_READ_PATHS[] = {"root.meta.ret", "root.result", "root.body.meta.ret", "root.ret"};
    private static final String JSON_READ_PATHS[] = {"code", "ret"};
}
