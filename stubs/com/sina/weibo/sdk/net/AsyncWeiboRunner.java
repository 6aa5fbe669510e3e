/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves at the version the
 * sources call. Weibo sign-in and sharing are an outside service: this answers as one that is not
 * installed or reachable.
 */
package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

// The Weibo open API cannot be reached from here: every request fails as an unreachable server would.
public class AsyncWeiboRunner {
    private final Context context;

    public AsyncWeiboRunner(Context context) {
        this.context = context;
    }

    public String request(String url, WeiboParameters params, String httpMethod) {
        throw new WeiboException("Weibo open API unavailable: " + httpMethod + " " + url);
    }
}
