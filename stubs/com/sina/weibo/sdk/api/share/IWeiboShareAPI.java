/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves at the version the
 * sources call. Weibo sign-in and sharing are an outside service: this answers as one that is not
 * installed or reachable.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, BaseRequest request);

    boolean launchWeibo(Context context);
}
