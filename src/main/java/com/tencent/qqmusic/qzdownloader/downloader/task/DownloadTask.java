package com.tencent.qqmusic.qzdownloader.downloader.task;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqmusic.base.core.concurrent.JobScheduler;
import com.tencent.qqmusic.download.pool.ByteArrayPool;
import com.tencent.qqmusic.download.support.log.Logger;
import com.tencent.qqmusic.e.a.io.FileUtils;
import com.tencent.qqmusic.module.common.connect.DownloadRetryConfig;
import com.tencent.qqmusic.net.http.HttpRequest;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadReport;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadRequest;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadResult;
import com.tencent.qqmusic.qzdownloader.downloader.common.DownloadUtils;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.DownloadCancelable;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.DownloadGlobalStrategy;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.DownloadStrategyCallback;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One url's download, run as a job of the downloader's scheduler: a subclass makes the attempts
 * (execute); this base class keeps the request, the retry count and the address strategy, reads
 * a response body into the save path (or a temporary file) and reports data and progress to the
 * downloader.
 */
abstract class DownloadTask implements JobScheduler.Job<DownloadResult> {
    private static final String TAG = "DownloadTask";

    /** What a task needs of the downloader that runs it. */
    interface Downloader {
        String resolveUrl(String url);

        void setStrategyCallback(String url, String host, HttpRequest request);

        boolean checkResponse(DownloadResult result, HttpURLConnection connection);

        void onProgress(String urlKey, long current, long total, long extra);

        void onData(String urlKey, byte[] data, int length, long offset);

        Proxy getProxy();

        int getActiveCount();
    }

    /** The proxy a request goes through and the last changes to it before it connects. */
    interface MobileProxy {
        Proxy getProxy();

        void prepareRequest(String url, String host, HttpRequest request);
    }

    /** Sees a task's requests before they go and hears of their failures. */
    interface RequestInterceptor {
        void onPrepareRequest(HttpRequest request, String url, String host);

        void onResponseError(String url, boolean httpError);

        void onDownloadFailed(String url, String path, HttpURLConnection connection);
    }

    /** The downloaded file's md5 differs from the one the server sent. */
    static class HashMismatchException extends Exception {
    }

    /** Makes sure a file can be written at a path. */
    static final class FileChecker {
        private FileChecker() {
        }

        /** Makes the file's folder; with clear, an existing file is deleted. False for a folder or an unwritable place. */
        static boolean check(File file, boolean clear) {
            if (file.isDirectory()) {
                return false;
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            if (clear && file.exists() && !file.delete()) {
                return false;
            }
            return parent == null || parent.canWrite();
        }
    }

    /** Numbers the attempts of all tasks, for the reports. */
    static final class Trace {
        private static final AtomicInteger SEQ = new AtomicInteger();

        private Trace() {
        }

        static int seqIdFor(String url, DownloadResult result) {
            return SEQ.incrementAndGet();
        }
    }

    static final ByteArrayPool bufferPool = new ByteArrayPool(8);
    private static final Pattern CONTENT_RANGE = Pattern.compile("(\\d+)-(\\d+)/(\\d+)");
    private static final AtomicInteger TEMP_SEQ = new AtomicInteger();

    protected final Context context;
    protected final String url;
    private final String urlKey;
    private final boolean priority;
    private String host;

    protected DownloadRequest downloadRequest;
    protected String savePath;
    protected Bundle extra;
    protected Map<String, String> extraHeaders;
    protected DownloadGlobalStrategy.UrlStrategy urlStrategy;
    protected DownloadGlobalStrategy.StrategyInfo strategyInfo;
    protected MobileProxy mobileProxy;
    protected RequestInterceptor requestInterceptor;
    protected DownloadStrategyCallback recordedIpCallback;
    protected DownloadStrategyCallback backupIpCallback;
    protected HttpURLConnection connection;

    protected long inheritedRange;
    protected long contentLength;
    protected long realSize;
    protected long downloadedSize;
    protected long downloadDuration;
    protected long recvRate;
    /** Resume state of an earlier run; a task set up again drops it. */
    protected Object resumeInfo;

    private Downloader downloader;
    private DownloadCancelable cancelable;
    private int maxRetries;
    private long retryInterval;
    private int retryCount;
    private volatile boolean cancelled;
    private String tempPath;

    DownloadTask(Context context, String url, String urlKey, boolean priority) {
        this.context = context;
        this.url = url;
        this.urlKey = urlKey;
        this.priority = priority;
        this.host = DownloadUtils.getHost(url);
    }

    /** One or more attempts at the url, filling result. */
    public abstract void execute(JobScheduler.JobContext jobContext, DownloadResult result);

    /** Reads what the attempts need from the url (called by init). */
    protected abstract void initUrlInfo();

    @Override
    public DownloadResult run(JobScheduler.JobContext jobContext) {
        DownloadResult result = new DownloadResult(url);
        execute(jobContext, result);
        if ((cancelled || jobContext.isCancelled()) && !result.getStatus().isSucceed()) {
            result.getStatus().setFailed(-5);
        }
        return result;
    }

    void init(Downloader downloader, int connectTimeout, int readTimeout, int maxRetries, DownloadCancelable cancelable,
              long retryInterval, int maxRedirects, int bufferSize, boolean debug) {
        this.downloader = downloader;
        this.maxRetries = maxRetries;
        this.retryInterval = retryInterval;
        if (cancelable != null) {
            this.cancelable = cancelable;
        }
        this.mobileProxy = new MobileProxy() {
            @Override
            public Proxy getProxy() {
                return DownloadTask.this.downloader.getProxy();
            }

            @Override
            public void prepareRequest(String url, String host, HttpRequest request) {
                DownloadTask.this.downloader.setStrategyCallback(url, host, request);
            }
        };
        initUrlInfo();
    }

    void setRequest(DownloadRequest request) {
        this.downloadRequest = request;
        this.extraHeaders = new HashMap<>(request.getHeaders());
        this.inheritedRange = Math.max(request.rangeStart, 0);
    }

    void setCancelable(DownloadCancelable cancelable) {
        this.cancelable = cancelable;
    }

    void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    void setExtra(Bundle extra) {
        this.extra = extra;
    }

    void start() {
        logInfo(TAG, "enqueue " + url + " key " + urlKey);
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    public void abort() {
        cancel();
    }

    public String getUrl() {
        return url;
    }

    String getUrlKey() {
        return urlKey;
    }

    /** 1 for a request asked to go first, else 0. */
    int getPriority() {
        return priority ? 1 : 0;
    }

    /** Downloads are queued by host. */
    String getExecutorName() {
        return getHost();
    }

    /** A stream-mode task writes straight to its save path, which is then kept. */
    String getTempPath() {
        return savePath;
    }

    protected String getHost() {
        return host;
    }

    protected void updateHost(String host) {
        this.host = host;
    }

    protected String prepareUrl(String url) {
        String resolved = downloader.resolveUrl(url);
        return TextUtils.isEmpty(resolved) ? url : resolved;
    }

    protected int getTaskType() {
        return downloadRequest != null ? downloadRequest.downloadType : 0;
    }

    protected int getRetryCount() {
        return retryCount;
    }

    /** The retries allowed: the downloader's, or more when the request's retry config asks for them. */
    protected int getMaxRetryCount() {
        DownloadRetryConfig config = downloadRequest != null ? downloadRequest.retryConfig : null;
        int configured = config == null ? 0
                : config.maxRetry + config.extraRetry + (config.extraUrls == null ? 0 : config.extraUrls.size());
        return Math.max(maxRetries, configured);
    }

    protected int getConcurrentCount() {
        return downloader.getActiveCount();
    }

    /** Counts one more attempt if the task is not cancelled and has attempts left (the first plus the retries). */
    protected boolean canRetry() {
        if (cancelled || retryCount > getMaxRetryCount()) {
            return false;
        }
        if (retryCount > 0 && retryInterval > 0) {
            SystemClock.sleep(retryInterval);
        }
        retryCount++;
        return !cancelled;
    }

    /** After an attempt: a cancelled job fails as cancelled (-5). */
    protected void handleCallback(JobScheduler.JobContext jobContext, DownloadResult result, DownloadReport report) {
        if (jobContext.isCancelled() || cancelled) {
            result.getStatus().setFailed(-5);
        }
    }

    /** Reads the body of an accepted response, unless the downloader refuses the response. */
    protected boolean receiveData(HttpURLConnection conn, DownloadResult result, JobScheduler.JobContext jobContext,
                                  int statusCode) throws Exception {
        if (!downloader.checkResponse(result, conn)) {
            result.getStatus().setFailed(5);
            return false;
        }
        return handleResponse(conn, result, jobContext, statusCode);
    }

    /** Takes length, type and the server's checks from the response headers. */
    protected boolean handleResponseHeaders(HttpURLConnection conn, DownloadResult result,
                                            JobScheduler.JobContext jobContext) {
        contentLength = conn.getContentLength();
        DownloadResult.Content content = result.getContent();
        content.length = contentLength;
        content.type = conn.getContentType();
        content.encoding = conn.getContentEncoding();
        content.clientip = conn.getHeaderField("Client-Ip");
        content.serverCheck = conn.getHeaderField("Server-Check");
        content.serverMD5 = conn.getHeaderField("Server-md5");
        content.lastModified = conn.getLastModified();
        return !(jobContext.isCancelled() || cancelled);
    }

    /**
     * Writes the body to the save path, or else to a temporary file: from the start for 200, at
     * the offset of its Content-Range for 206. The result's path names the file.
     */
    protected boolean handleResponse(HttpURLConnection conn, DownloadResult result, JobScheduler.JobContext jobContext,
                                     int code) throws Exception {
        if (!handleResponseHeaders(conn, result, jobContext)) {
            return false;
        }
        String path = !TextUtils.isEmpty(savePath) ? savePath : (tempPath != null ? tempPath : (tempPath = newTempPath()));
        if (!hasEnoughSpace(path, contentLength)) {
            result.getStatus().setFailed(2);
            return false;
        }
        long offset = 0;
        long total = contentLength;
        if (code == HttpURLConnection.HTTP_PARTIAL) {
            Matcher matcher = CONTENT_RANGE.matcher(String.valueOf(conn.getHeaderField("Content-Range")));
            if (matcher.find()) {
                offset = Long.parseLong(matcher.group(1));
                total = Long.parseLong(matcher.group(3));
            }
        }
        File file = new File(path);
        if (!FileChecker.check(file, offset == 0)) {
            result.getStatus().setFailed(13);
            return false;
        }
        result.setPath(path);
        result.getContent().realTotalSize = total;
        long start = SystemClock.uptimeMillis();
        long read = 0;
        ByteArrayPool.Buffer buffer = bufferPool.obtain();
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            in = conn.getInputStream();
            out = new RandomAccessFile(file, "rw");
            out.setLength(offset);
            out.seek(offset);
            int n;
            while ((n = in.read(buffer.data)) != -1) {
                if (jobContext.isCancelled() || cancelled) {
                    return false;
                }
                out.write(buffer.data, 0, n);
                onDataReceived(url, buffer.data, n, offset + read);
                read += n;
                downloadedSize = offset + read;
                inheritedRange = downloadedSize;
                result.getContent().size = read;
                result.getContent().writesize += n;
                notifyProgress(url, total, downloadedSize, result.getContent().writesize);
            }
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
            bufferPool.recycle(buffer);
            downloadDuration = SystemClock.uptimeMillis() - start;
            recvRate = downloadDuration > 0 ? read * 1000 / downloadDuration : read;
        }
        String md5 = result.getContent().serverMD5;
        if (downloadRequest != null && downloadRequest.checkMd5 && !TextUtils.isEmpty(md5)
                && !md5.equalsIgnoreCase(FileUtils.fileMd5(file))) {
            throw new HashMismatchException();
        }
        return true;
    }

    protected boolean hasEnoughSpace(String path, long size) {
        if (size <= 0) {
            return true;
        }
        File dir = new File(path).getAbsoluteFile();
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        return dir != null && dir.getUsableSpace() > size;
    }

    protected void onDataReceived(String url, byte[] data, int size, long offset) {
        downloader.onData(urlKey, data, size, offset);
    }

    protected void notifyProgress(String url, long total, long downloaded, long written) {
        downloader.onProgress(urlKey, downloaded, total, written);
    }

    private String newTempPath() {
        File dir = new File(context.getCacheDir(), "download_tmp");
        return new File(dir, Math.abs(urlKey.hashCode()) + "_" + TEMP_SEQ.incrementAndGet()).getAbsolutePath();
    }

    public void log(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public String getLog() {
        return "";
    }

    public void logException(String tag, String message, Throwable tr) {
        Logger.error(tag, message, tr);
    }

    protected void logInfo(String tag, String msg) {
        log(tag, msg);
    }

    protected void logError(String tag, String msg, Throwable tr) {
        logException(tag, msg, tr);
    }
}
