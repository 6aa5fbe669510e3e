/*
 * Gson-mapped entry from a server response that carries the URLs for each network type, the file
 * name, song mid, error type and result code. The class has a no-arg constructor, so string fields
 * missing from the JSON keep their empty-string defaults.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common;

import com.google.gson.annotations.SerializedName;

public class SongUrlInfo {
    @SerializedName("wifiurl")
    private String wifiUrl = "";

    @SerializedName("flowurl")
    private String flowUrl = "";

    /**
     * preMain, vkey, uiAlert and tips are filled by Gson but have no getter here.
     */
    @SerializedName("premain")
    private int preMain;

    @SerializedName("vkey")
    private String vkey = "";

    @SerializedName("errtype")
    private String errType = "";

    @SerializedName("filename")
    private String fileName = "";

    @SerializedName("songmid")
    private String songMid = "";

    @SerializedName("uiAlert")
    private int uiAlert;

    @SerializedName("tips")
    private String tips = "";

    @SerializedName("result")
    private int result;

    public final String getErrType() {
        return this.errType;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getFlowUrl() {
        return this.flowUrl;
    }

    public final int getResult() {
        return this.result;
    }

    public final String getSongMid() {
        return this.songMid;
    }

    /**
     * StrictVkey.getUrl prefers this value on wifi and uses flowUrl when it is empty.
     */
    public final String getWifiUrl() {
        return this.wifiUrl;
    }
}
