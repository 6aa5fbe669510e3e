/*
 * launch first asks for the Weibo client's userinfo scheme and, only if no activity handles it,
 * the web profile URL. The uid is URL-encoded in both. An ActivityNotFoundException from either
 * attempt is caught, so it never reaches the caller.
 */
package com.tencent.blackkey.backend.frameworks.share.adapters.weibo.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.blackkey.component.logger.L;

/**
 * Opens a user's page: in the Weibo client when it is installed, else on the Weibo website.
 */
public final class WeiboAppLauncher {

    private static final String TAG = "WeiboAppLauncher";

    private WeiboAppLauncher() {
    }

    public static void launch(Activity activity, String uid) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sinaweibo://userinfo?uid=" + Uri.encode(uid))));
        } catch (ActivityNotFoundException e) {
            L.i(TAG, "[launch] no weibo client, open the web page. uid: " + uid);
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://weibo.com/u/" + Uri.encode(uid))));
            } catch (ActivityNotFoundException e2) {
                // When neither opens, the failure is only logged and the caller is not told.
                L.e(TAG, "[launch] no browser either. uid: " + uid);
            }
        }
    }
}
