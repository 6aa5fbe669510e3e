package com.tencent.qqmusic.qzdownloader.module.common;

import android.content.Context;

import com.tencent.qqmusic.download.util.NetworkUtil;

/** The downloader's view of the device's network, for its reports. */
public final class DownloadCenterHelper {
    private static volatile DownloadCenterHelper instance;

    private final Context context;

    private DownloadCenterHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DownloadCenterHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadCenterHelper.class) {
                if (instance == null) {
                    instance = new DownloadCenterHelper(context);
                }
            }
        }
        return instance;
    }

    /** The active network, or null when there is none. */
    public NetworkUtil.ApnInfo getApnInfo() {
        return NetworkUtil.getApnInfo(context);
    }
}
