package com.tencent.qqmusic.core.util.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqmusic.download.DownloaderFactory;
import com.tencent.qqmusic.download.core.api.config.DownloadOption;

/** What the downloader tells servers of the client: the app's user agent and its Q-UA (app, version, system). */
public final class DeviceInfo {
    private static volatile String qua;

    private DeviceInfo() {
    }

    /** The user agent the app gave the downloader, else the system's http agent. */
    public static String getUserAgent() {
        DownloadOption option = DownloaderFactory.getOption();
        String agent = option != null ? option.getUserAgent() : null;
        return TextUtils.isEmpty(agent) ? System.getProperty("http.agent") : agent;
    }

    /** The client's package and version name, with the Android release and device model. */
    public static String getQUA() {
        String value = qua;
        if (value == null) {
            Context context = DownloaderFactory.getContext();
            String app = "unknown";
            if (context != null) {
                app = context.getPackageName();
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(app, 0);
                    app = app + "/" + info.versionName;
                } catch (Exception ignored) {
                    // the package name alone
                }
            }
            value = app + " Android/" + Build.VERSION.RELEASE + " " + Build.MODEL;
            if (context != null) {
                qua = value;
            }
        }
        return value;
    }
}
