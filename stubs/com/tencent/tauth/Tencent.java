// Stand-in for the QQ open SDK (the maker's sign-in and share SDK). It answers as the installed QQ app
// whose user agrees: a login hands the listener the token JSON of the device's QQ account (-Dqq.openid),
// a share completes. With -Dqq.installed=false QQ is not on the device: a share reports an error to its
// listener, and a login does not start.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** The code a share reports: the QQ app that would do it is not installed. */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isQQInstalled(Context context) {
        return !"false".equals(System.getProperty("qq.installed"));
    }

    /**
     * Without QQ returns a negative code: the login does not start, and the listener hears nothing. With
     * QQ the user agrees, and QQ hands the listener the account's token (openid, access_token, expires_in).
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            return -1;
        }
        JSONObject token = new JSONObject();
        try {
            token.put("ret", 0);
            token.put("openid", System.getProperty("qq.openid", "QQ-LISTENER-1"));
            token.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            token.put("expires_in", 7776000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(token));
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, listener);
    }

    private void share(Activity activity, IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (isQQInstalled(activity)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject()));
        } else {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", "appId " + appId));
        }
    }
}
