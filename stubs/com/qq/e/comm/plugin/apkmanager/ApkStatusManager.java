// Stand-in for the ads SDK's download status manager (the maker's ad service, not here): keeps each app's status and progress.
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import com.qq.e.comm.plugin.apkmanager.downloader.flow.callback.FlowDownloadCallback;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApkStatusManager {
    private static final ApkStatusManager INSTANCE = new ApkStatusManager();

    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final Map<String, Integer> progresses = new ConcurrentHashMap<>();
    private final Map<String, FlowDownloadCallback> callbacks = new ConcurrentHashMap<>();

    public static ApkStatusManager getInstance() {
        return INSTANCE;
    }

    public void setStatus(String packageName, int status) {
        statuses.put(packageName, status);
    }

    public int getStatus(Context context, String packageName) {
        Integer status = statuses.get(packageName);
        return status == null ? 0 : status;
    }

    public void updateProgress(String packageName, int progress, long totalSize) {
        progresses.put(packageName, progress);
    }

    public void updateEventProgress(String packageName, String extra, int progress, long totalSize) {
        progresses.put(packageName, progress);
    }

    public void registerCallback(String packageName, FlowDownloadCallback callback) {
        callbacks.put(packageName, callback);
    }
}
