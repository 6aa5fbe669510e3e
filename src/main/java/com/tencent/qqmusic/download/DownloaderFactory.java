package com.tencent.qqmusic.download;

import android.content.Context;

import com.tencent.qqmusic.download.core.api.config.DownloadOption;
import com.tencent.qqmusic.download.core.logging.config.DownloadConfig;
import com.tencent.qqmusic.download.support.log.Logger;
import com.tencent.qqmusic.qzdownloader.downloader.DownloaderBase;
import com.tencent.qqmusic.qzdownloader.downloader.task.DownloaderImpl;

/** Makes the app's downloaders, after the app's context, option and log are given. */
public final class DownloaderFactory {
    private static volatile Context appContext;
    private static volatile DownloadOption option;

    private DownloaderFactory() {
    }

    public static void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The app's option (user agent, user) and where the downloader's log goes (null: Android's log). */
    public static void configure(DownloadOption downloadOption, DownloadConfig logConfig) {
        option = downloadOption;
        Logger.setConfig(logConfig);
    }

    public static DownloadOption getOption() {
        return option;
    }

    /** The app's context, or null before init. */
    public static Context getContext() {
        return appContext;
    }

    /** A new downloader, or null before init. */
    public static DownloaderBase create(String name) {
        Context context = appContext;
        return context == null ? null : new DownloaderImpl(context, name);
    }
}
