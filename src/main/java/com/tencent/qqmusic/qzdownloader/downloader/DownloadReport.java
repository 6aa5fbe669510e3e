/*
 * A plain record of public fields with no logic, filled in by whatever runs an attempt.
 * DownloadResult.obtainReport creates a new one for each attempt, so values from an earlier
 * attempt never carry into a later attempt's report.
 */
package com.tencent.qqmusic.qzdownloader.downloader;

import java.net.HttpURLConnection;

/** What one attempt of a download did and how long each part took (times in ms). */
public class DownloadReport {
    public int seqId;
    public String url;
    public String host;
    public String referer;
    public String strategy;
    public String dns;
    public String remoteAddress;
    public String localAddress;
    public String clientIp;
    public int retryCount;
    public int taskType;
    public int httpStatus;
    public int concurrent;
    public long startTime;
    public long endTime;
    public long prepareConnectTime;
    public long connectTime;
    public long establishTime;
    public long recvResponseTime;
    public long recvRate;
    public long totalDuration;
    public long waitDuration;
    public HttpURLConnection connection;
    public Throwable exception;
}
