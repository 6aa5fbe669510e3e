/*
 * Gson model of an MV URL reply: a list of MV items, each with MP4 and HLS URL groups, where every
 * group has a bit rate, its URLs, an expire value and free-flow URLs. Fields missing from the JSON
 * stay null or 0.
 */
package com.tencent.blackkey.backend.adapters.mv;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * MV URL 返回体
 */

public class MvUrlResponse {
    @SerializedName("mv_urls")
    public List<MvItem> mvUrls;

    public static class MvItem {
        @SerializedName("mp4_urls")
        public List<MvUrlInfo> mp4Urls;

        @SerializedName("hls_urls")
        public List<MvUrlInfo> hlsUrls;

        public static class MvUrlInfo {

            @SerializedName("bit_rate")
            public int bitRate;
            @SerializedName("urls")
            public List<String> urls;
            @SerializedName("expire")
            public int expire;
            @SerializedName("freeflow_urls")
            public List<String> freeflowUrls;
        }
    }
}
