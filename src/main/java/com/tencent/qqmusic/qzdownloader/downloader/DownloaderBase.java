package com.tencent.qqmusic.qzdownloader.downloader;

import android.content.Context;

import com.tencent.qqmusic.base.core.concurrent.JobScheduler;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.DownloadCancelable;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.DownloadStrategy;

import java.net.HttpURLConnection;
import java.net.Proxy;

/**
 * The downloader's public face: requests go in through download/downloadFile and are stopped by
 * url and key; listeners hear of progress, data, success, failure and cancellation. The
 * settings here (timeouts, retries, buffer, strategy, checkers) are read by the implementation.
 */
public abstract class DownloaderBase {

    /** How a request's bytes are delivered: to a temporary file copied to its paths, or streamed to its save path. */
    public enum TransferMode {
        FileMode, StreamMode
    }

    /** Success, failure and progress of one url; progress counts total, downloaded and written bytes. */
    public interface ProgressListener {
        void onDownloadSucceed(String url, DownloadResult result);

        void onDownloadFailed(String url, DownloadResult result);

        void onDownloadProgress(String url, long totalSize, long downloadedSize, long writtenSize);
    }

    /** A progress listener that may also hear of cancellation and of each received block. */
    public abstract static class DownloadListener implements ProgressListener {
        public void onDownloadCanceled(String url) {
        }

        public void onDownloadData(String url, byte[] data, int length, long offset) {
        }
    }

    /** Tells whether a finished file already holds what the request's verify data expects. */
    public interface FileChecker {
        boolean isValid(String path, Object verifyData);
    }

    /** Accepts or refuses a response before its body is read. */
    public interface ResponseChecker {
        boolean check(DownloadResult result, HttpURLConnection connection);
    }

    protected final Context context;
    protected final String name;
    protected int connectTimeout = 15000;
    protected int readTimeout = 30000;
    protected int maxRetries = 3;
    protected long retryInterval = 0;
    protected int maxRedirects = 5;
    protected int bufferSize = 8192;
    protected boolean debugEnabled = false;
    protected DownloadCancelable cancelable;
    protected JobScheduler scheduler;
    protected DownloadStrategy strategy;
    protected FileChecker fileChecker;
    protected ResponseChecker responseChecker;
    private UrlNameProvider urlNameProvider;
    private volatile boolean enabled = true;

    protected DownloaderBase(Context context, String name) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
    }

    public abstract boolean download(DownloadRequest request, boolean priority);

    public abstract void cancelDownload(String url, String urlKey, DownloadListener listener);

    public abstract void stopDownload(String url, String urlKey);

    public abstract void abortDownload(String url, String urlKey, DownloadListener listener);

    public abstract void updateOffset(String url, long offset);

    public abstract int getActiveCount();

    public abstract String getCachedPath(String url);

    /** Downloads url to one file; false when the downloader is disabled or refuses the request. */
    public boolean downloadFile(String url, String savePath, DownloadListener listener) {
        return enabled && download(new DownloadRequest(url, new String[]{savePath}, false, listener), false);
    }

    /** Cancels the listener's request for url (its listener hears of it). */
    public void cancel(String url, String urlKey, DownloadListener listener) {
        cancelDownload(url, urlKey, listener);
    }

    /** Stops every request for url under urlKey without telling their listeners. */
    public void cancel(String url, String urlKey) {
        stopDownload(url, urlKey);
    }

    /** Ends the running task of url at once and tells the listeners it was cancelled. */
    public void abort(String url, String urlKey, DownloadListener listener) {
        abortDownload(url, urlKey, listener);
    }

    /** Lets a task that waits for a target size go on to this size. */
    public void setFileSize(String url, long size) {
        updateOffset(url, size);
    }

    public void setUrlNameProvider(UrlNameProvider provider) {
        this.urlNameProvider = provider;
    }

    public void setDownloadStrategy(DownloadStrategy strategy) {
        this.strategy = strategy;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Requests of one url share a key unless they name their own. */
    protected String toUrlKey(String url) {
        return url;
    }

    /** The cache entry's name: the provider's name for the url, else the url's hash. */
    protected String toCacheKey(String url) {
        UrlNameProvider provider = urlNameProvider;
        String key = provider != null ? provider.getName(url) : null;
        return key != null && !key.isEmpty() ? key : String.valueOf(url.hashCode());
    }

    /** No proxy unless a subclass picks one: connections take the default route. */
    protected Proxy resolveProxy() {
        return null;
    }
}
