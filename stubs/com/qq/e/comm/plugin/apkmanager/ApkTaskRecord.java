// Stand-in for the ads SDK's task record (the maker's ad service, not here): a stored download task.
package com.qq.e.comm.plugin.apkmanager;

public class ApkTaskRecord {
    private final int taskId;

    public ApkTaskRecord(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }
}
