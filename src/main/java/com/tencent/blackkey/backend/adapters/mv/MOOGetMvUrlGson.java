/*
 * Gson model of an MV URL reply: a list of items, each holding HLS and MP4 URL lists. Each URL
 * entry carries a bit rate, an expiry value and both plain and free-flow URL lists.
 */
package com.tencent.blackkey.backend.adapters.mv;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MOOGetMvUrlGson {
    @SerializedName("mv_urls")
    public List<Item> itemList;

    public static class Item {
        @SerializedName("hls_urls")
        public List<MvUrl> hlsUrlList;
        @SerializedName("mp4_urls")
        public List<MvUrl> mp4UrlList;
        public static class MvUrl {
            @SerializedName("bit_rate")
            public int bitRate;
            /**
             * The JSON field is named expire but is stored as lifeSpan.
             */
            @SerializedName("expire")
            public int lifeSpan;
            @SerializedName("freeflow_urls")
            public List<String> freeFlowUriList;
            @SerializedName("urls")
            public List<String> uriList;
        }
    }
}
