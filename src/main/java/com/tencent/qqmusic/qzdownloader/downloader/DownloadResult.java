package com.tencent.qqmusic.qzdownloader.downloader;

/**
 * The outcome of one download task: its status (success, or a fail reason and the HTTP status),
 * what the response said of its content, how long it took, the file it wrote and its report.
 */
public class DownloadResult {

    /** Succeeded, or failed with a reason code (-5 cancelled, 3 bad HTTP status, 6 no network ...). */
    public static class Status {
        public int httpStatus;
        private boolean succeed;
        private boolean retrying;
        private int failReason;

        public void setSucceed() {
            succeed = true;
            failReason = 0;
        }

        public void setFailed(int reason) {
            succeed = false;
            failReason = reason;
        }

        /** An unexpected exception (the report keeps it): reason 1. */
        public void setFailed(Throwable t) {
            setFailed(1);
        }

        public boolean isSucceed() {
            return succeed;
        }

        public boolean isFailed() {
            return !succeed;
        }

        public boolean isRetrying() {
            return retrying;
        }

        public int getFailReason() {
            return failReason;
        }

        @Override
        public String toString() {
            return succeed ? "succeed(http " + httpStatus + ")"
                    : "failed(reason " + failReason + ", http " + httpStatus + ")";
        }
    }

    /** What the response told of its body and how much of it was read and written. */
    public static class Content {
        public long length;
        public long size;
        public long realsize;
        public long realTotalSize;
        public long writesize;
        public long lastModified;
        public String type;
        public String encoding;
        public String clientip;
        public String serverCheck;
        public String serverMD5;
        public String headerOnError;
        public String contentOnError;
    }

    /** The time the last attempt took. */
    public static class Process {
        public long duration;

        public void setDuration(long start, long end) {
            duration = end - start;
        }
    }

    private final String url;
    private final Status status = new Status();
    private final Content content = new Content();
    private final Process process = new Process();
    private DownloadReport report;
    private String path;
    private String extraMessage;

    public String mErrorHttpDnsIp;
    public int retryMaxCount;
    public int retryTotalCount;
    public String finalUrl;

    public DownloadResult(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Status getStatus() {
        return status;
    }

    public Content getContent() {
        return content;
    }

    public Process getProcess() {
        return process;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public DownloadReport getReport() {
        return report;
    }

    /** A fresh report for the attempt that starts now; getReport gives it afterwards. */
    public DownloadReport obtainReport() {
        report = new DownloadReport();
        return report;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    @Override
    public String toString() {
        return "DownloadResult{url=" + url + ", " + status + ", path=" + path + ", size=" + content.size + "}";
    }
}
