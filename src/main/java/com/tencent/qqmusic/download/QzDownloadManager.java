/*
 * Starts HTTP downloads through a lazily created file downloader and tracks each one under an
 * integer index, so callers can later cancel, abort or resize it. The first call to startDownload
 * or startLocalDownload builds and configures the downloader from the option and strategy config
 * set beforehand. startDownload copies a RequestMsg into a DownloadRequest, wraps the caller's
 * listener, and records a DownloadTask in a shared map that cancel, abort and setFileSize read and
 * that success or failure callbacks clear. downloadWithCallback adapts those listener events to a
 * DownloadCallback, collecting result details in one Bundle and turning fail reasons into result
 * and detail codes.
 */
package com.tencent.qqmusic.download;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qqmusic.download.util.NetworkUtil;
import com.tencent.qqmusic.download.support.log.Logger;
import com.tencent.qqmusic.download.core.logging.config.DownloadConfig;
import com.tencent.qqmusic.download.core.api.config.DownloadOption;
import com.tencent.qqmusic.download.core.api.config.LogListener;
import com.tencent.qqmusic.module.common.connect.RequestMsg;
import com.tencent.qqmusic.net.http.HttpRequest;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadReport;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadRequest;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadResult;
import com.tencent.qqmusic.qzdownloader.downloader.DownloaderBase;
import com.tencent.qqmusic.qzdownloader.downloader.UrlNameProvider;
import com.tencent.qqmusic.qzdownloader.downloader.common.DownloadUtils;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.DownloadStrategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class QzDownloadManager {

    private final Context context;
    /**
     * Hands out download indices; startLocalDownload also takes one from it, so indices from both
     * methods never collide.
     */
    private final AtomicInteger indexCounter = new AtomicInteger(0);
    /**
     * Maps each index to the URL, tag and wrapped listener that cancel and abort pass back to the
     * downloader; it is a ConcurrentHashMap because entries are removed from download callbacks as
     * well as from caller methods.
     */
    private final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Stays null until ensureInitialized succeeds; it is retried on later calls if creation
     * returned null.
     */
    private DownloaderBase downloader;
    /**
     * Read only when the downloader is first built, so it must be set before the first download to
     * take effect.
     */
    private DownloadOption option;
    private DownloadConfig strategyConfig;

    public QzDownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Matches the host against one fixed name, ignoring case; a null host gives false, as
     * equalsIgnoreCase returns false for a null argument.
     */
    private static boolean isDldirHost(String host) {
        boolean result = false;

        try {
            if ("files.cdn.example".equalsIgnoreCase(host)) {
                return true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Called both by cancel and abort and by the wrapped listener when a download ends, so a task
     * may be removed twice; removing a missing key does nothing.
     */
    private void removeTask(int index) {
        Logger.info("QZDownloader", "clear by index:" + index);
        this.tasks.remove(index);
    }

    /**
     * Leaves the map unchanged and only logs when the index is unknown, for example after the
     * download already finished or for an index from startLocalDownload, which registers no task.
     */
    public void cancel(int index) {
        DownloadTask task = this.tasks.get(index);
        if (task == null) {
            Logger.info("QZDownloader", "cancel fail, no such index:" + index);
        } else {
            downloader.cancel(task.url, task.tag, task.listener);
            this.removeTask(index);
        }
    }

    /**
     * Returns this so the setters can be chained before the first download.
     */
    public QzDownloadManager setOption(DownloadOption option) {
        this.option = option;
        return this;
    }

    public QzDownloadManager setStrategyConfig(DownloadConfig config) {
        this.strategyConfig = config;
        return this;
    }

    /**
     * Sets the listener on the static DownloadCenter, so it affects all managers rather than only
     * this one.
     */
    public QzDownloadManager setLogListener(LogListener listener) {
        DownloadCenter.setLogListener(listener);
        return this;
    }

    /**
     * Runs the setup only while downloader is null, so options changed after a successful first
     * call are ignored by this instance.
     */
    private void ensureInitialized() {
        if (this.downloader == null) {
            DownloaderFactory.init(context);
            DownloaderFactory.configure(option, strategyConfig);
            DownloaderFactory.init(context);
            // Factory creation may return null; in that case no provider or strategy is installed
            // and the next call tries again.
            downloader = DownloaderFactory.create("file_downloader");
            if (downloader == null) {
                Logger.info("QZDownloader", "[ensureInitDownloader] create downloader fail");
            } else {
                downloader.setUrlNameProvider(new UrlNameProvider() {
                    // Builds the name from the last path segments of the URL, without its query.
                    @Override
                    public String getName(String url) {
                        // Only a "?" after position 0 starts a query; a URL beginning with "?" is
                        // kept whole.
                        int index = url.indexOf("?");
                        if (index > 0) {
                            url = url.substring(0, index);
                        }

                        index = url.lastIndexOf("/");
                        int start = url.lastIndexOf("/", index - 1);
                        if (index <= 7) {
                            start = index;
                        }

                        if (start > 0) {
                            url = url.substring(start + 1);
                        }

                        return url;
                    }
                });
                downloader.setDownloadStrategy(new DownloadStrategy() {
                    @Override
                    public DownloadStrategy.Priority getPriority(String url, String host) {
                        // Downloads from the one matching host get priority SPECIFIC1; every other
                        // host gets COMMON.
                        return QzDownloadManager.isDldirHost(host) ? Priority.SPECIFIC1 : Priority.COMMON;
                    }

                    @Override
                    public void onConnectionOpened(String url, String host, HttpRequest request) {

                    }

                    @Override
                    public String resolveUrl(String url) {
                        // Returns the URL unchanged, so no rewriting happens before connecting.
                        return url;
                    }
                });
                downloader.setEnabled(true);
            }
        }
    }

    /**
     * Returns the index of the started download, or -1 if it was not started.
     */
    public int startDownload(RequestMsg request, int priority, String savePath, DownloaderBase.DownloadListener listener) {
        // Returns -1 before touching the downloader when the download center is disabled.
        if (DownloadCenter.getInstance().isDisabled()) {
            return -1;
        }

        // A null listener is only logged; the wrapped listener checks for null before each
        // forward, so the download still runs.
        if (listener == null) {
            Logger.error("QZDownloader", "[download] DownloadServiceListener is null ");
        }
        this.ensureInitialized();
        if (downloader == null) {
            return -1;
        }
        String url = request.getUrl();
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (!DownloadUtils.isValidUrl(url)) {
            Logger.info("QZDownloader", "invalid url");
            return -1;
        }
        // Only priority 3 marks the request as high priority; every other value is treated the
        // same.
        boolean isHighPriority = priority == 3;
        // Taken after all checks pass, so rejected requests never use up an index.
        int index = indexCounter.getAndIncrement();
        String[] savePaths;
        // Stream mode passes no save paths here; the path is set separately through setSavePath
        // further down.
        if (request.streamMode) {
            savePaths = new String[0];
        } else {
            savePaths = new String[]{savePath};
        }
        DownloaderBase.DownloadListener wrappedListener = new DownloaderBase.DownloadListener() {
            @Override
            public void onDownloadSucceed(String downloadUrl, DownloadResult result) {
                // Clears the task before forwarding, so cancel or abort called from the caller's
                // own callback finds no task and only logs.
                removeTask(index);
                DownloaderBase.ProgressListener progressListener = listener;
                if (progressListener != null) {
                    progressListener.onDownloadSucceed(downloadUrl, result);
                }

                // Notifies the global DownloadCenter after the caller's listener, on both success
                // and failure.
                DownloadCenter.getInstance().notifySuccess(downloadUrl, result);
            }

            @Override
            public void onDownloadFailed(String downloadUrl, DownloadResult result) {
                removeTask(index);
                DownloaderBase.ProgressListener progressListener = listener;
                if (progressListener != null) {
                    progressListener.onDownloadFailed(downloadUrl, result);
                }

                DownloadCenter.getInstance().notifyFailure(downloadUrl, result);
            }

            @Override
            public void onDownloadProgress(String downloadUrl, long totalSize, long downloadedSize, long writtenSize) {
                DownloaderBase.ProgressListener progressListener = listener;
                if (progressListener != null) {
                    progressListener.onDownloadProgress(downloadUrl, totalSize, downloadedSize, writtenSize);
                }
            }

            @Override
            public void onDownloadCanceled(String downloadUrl) {
                // Cancel and data events do not remove the task; cancel and abort remove it
                // themselves.
                super.onDownloadCanceled(downloadUrl);
                final DownloaderBase.DownloadListener target = listener;
                if (target != null) {
                    target.onDownloadCanceled(downloadUrl);
                }

            }

            @Override
            public void onDownloadData(String downloadUrl, byte[] data, int length, long offset) {
                super.onDownloadData(downloadUrl, data, length, offset);
                final DownloaderBase.DownloadListener target = listener;
                if (target != null) {
                    target.onDownloadData(downloadUrl, data, length, offset);
                }

            }
        };
        DownloadRequest downloadRequest = new DownloadRequest(url, savePaths, false, wrappedListener);


        if (request.streamMode) {
            downloadRequest.transferMode = DownloaderBase.TransferMode.StreamMode;
            downloadRequest.streamStart = request.streamStart;
            downloadRequest.streamEnd = request.streamEnd;
            downloadRequest.streamBufferSize = request.streamBufferSize;
            downloadRequest.streamTimeout = request.streamTimeout;
            downloadRequest.setSavePath(savePath);
            downloadRequest.streamOption = request.streamOption;
        }

        downloadRequest.urlKey = request.urlKey;
        downloadRequest.range = request.range;
        downloadRequest.rangeInherited = request.rangeInherited;
        downloadRequest.targetSize = request.downloadSize;
        downloadRequest.waitForTargetSize = request.waitForDownloadSize;
        downloadRequest.connectTimeout = request.connectTimeout;
        downloadRequest.readTimeout = request.readTimeout;
        downloadRequest.tag = request.tag;
        downloadRequest.method = request.method;
        int type = request.downloadType;

        downloadRequest.downloadType = type;
        // Keeps download type 1 or 4 as given and turns any other value into 2: type 3 is sent as
        // 2.
        if (1 != type && 4 != type) {
            downloadRequest.downloadType = 2;
        }

        downloadRequest.setHeaders(request.getHeaders());
        downloadRequest.extraInfo = request.extraInfo;
        // Registered before download is called so that cancel or abort can find the task even if
        // the download is still queued.
        this.tasks.put(index, new DownloadTask(url, request.tag, wrappedListener));
        downloader.download(downloadRequest, isHighPriority);
        return index;
    }


    /**
     * Returns a fresh index when downloadFile accepts the request and -1 otherwise, but stores no
     * task, so this index cannot be cancelled, aborted or resized.
     */
    public int startLocalDownload(String url, String savePath, DownloaderBase.DownloadListener listener) {
        this.ensureInitialized();
        // Unlike startDownload, the downloader is built here before the disabled check.
        return !DownloadCenter.getInstance().isDisabled() && downloader != null && downloader.downloadFile(url, savePath, listener) ? indexCounter.getAndIncrement() : -1;
    }

    public int downloadWithCallback(RequestMsg request, int priority, String savePath, final DownloadCallback callback) {
        // One Bundle carries the request extras and later result details across every callback of
        // this download; each write is synchronized on it to serialize access from callbacks and
        // the caller.
        final Bundle info = new Bundle();
        synchronized (info) {
            if (request.getExtras() != null) {
                info.putAll(request.getExtras());
            }
        }
        int index = this.startDownload(request, priority, savePath, new DownloaderBase.DownloadListener() {
            @Override
            public void onDownloadCanceled(String downloadUrl) {
                DownloadCallback target = callback;
                if (target != null) {
                    // A cancel is reported to the callback as a failure with result -5 and HTTP
                    // status and detail code -1.
                    target.onFailure(-5, -1, -1, info);
                }
            }

            @Override
            public void onDownloadFailed(String downloadUrl, DownloadResult result) {
                // With a null result the fail reason and HTTP status stay 0, which falls through
                // to result code -2.
                int subCode = 0;
                int failReason = 0;
                int httpStatus = 0;
                synchronized (info) {
                    if (result != null) {
                        failReason = result.getStatus().getFailReason();
                        httpStatus = result.getStatus().httpStatus;
                        info.putLong("size", result.getContent().size);
                        info.putLong("writesize", result.getContent().writesize);
                        info.putString("errorHttpDnsIp", result.mErrorHttpDnsIp);
                        info.putInt("retryCountMax", result.retryMaxCount);
                        info.putInt("retryCountTotal", result.retryTotalCount);
                        info.putString("finalUrl", result.finalUrl);
                        info.putString("headerOnError", result.getContent().headerOnError);
                        info.putString("contentOnError", result.getContent().contentOnError);
                        info.putString("contentType", result.getContent().type);
                    }

                    info.putString("downloadUrl", downloadUrl);
                }
                Logger.info("QZDownloader", "error:" + failReason + " http:" + httpStatus);
                // Maps the downloader's fail reason and HTTP status to the callback's result and detail codes.
                int resultCode = failReason;
                // Reasons 5, 2, 16 and 3 are checked before the HTTP status and win over it; the
                // remaining reasons count only when the status is 400 or below, so reason 7 with
                // status 404 gives -4 and detail 0, while with status 200 it gives -1 and detail
                // 2.
                if (failReason == 5) {
                    resultCode = -13;
                } else if (failReason == 2) {
                    resultCode = -6;
                    subCode = 6;
                } else if (failReason == 16) {
                    resultCode = -16;
                } else if (failReason == 3) {
                    resultCode = -14;
                } else if (httpStatus >= 500) {
                    resultCode = -3;
                } else if (httpStatus > 400) {
                    resultCode = -4;
                } else if (failReason == 7) {
                    resultCode = -1;
                    subCode = 2;
                } else if (failReason == 4) {
                    resultCode = -8;
                    subCode = 9;
                } else if (failReason == 15) {
                    resultCode = -10;
                    subCode = 17;
                } else if (failReason == 6) {
                    subCode = 100;
                    if (!NetworkUtil.isNetworkAvailable(context) && DownloadCenter.getRetryPolicy().isEnabled()) {
                        resultCode = -15;
                    } else {
                        resultCode = -12;
                    }
                } else if (failReason == 11) {
                    subCode = 4;
                } else if (failReason == 8) {
                    subCode = 1;
                } else if (failReason == 10) {
                    subCode = 3;
                } else if (failReason == 9) {
                    subCode = 12;
                } else if (failReason == 12) {
                    subCode = 10;
                } else if (failReason == 13) {
                    subCode = 11;
                } else if (failReason == 14) {
                    subCode = 18;
                } else if (failReason == 17) {
                    subCode = 21;
                } else if (failReason == 18) {
                    subCode = 22;
                } else if (failReason == 19) {
                    subCode = 23;
                } else {
                    // Any reason not listed, including 0, reports -2 with detail 0.
                    resultCode = -2;
                }

                DownloadCallback target = callback;
                if (target != null) {
                    target.onFailure(resultCode, httpStatus, subCode, info);
                }

            }

            @Override
            public void onDownloadSucceed(final String downloadUrl, DownloadResult result) {
                // Timing entries are added only when a report exists; "check" and "extraMessage"
                // are added only when not empty.
                DownloadReport report = result.getReport();
                final Bundle extras = info;
                synchronized (info) {
                    if (report != null) {
                        extras.putLong("utime", report.totalDuration);
                        extras.putLong("recvtime", report.recvResponseTime);
                        extras.putLong("connecttime", report.connectTime);
                    }

                    extras.putLong("size", result.getContent().size);
                    extras.putLong("writesize", result.getContent().writesize);
                    if (!TextUtils.isEmpty(result.getContent().serverCheck)) {
                        extras.putString("check", result.getContent().serverCheck);
                    }

                    extras.putString("md5", result.getContent().serverMD5);
                    if (!TextUtils.isEmpty(result.getExtraMessage())) {
                        extras.putString("extraMessage", result.getExtraMessage());
                    }

                    extras.putInt("retryCountMax", result.retryMaxCount);
                    extras.putInt("retryCountTotal", result.retryTotalCount);
                    extras.putString("finalUrl", result.finalUrl);
                    extras.putString("contentType", result.getContent().type);
                }

                if (callback != null) {
                    // Success always reports result and detail code 0, with the server's HTTP
                    // status.
                    callback.onSuccess(0, result.getStatus().httpStatus, 0, extras);
                }
            }

            @Override
            public void onDownloadProgress(String downloadUrl, long totalSize, long downloadedSize, long writtenSize) {
                synchronized (info) {
                    // Each progress event overwrites "writesize", so the Bundle holds the latest
                    // written size when passed on.
                    info.putLong("writesize", writtenSize);
                }

                DownloadCallback target = callback;
                if (target != null) {
                    // The callback receives downloaded size before total size, the reverse of the
                    // listener's order.
                    target.onProgress(info, downloadedSize, totalSize);
                }

            }

            @Override
            public void onDownloadData(String downloadUrl, byte[] data, int length, long offset) {
                DownloadCallback target = callback;
                if (target != null) {
                    // ByteDownloadCallback also receives the stream offset; other callbacks get
                    // only the data and its length.
                    if (target instanceof ByteDownloadCallback) {
                        ((ByteDownloadCallback) target).onStreamData(info, data, length, offset);
                    } else {
                        target.onData(info, data, length);
                    }
                }

            }
        });
        // "index" is added only after startDownload returns, so callbacks that run before that see
        // a Bundle without it; -1 is also stored when the download did not start.
        synchronized (info) {
            info.putInt("index", index);
            return index;
        }
    }

    /**
     * Same lookup and removal as cancel, but calls the downloader's abort instead of cancel.
     */
    public void abort(int index) {
        DownloadTask task = this.tasks.get(index);
        if (task == null) {
            Logger.info("QZDownloader", "abort fail, no such index:" + index);
        } else {
            downloader.abort(task.url, task.tag, task.listener);
            this.removeTask(index);
        }
    }

    public void setFileSize(int index, long size) {
        DownloadTask task = this.tasks.get(index);
        // Requires a known index and a non-empty URL; otherwise only logs.
        if (task != null && !TextUtils.isEmpty(task.url)) {
            this.downloader.setFileSize(task.url, size);
        } else {
            Logger.info("QZDownloader", "set size fail, no such index:" + index);
        }
    }

    /**
     * Keeps the values startDownload gave the downloader: the prefixed URL, the request tag and
     * the wrapped listener, so cancel and abort pass the same ones back.
     */
    private static class DownloadTask {

        final DownloaderBase.DownloadListener listener;
        final String url;
        final String tag;


        public DownloadTask(String url, String tag, DownloaderBase.DownloadListener listener) {
            this.url = url;
            this.tag = tag;
            this.listener = listener;
        }
    }
}
