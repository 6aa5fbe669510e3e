package com.tencent.blackkey.backend.frameworks.share.adapters.weibo.openapi;

import java.util.List;

/**
 * The open API's answer to a short-url request: one entry per long url, with its short form and
 * whether shortening it succeeded ("true"/"false").
 */
public class WeiBoShortenUrl {

    private List<UrlsEntity> urls;

    public List<UrlsEntity> getUrls() {
        return urls;
    }

    public static class UrlsEntity {
        private String url_short;
        private String url_long;
        private String result;

        public String getUrl_short() {
            return url_short;
        }

        public String getUrl_long() {
            return url_long;
        }

        public String getResult() {
            return result;
        }
    }
}
