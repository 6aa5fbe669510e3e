/*
 * Base for download tasks on a file with an int type: subclasses decide readiness and how tasks of
 * their own class order, while tasks of different classes compare by file length.
 */
package com.tencent.blackkey.media.download.task;

import java.io.File;

public abstract class DownloadTask implements Comparable<DownloadTask> {
    public final File file;
    public final int type;

    public DownloadTask(File file, String fileName, int type) {
        this.file = file;
        this.type = type;
    }

    public boolean isReady() {
        return checkReady();
    }

    protected abstract boolean checkReady();

    /**
     * Called by compareTo only when both tasks have the exact same runtime class.
     */
    protected abstract int compareSameType(DownloadTask task);

    // Tasks of different classes are ordered by file length.
    @Override
    public int compareTo(DownloadTask task) {
        return task.getClass() != this.getClass()
                ? (int) (file.length() - task.file.length())
                : compareSameType(task);
    }
}
