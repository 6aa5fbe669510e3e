/*
 * Keys for the summary line built by CgiStatisticTask.generateRetryInfo, plus report type codes.
 */
package com.tencent.blackkey.backend.frameworks.network.report;

public class VelocityStatistics {
    static final String KEY_WNS = "wns";
    static final String KEY_FREE_FLOW = "freeflow";
    static final String KEY_VIP = "vip";
    static final String KEY_AREA = "area";
    static final String KEY_REQ = "req";
    static final String KEY_RESP = "resp";
    static final String KEY_TIME2 = "time2";
    static final String KEY_CODE = "code";

    /**
     * getReportType picks TYPE_JSON for a cid above 1000000, else TYPE_CGI.
     */
    static final int TYPE_CGI = 1;
    static final int TYPE_JSON = 2;
    public static final int TYPE_IMAGE = 3;
}
