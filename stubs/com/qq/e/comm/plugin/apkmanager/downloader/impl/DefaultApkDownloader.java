// Stand-in for the ads SDK's downloader (the maker's ad service, not here): the ad service is not here, so a download fails at once.
package com.qq.e.comm.plugin.apkmanager.downloader.impl;

import com.qq.e.comm.plugin.apkmanager.downloader.ApkDownloader;
import java.io.File;
import org.json.JSONObject;

public class DefaultApkDownloader implements ApkDownloader {
    /** The error a download ends with: the ad service is not there. */
    private static final int ERROR_NO_SERVICE = 0x1000;

    private final String url;
    private int errorCode;

    public DefaultApkDownloader(String url, File file, JSONObject params, String packageName) {
        this.url = url;
    }

    @Override
    public void start() {
        errorCode = ERROR_NO_SERVICE;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorCode == 0 ? "" : "ad service is not available: " + url;
    }

    @Override
    public long getTcs() {
        return 0;
    }

    @Override
    public long getTs() {
        return 0;
    }

    @Override
    public String getDownloadInfo() {
        return "";
    }
}
