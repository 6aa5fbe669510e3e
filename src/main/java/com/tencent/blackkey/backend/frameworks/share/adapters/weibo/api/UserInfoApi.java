/*
 * Fetches one Weibo user's profile by uid with a GET to users/show, sending it through
 * AbsOpenApi.request2 with the stored app key.
 */
package com.tencent.blackkey.backend.frameworks.share.adapters.weibo.api;

import android.content.Context;
import android.util.SparseArray;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 用户信息
 */
public class UserInfoApi extends AbsOpenApi {

    /**
     * Holds the endpoint under key 0, its only entry, which is the key fetchUserInfo reads.
     */
    private static final SparseArray<String> urls = new SparseArray<>();

    static {
        urls.put(0, "https://api.weibo.com/2/users/show.json");
    }

    public UserInfoApi(Context context, String appKey,
                       Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void fetchUserInfo(long uid, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(appKey);
        params.put("uid", uid);
        request2(urls.get(0), params, "GET", listener);
    }
}
