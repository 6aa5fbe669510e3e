/*
 * Gson model for a video URL response: a list of items, each holding MP4 URL entries with regular
 * and free-flow address lists and an expire value.
 */
package com.tencent.blackkey.backend.frameworks.media.video;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMvUrlGson {

    @SerializedName("videoUrls")
    public List<Item> itemList;


    public static class Item {

        @SerializedName("mp4Urls")
        public List<MvUrl> mp4UrlList;


        public static class MvUrl {

            @SerializedName("freeFlow_url")
            public List<String> freeflowUriList;

            @SerializedName("url")
            public List<String> uriList;

            @SerializedName("expire")
            public int lifeSpan;
        }

    }


}
