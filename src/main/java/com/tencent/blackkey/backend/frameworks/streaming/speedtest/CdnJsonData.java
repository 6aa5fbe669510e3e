/*
 * Holds the CDN configuration response: a status code and message, test-file addresses for 2G and
 * wifi, an identifier and key, a keep-alive file, and two lists of server addresses. Gson fills
 * the public fields by the names in the SerializedName annotations, so those strings, not the Java
 * field names, must match the JSON keys.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CdnJsonData {

    @SerializedName("msg")
    public String msg;
    @SerializedName("retcode")
    public int retcode;
    @SerializedName("testfile2g")
    public String testFile2g;
    @SerializedName("testfilewifi")
    public String testFileWifi;
    @SerializedName("uin")
    public String uin;
    @SerializedName("vkey")
    public String vkey;
    @SerializedName("keepalivefile")
    public String keepAliveFile;
    @SerializedName("freeflowsip")
    public List<String> freeFlowSips = new ArrayList<>();
    @SerializedName("sip")
    public List<String> sips = new ArrayList<>();

    @Override
    public String toString() {
        return "CdnJsonData{" +
                "freeflowsip='" + freeFlowSips + '\'' +
                ", sip='" + sips + '\'' +
                ", msg='" + msg + '\'' +
                ", retcode=" + retcode +
                ", testfile2g=" + testFile2g +
                ", testfilewifi=" + testFileWifi +
                ", uin=" + uin +
                ", vkey=" + vkey +
                ", servercheck=" + vkey +
                '}';
    }
}
