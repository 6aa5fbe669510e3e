/*
 * Mutable record of one download attempt, covering request identity, timing, sizes, HTTP outcome,
 * addresses and strategy details. Every value sits in a public field that callers fill in
 * directly. Its only behaviour is toString, which renders every field on one line.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.downloader;

import org.apache.http.HttpResponse;

public final class DownloadReport {

    public int id;
    public String url;
    public long startTime;
    public long endTime;
    public long fileSize;
    public long fileRealSize;
    public int httpStatus;
    /**
     * Holds an Apache HttpResponse reference, and toString prints it through that object's own
     * toString.
     */
    public HttpResponse response;
    public Throwable exception;

    public String dns;
    public String remoteAddress;
    public String localAddress;
    public String domain;
    public int currAttempCount;

    public String strategyInfo;
    public String clientip;

    /**
     * These phase durations are reported alongside totalTime, but nothing here checks that they
     * add up to it. toString labels them t_wait, t_prepare, t_conn, t_recvrsp, t_recvdata and
     * t_process.
     */
    public long totalTime;
    public long waitTime;
    public long prepareTime;
    public long connTime;
    public long recvResponseTime;
    public long recvDataTime;
    public long processTime;

    public String contentType;
    public int concurrent;
    public String refer;

    public boolean isHttpDns;

    @Override
    public final String toString() {
        // Null strings and objects print as null through string concatenation. Some labels differ
        // from the field names, for example totalTime appears as totaltime and isHttpDns as
        // isHttpDNS, so anything reading this text must use the printed keys.
        return "DownloadReport{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", fileSize=" + fileSize +
                ", fileRealSize=" + fileRealSize +
                ", httpStatus=" + httpStatus +
                ", response=" + response +
                ", exception=" + exception +
                ", dns='" + dns + '\'' +
                ", remoteAddress='" + remoteAddress + '\'' +
                ", localAddress='" + localAddress + '\'' +
                ", domain='" + domain + '\'' +
                ", currAttempCount=" + currAttempCount +
                ", strategyInfo='" + strategyInfo + '\'' +
                ", clientip='" + clientip + '\'' +
                ", totaltime=" + totalTime +
                ", t_wait=" + waitTime +
                ", t_prepare=" + prepareTime +
                ", t_conn=" + connTime +
                ", t_recvrsp=" + recvResponseTime +
                ", t_recvdata=" + recvDataTime +
                ", t_process=" + processTime +
                ", content_type='" + contentType + '\'' +
                ", concurrent=" + concurrent +
                ", refer='" + refer + '\'' +
                ", isHttpDNS=" + isHttpDns +
                '}';
    }
}
