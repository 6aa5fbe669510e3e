// Stand-in for the ads SDK's app download task (the maker's ad service, not here): the app an ad offers and the state of its download.
package com.qq.e.comm.plugin.apkmanager;

import android.graphics.Bitmap;
import org.json.JSONObject;

public class ApkDownloadTask {
    private final String packageName;
    private final String pid;
    private final String targetUrl;
    private final String iconUrl;
    private final int policy;
    private int taskId;
    private int status;
    private int progress;
    private String failReason;
    private Bitmap icon;
    private JSONObject taskParams;

    public ApkDownloadTask(String packageName, String pid, String targetUrl, String iconUrl, int policy) {
        this.packageName = packageName;
        this.pid = pid;
        this.targetUrl = targetUrl;
        this.iconUrl = iconUrl;
        this.policy = policy;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPid() {
        return pid;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPolicy() {
        return policy;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setTaskParams(JSONObject taskParams) {
        this.taskParams = taskParams;
    }

    public boolean isRecoverTask() {
        return false;
    }

    public boolean isPendingTask() {
        return false;
    }
}
