/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves at the version the
 * sources call. Weibo sign-in and sharing are an outside service: this answers as one that is not
 * installed or reachable.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.call.WeiboNotInstalledException;

// Single sign-on through a Weibo app that is not installed: the listener hears so at once.
public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorizeClientSso(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboNotInstalledException("Weibo is not installed"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
