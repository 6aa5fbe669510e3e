/*
 * Shortens a batch of long URLs with a GET to the Weibo short URL endpoint, putting each URL under
 * the url_long parameter and sending it through AbsOpenApi.request2.
 */
package com.tencent.blackkey.backend.frameworks.share.adapters.weibo.api;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class ShortUrlApi extends AbsOpenApi {

    public ShortUrlApi(Context context, String appKey,
                       Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void shortenUrls(String[] urlLongs, RequestListener listener) {
        String url = "https://api.weibo.com/2/short_url/shorten.json";
        WeiboParameters params = buildParameters(urlLongs, "url_long");
        request2(url, params, "GET", listener);
    }

    private WeiboParameters buildParameters(String[] urls, String key) {
        WeiboParameters params = new WeiboParameters(appKey);
        // A null array still yields a parameter set holding only the app key, and the request is
        // sent with no URLs.
        if (urls != null) {
            for (String url : urls) {
                params.put(key, url);
            }
        }
        return params;
    }
}
