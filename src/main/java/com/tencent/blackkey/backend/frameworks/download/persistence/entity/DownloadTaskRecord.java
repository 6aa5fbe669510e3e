/*
 * Holds the state of one download task as a plain mutable record with no logic of its own. The id,
 * url and name are final, and totalSize has only a getter, so these four are fixed at
 * construction. Path, mime type, temp path, the finished and paused flags, retry count,
 * last-modified value and error message each have a setter and can change later. Nothing is
 * synchronised, so callers that share one record across threads must order their own access.
 */
package com.tencent.blackkey.backend.frameworks.download.persistence.entity;

public final class DownloadTaskRecord {
    private final String id;
    private final String url;
    private final String name;
    private String path;
    /**
     * Has no setter, so the value passed to the constructor is the only one it ever holds.
     */
    private long totalSize;
    private String mimeType;
    private String tempPath;
    private boolean finished;
    private boolean paused;
    /**
     * Stored and returned as given; nothing in this class increments or bounds it.
     */
    private int retryCount;
    private long lastModified;
    private String errorMessage;

    /**
     * Copies all twelve values in field order with no checks, so nulls and any numbers, including
     * negatives, are stored as passed.
     */
    public DownloadTaskRecord(String id, String url, String name, String path, long totalSize, String mimeType, String tempPath, boolean finished, boolean paused, int retryCount, long lastModified, String errorMessage) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.path = path;
        this.totalSize = totalSize;
        this.mimeType = mimeType;
        this.tempPath = tempPath;
        this.finished = finished;
        this.paused = paused;
        this.retryCount = retryCount;
        this.lastModified = lastModified;
        this.errorMessage = errorMessage;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getId() {
        return this.id;
    }

    public final void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final long getLastModified() {
        return this.lastModified;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final String getName() {
        return this.name;
    }

    public final String getTempPath() {
        return this.tempPath;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
