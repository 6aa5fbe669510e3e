// Stand-in for the X5 web view's set-up (the maker's web view SDK). No X5 core is here: the system
// web view does the work, so the core counts as ready at once and its version is 0 (none).
package com.tencent.smtt.sdk;

import android.content.Context;

import com.tencent.smtt.utils.TbsLogClient;

import java.util.Map;

public final class QbSdk {
    private QbSdk() {
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void setTbsLogClient(TbsLogClient client) {
    }

    public static void disableAutoCreateX5Webview() {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }

    public static int getTbsSdkVersion() {
        return 0;
    }
}
