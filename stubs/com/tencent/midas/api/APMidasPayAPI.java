// Stand-in for Midas (the maker's payment SDK). No payment can be made: the pay page gets no
// hook, an alert is never taken as a payment (the caller's own handling goes on), nothing is paid.
package com.tencent.midas.api;

import android.app.Activity;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

public final class APMidasPayAPI {
    /** The answer of h5PayHookX5 for an alert that is not a payment's. */
    private static final int NOT_HANDLED = -1;

    private APMidasPayAPI() {
    }

    public static void h5PayInitX5(Activity activity, WebView webView) {
    }

    public static int h5PayHookX5(Activity activity, WebView webView, String url, String message, JsResult result) {
        return NOT_HANDLED;
    }

    public static void H5Release() {
    }
}
