/*
 * Abstract base for a single HTTP download job that runs on a priority thread pool. `run` calls
 * `doTask`, which first returns a cached path if the task handler knows one. Otherwise it
 * registers for network changes and calls the subclass `download`, then uploads queued reports,
 * feeds success or failure to `StrategyManager` and records speed samples. Subclasses build
 * requests with `prepareUrl`, `prepareRequest`, `prepareKeepAlive` and `addIfModifiedSince`, then
 * pass the response to `downloadResponse`, which validates headers and streams the body into a
 * cache, temp or resume file. Static state is shared by all tasks: the buffer pool, the
 * active-task counter, the cache switch and the last connection-clean time.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.downloader.impl;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.blackkey.backend.frameworks.qznetwork.NetworkManager;
import com.tencent.blackkey.backend.frameworks.qznetwork.downloader.CacheInfo;
import com.tencent.blackkey.backend.frameworks.qznetwork.downloader.Downloader;
import com.tencent.blackkey.backend.frameworks.qznetwork.downloader.DownloadResult;
import com.tencent.blackkey.backend.frameworks.qznetwork.downloader.ReportInfo;
import com.tencent.blackkey.backend.frameworks.qznetwork.downloader.handler.ReportHandler;
import com.tencent.blackkey.backend.frameworks.qznetwork.downloader.strategy.DownloadStrategy;
import com.tencent.blackkey.backend.frameworks.qznetwork.downloader.strategy.ResumeTransfer;
import com.tencent.blackkey.backend.frameworks.qznetwork.downloader.strategy.RetryStrategy;
import com.tencent.blackkey.backend.frameworks.qznetwork.downloader.strategy.StrategyManager;
import com.tencent.blackkey.backend.frameworks.qznetwork.downloader.strategy.TransferStrategy;
import com.tencent.blackkey.backend.frameworks.qznetwork.downloader.util.UrlUtils;
import com.tencent.blackkey.backend.frameworks.qznetwork.module.base.Logger;
import com.tencent.blackkey.backend.frameworks.qznetwork.module.cache.file.FileCacheService;
import com.tencent.blackkey.backend.frameworks.qznetwork.module.statistics.SpeedStatistics;
import com.tencent.blackkey.backend.frameworks.qznetwork.utils.AssertUtils;
import com.tencent.blackkey.backend.frameworks.qznetwork.utils.BufferPool;
import com.tencent.blackkey.backend.frameworks.qznetwork.utils.FileUtils;
import com.tencent.blackkey.backend.frameworks.qznetwork.utils.NetworkUtils;
import com.tencent.blackkey.backend.frameworks.qznetwork.utils.http.HttpUtil;
import com.tencent.blackkey.backend.frameworks.qznetwork.utils.http.ThreadSafeConnManager;
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.cookie.DateUtils;

/**
 * 下载器下载部分
 */

public abstract class DownloadTask implements NetworkManager.NetStatusListener, PriorityThreadPool.Job {
    private static final String TAG = "DownloadTask";
    /**
     * Chunk size for the copy loop: `downloadResponse` fills a pooled buffer up to this many bytes
     * before each write and data callback.
     */
    public static final int BUFFER_SIZE = 8192;
    protected static final int THREAD_COUNT = 4;
    /**
     * `downloadResponse` takes one buffer from this pool per response and recycles it on both the
     * normal and the exception path.
     */
    protected static final BufferPool bufferPool = new BufferPool(THREAD_COUNT, BUFFER_SIZE);
    /**
     * Each thread lazily gets its own `LocalContext` on its first `get()`.
     */
    protected static final ThreadLocal<HttpUtil.LocalContext> threadBuffers = new ThreadLocal<HttpUtil.LocalContext>() {
        protected final HttpUtil.LocalContext initialValue() {
            return new HttpUtil.LocalContext();
        }
    };
    /**
     * Serialises the second interval check in `cleanExpiredConnections`, so only one thread closes
     * expired connections per 30-second window.
     */
    private static final Object cleanLock = new Object();
    /**
     * Shared by every task: once opening the regular cache file fails, all later
     * `downloadResponse` calls skip the cache file and fall back to the temp path.
     */
    protected static boolean cacheEnabled = true;
    /**
     * Starts at class load, so the first connection cleanup can happen no sooner than 30 s later.
     */
    private static volatile long lastCleanTime = System.currentTimeMillis();
    /**
     * Raised through the public `incrementConcurrentCount` and lowered in `doTask` after
     * `download` returns; `getConcurrentCount` reads it without the lock.
     */
    private static volatile int activeTaskCount = 0;
    /**
     * Gives each task a distinct id starting at 1; the logging helpers prefix every message with
     * it as `did`.
     */
    private static AtomicLong taskIdCounter = new AtomicLong(0);
    protected final String mUrl;
    protected final String storageKey;
    protected HttpClient httpClient;
    protected DownloadTaskHandler taskHandler;
    protected CacheInfo cacheInfo;
    /**
     * Attempts allowed by `canRetry`; `retryCount` is advanced on every `canRetry` call.
     */
    protected int maxRetryCount = 1;
    protected int retryCount = 0;
    protected long contentLength;
    /**
     * -1 means the response carried no parsable `Size` header.
     */
    protected long sizeHeader = -1;
    protected long resumeOffset = 0;
    /**
     * On success `doTask` reports `cacheStrategyB` to `StrategyManager`; on failure it reports
     * `strategyInfo.strategy` if both are set. They stay null until assigned.
     */
    protected StrategyManager.StrategyInfo strategyInfo = null;
    protected StrategyManager.Strategy cacheStrategyA = null;
    protected StrategyManager.Strategy cacheStrategyB = null;
    protected final Context mContext;
    /**
     * Held in a field so `abort()` on another thread can abort the in-flight request.
     */
    protected HttpGet httpGet = null;
    protected long elapsedTime = 0;
    protected TransferStrategy transferStrategy = null;
    PriorityThreadPool.Priority priority;
    protected String savePath;
    Map<String, String> extraHeaders;
    protected ResumeTransfer resumeTransfer;
    private FileCacheService fileCacheService;
    private String domain;
    private ReportHandler reportHandler;
    private ReportHandler fakeGuidHandler;
    protected Downloader.NetworkFlowStatistics flowStatistics;
    protected DownloadStrategy strategyA;
    protected DownloadStrategy strategyB;
    protected RetryStrategy retryStrategy;
    /**
     * Cleared by `abort`, by any network change and by a failed availability check after
     * `download`. Once false, `uploadReports` only sends reports whose `retCode` is 0.
     */
    private boolean networkAvailable = true;
    /**
     * Filled by `reportResult` during the job and sent by `uploadReports` once `download` returns.
     */
    private List<ReportHandler.ReportObj> pendingReports = new ArrayList<>();
    private long taskId;

    /**
     * The URL must pass `UrlUtils.isValidUrl` or the assertion fires. An empty `storageKey` falls
     * back to the URL itself, and real-time tasks are queued at HIGH priority, the rest at NORMAL.
     */
    public DownloadTask(
            Context context,
            HttpClient httpClient,
            String url,
            String storageKey,
            boolean isRealTime) {
        AssertUtils.assertTrue(UrlUtils.isValidUrl(url));
        this.mContext = context;
        this.mUrl = url;
        this.storageKey = (!TextUtils.isEmpty(storageKey) ? storageKey : url);
        this.httpClient = httpClient;
        this.priority = isRealTime ? PriorityThreadPool.Priority.HIGH : PriorityThreadPool.Priority.NORMAL;
        taskId = taskIdCounter.incrementAndGet();
    }

    public static int getConcurrentCount() {
        return activeTaskCount;
    }

    /**
     * Derives the domain from the URL at most once; later calls keep the first value.
     */
    protected void initDomain() {
        if (domain == null) {
            domain = UrlUtils.getDomain(mUrl);
        }
    }

    /**
     * Must be called before the task runs. Every handler-dependent step checks its own field for
     * null, except `getCachePath` and `getTempPath`, which dereference `fileCacheService`
     * directly.
     */
    public void setHandlers(DownloadTaskHandler taskHandler,
                  DownloadStrategy strategyA, DownloadStrategy strategyB,
                  RetryStrategy retryStrategy,
                  ResumeTransfer resumeTransfer,
                  ReportHandler report,
                  ReportHandler fakeGuidHandler,
                  Downloader.NetworkFlowStatistics flowStatistics,
                  FileCacheService fileCacheService) {
        this.taskHandler = taskHandler;
        this.resumeTransfer = resumeTransfer;
        this.reportHandler = report;
        this.fakeGuidHandler = fakeGuidHandler;
        this.fileCacheService = fileCacheService;
        this.flowStatistics = flowStatistics;
        this.strategyA = strategyA;
        this.strategyB = strategyB;
        this.retryStrategy = retryStrategy;
    }

    /**
     * Called by `doTask` only when the job is not cancelled and no cache entry exists; the
     * subclass fills `result` and normally drives the `prepare*` helpers and `downloadResponse`.
     */
    public abstract void download(PriorityThreadPool.JobContext jc, DownloadResult result);

    public final void setExtraHeaders(Map<String, String> headers) {
        this.extraHeaders = headers;
    }

    public final void setSavePath(String path) {
        this.savePath = path;
    }

    public final void setCacheInfo(CacheInfo info) {
        this.cacheInfo = info;
    }

    public static synchronized void incrementConcurrentCount() {
        activeTaskCount++;
    }

    private static synchronized void decrementConcurrentCount() {
        activeTaskCount--;
    }

    /**
     * Non-positive values clamp to 1, so 0 or -2 gives one attempt and 3 gives three.
     */
    public final void setMaxRetryCount(int retryCount) {
        this.maxRetryCount = retryCount <= 0 ? 1 : retryCount;
    }

    public String getExtraInfo2() {
        return null;
    }

    public void cancel() {
    }

    public String getExtraInfo() {
        return null;
    }

    public final String getSavePath() {
        return savePath;
    }

    /**
     * Compares first, then post-increments, so every call uses up one attempt even when it returns
     * false. With `maxRetryCount` 1: first call 1 > 0 is true (`retryCount` becomes 1), second
     * call 1 > 1 is false.
     */
    protected final boolean canRetry() {
        return maxRetryCount > retryCount++;
    }

    protected final int getRetryCount() {
        return retryCount;
    }

    protected final int getMaxRetryCount() {
        return maxRetryCount;
    }

    protected final long getContentLength() {
        return contentLength;
    }

    private long getSizeHeader() {
        return sizeHeader;
    }

    @Override
    public Object run(PriorityThreadPool.JobContext jobContext) {
        return doTask(jobContext);
    }

    public final DownloadTask setTransferStrategy(TransferStrategy transferStrategy) {
        this.transferStrategy = transferStrategy;
        return this;
    }

    /**
     * Marking the network unavailable first means that afterwards only reports with `retCode` 0
     * are uploaded. The request is read into a local so a concurrent change of the field cannot
     * cause a null dereference; abort errors are only logged.
     */
    public void abort() {
        logInfo("Downloader", "downloader abort:" + mUrl);
        networkAvailable = false;
        HttpGet httpGet = this.httpGet;
        if (httpGet != null) {
            try {
                httpGet.abort();
            } catch (Exception e) {
                logError("Downloader", "", e);
            }
        }
    }

    public final PriorityThreadPool.Priority getPriority() {
        return priority;
    }

    private void setPriority(PriorityThreadPool.Priority priority) {
        this.priority = priority;
    }

    public final String getUrl() {
        return mUrl;
    }

    /**
     * Same lazy derivation as `initDomain`; both write the same field.
     */
    public final String getDomain() {
        if (domain == null) {
            domain = UrlUtils.getDomain(mUrl);
        }
        return domain;
    }

    public final String getStorageKey() {
        return storageKey;
    }

    /**
     * A cancelled job is reported with no `ReportInfo` and returns at once. Because `reportResult`
     * stops early for cancelled jobs, nothing is queued in that case.
     */
    private DownloadResult doTask(PriorityThreadPool.JobContext jobContext) {
        String cacheFilePath;
        DownloadResult result = new DownloadResult(mUrl);
        if (jobContext.isCancelled()) {
            reportResult(jobContext, result, null);
            return result;
        }

        // A cache hit sets state 1 and returns immediately, without registering the network
        // listener, calling `download`, uploading reports or decrementing the concurrent count.
        cacheFilePath = (taskHandler == null ? null : taskHandler.findCacheEntryPath(mUrl));
        if (!TextUtils.isEmpty(cacheFilePath)) {
            logInfo("Downloader", "find cache entry:" + cacheFilePath + " url:" + mUrl);
            result.mPath = cacheFilePath;
            result.status.state = 1;
            return result;
        }

        // Forwards pool cancellation to `cancel()`, which does nothing here unless a subclass
        // overrides it.
        jobContext.setCancelListener(new PriorityThreadPool.CancelListener() {
            @Override
            public final void onCancel() {
                DownloadTask.this.cancel();
            }
        });
        try {
            initDomain();
            NetworkManager.registerListener(this);

            download(jobContext, result);
            // Checked after `download` returns, so a download that finished while the network
            // dropped still ends with `setFailed(6)` and later skips the success branches below.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                networkAvailable = false;
                result.status.setFailed(6);
            }
            uploadReports(jobContext);
            decrementConcurrentCount();

            // Success feeds `cacheStrategyB` back to the strategy store; a failure feeds the
            // strategy that was tried, if one was recorded.
            if (result.status.isSucceed()) {
                StrategyManager.getInstance(mContext).updateStrategy(mContext, mUrl, domain, cacheStrategyB, result.status.isSucceed());
            } else if (strategyInfo != null && strategyInfo.strategy != null) {
                StrategyManager.getInstance(mContext).updateStrategy(mContext, mUrl, domain, strategyInfo.strategy, result.status.isSucceed());
            }

            if (result.status.isSucceed()) {
                // 存储流量统计信息
                SpeedStatistics ds = SpeedStatistics.getInstance();
                long size = result.content.size;
                long start = result.time.startTime;
                long end = result.time.endTime;
                // 忽略大小小于50k的下载任务
                if (size >= 50 * 1024) {
                    SpeedStatistics.SpeedSample data = new SpeedStatistics.SpeedSample();
                    data.size = size;
                    data.startTime = SpeedStatistics.min(start, end);
                    data.endTime = SpeedStatistics.max(start, end);
                    synchronized (ds.samples) {
                        ds.samples.add(data);
                        ds.sampleCount++;
                        boolean needCommit = false;
                        // Post-increment against 2: counting from 0, the values 0 and 1 pass
                        // through, and at 2 the counter resets and `commit(5)` runs, so after a
                        // reset every third sample triggers a commit, all under the samples lock.
                        if (ds.pendingCount++ >= 2) {
                            ds.pendingCount = 0;
                            needCommit = true;
                        }
                        if (needCommit) {
                            ds.commit(5);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Any throwable from the job is only logged; the partly filled result is still
            // returned, and the `finally` block always unregisters the listener.
            logError("Downloader", "exception when execute DownloadTask. ", th);
        } finally {
            NetworkManager.unregisterListener(this);
        }
        // Hooks for subclasses; this class returns null for both.
        result.extraInfo = getExtraInfo();
        result.extraInfo2 = getExtraInfo2();
        return result;
    }

    /**
     * Closes idle pooled connections at most once every 30,000 ms across all tasks. The interval
     * is tested outside and again inside the lock so racing threads do not clean twice, and a
     * negative difference (clock moved back) also triggers a clean.
     */
    protected final void cleanExpiredConnections() {
        if (httpClient != null) {
            long passed = System.currentTimeMillis() - lastCleanTime;
            if (passed < 0 || passed >= 30000) {
                synchronized (cleanLock) {
                    passed = System.currentTimeMillis() - lastCleanTime;
                    if (passed < 0 || passed >= 30000) {
                        ClientConnectionManager ccm = httpClient.getConnectionManager();
                        if (ccm != null && (ccm instanceof ThreadSafeConnManager)) {
                            ThreadSafeConnManager clientConn = (ThreadSafeConnManager) ccm;
                            if (clientConn != null) {
                                try {
                                    clientConn.closeExpiredConnections();
                                } catch (Exception e2) {
                                } finally {
                                    // Updated in `finally`, so even a failed close restarts the
                                    // 30-second window.
                                    lastCleanTime = System.currentTimeMillis();
                                    Logger.d("Downloader",
                                            "download cleanExpireConnection.", null);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    protected final int getTaskConcurrentCount() {
        // Without a handler the task assumes a concurrency of 1.
        return taskHandler != null ? taskHandler.getTaskConcurrentCount() : 1;
    }

    /**
     * The handler may rewrite the URL; a null or empty rewrite keeps the original.
     */
    protected final String prepareUrl(String str) {
        if (taskHandler == null) {
            return str;
        }
        String prepareUrl = taskHandler.prepareRequestUrl(str);
        return TextUtils.isEmpty(prepareUrl) ? str : prepareUrl;
    }

    /**
     * With no handler, even `extraHeaders` are not applied. Entries whose key or value is null or
     * empty are skipped.
     */
    protected final void prepareRequest(String filename, String storageKey, HttpRequest request) {
        if (taskHandler == null) {
            return;
        }
        if (this.extraHeaders != null) {
            if (request != null) {
                for (Map.Entry<String, String> entry : this.extraHeaders.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                        request.addHeader(key, value);
                    }
                }
            }
        }
        taskHandler.handlePrepareRequest(filename, storageKey, request);
    }

    /**
     * `cacheInfo` must be non-null. The header is added only when a positive last-modified time is
     * cached, formatted as an HTTP date.
     */
    protected final void addIfModifiedSince(HttpRequest httpRequest) {
        if (cacheInfo.lastModified > 0) {
            httpRequest.addHeader("If-Modified-Since", DateUtils.formatDate(new Date(cacheInfo.lastModified),
                    "EEE, d MMM yyyy HH:mm:ss 'GMT'"));
        }
    }

    protected final void prepareKeepAlive(String url, String storageKey, HttpRequest request) {
        if (taskHandler == null) {
            return;
        }
        taskHandler.handleKeepAliveStrategy(url, storageKey, request);
    }

    /**
     * The fake-GUID handler sees every result, with state forced to 4 when cancelled. The regular
     * report handler only gets non-cancelled results, and those are queued, not sent, until
     * `uploadReports`.
     */
    protected final void reportResult(
            PriorityThreadPool.JobContext jc, final DownloadResult task, ReportInfo info) {
        if (fakeGuidHandler != null) {
            if (jc.isCancelled()) {
                task.status.state = 4;
            }
            fakeGuidHandler.handleReport(task, info);
        }
        if (jc.isCancelled()) {
            return;
        }
        if (reportHandler != null) {
            ReportHandler.ReportObj report = reportHandler.obtainReportObj(task, info);
            pendingReports.add(report);
        }
    }

    /**
     * By operator precedence a report is sent when the network stayed available and the job was
     * not cancelled, or when its `retCode` is 0 regardless of either.
     */
    private void uploadReports(PriorityThreadPool.JobContext jc) {
        if (reportHandler == null) {
            return;
        }
        for (ReportHandler.ReportObj report : pendingReports) {
            if (networkAvailable && !jc.isCancelled() || report.retCode == 0) {
                if (reportHandler != null) {
                    reportHandler.uploadReport(report);
                }
            }
        }
    }

    static final class FileHelper {
        private static final Random random = new Random();

        private FileHelper() {
        }

        /**
         * Only the first two elements are hashed, so callers must pass at least two arguments;
         * null elements are skipped. The random term makes repeated calls with the same keys give
         * different values.
         */
        public static int hashKeys(Object... array) {
            int result = 17;
            for (int i = 0; i < 2; ++i) {
                Object o = array[i];
                if (o != null) {
                    result = 31 * result + o.hashCode();
                }
            }
            return 31 * result + random.nextInt();
        }

        /**
         * Synchronised on the class so concurrent tasks do not race on creating directories. A
         * parent that exists as a plain file is deleted and recreated as a directory. Returns
         * false only when `mkdirs` fails or something throws (for example, a file with no parent);
         * otherwise true whether or not the file exists, and it never creates the file itself.
         */
        public synchronized static boolean ensureFile(final File file,
                                                      final boolean deleteIt) throws IOException {
            boolean success;
            try {
                File parentFile = file.getParentFile();
                if (parentFile.exists() && parentFile.isFile()) {
                    FileUtils.delete(parentFile);
                }
                if (!parentFile.exists() && !parentFile.mkdirs()) {
                    return false;
                }
                if (deleteIt && file.exists()) {
                    FileUtils.delete(file);
                }

                success = file.exists();
                if (success) {
                    return true;
                } else {
                    return true;
                }
            } catch (Throwable e1) {
                Logger.e("Downloader", "failed to ensureFile", e1);
                success = false;
                return success;
            }
        }

        public static String getFileTag() {
            return null;
        }

        public static String getFileLabel() {
            return null;
        }
    }

    /**
     * Returns false without touching disk when the header checks reject the response. For a 206 it
     * appends to the resume temp file. Otherwise it picks the cache file, then the temp file, then
     * fails with code 2. The result is true only if an output stream was opened.
     */
    protected boolean downloadResponse(
            HttpResponse response, DownloadResult task,
            PriorityThreadPool.JobContext jc, int responseCode) throws Exception {
        if (handleResponseHeaders(response, task, jc)) {
            long startTime = System.currentTimeMillis();
            long readBytes = 0;
            boolean resume = responseCode == 206;
            // true when the regular cache file is written, so that a failure to open it disables the cache
            boolean tagCache;
            if (resume) {
                if (resumeTransfer == null
                        || TextUtils.isEmpty(this.resumeTransfer.getResumeTmpFile(mUrl))) {
                    logInfo("Downloader", "download response 206 but tmp file not exist.");
                    return false;
                }
                task.mPath = this.resumeTransfer.getResumeTmpFile(this.mUrl);
                tagCache = false;
            } else {
                // A full 200 response while a resume temp file is recorded is first reported
                // through `onDownloadResult`, then written to the normal cache or temp path.
                if (resumeTransfer != null && !TextUtils.isEmpty(this.resumeTransfer
                        .getResumeTmpFile(this.mUrl)) && responseCode == 200) {
                    resumeTransfer.onDownloadResult(mUrl, true);
                }
                // Both paths come from the decimal `hashCode` of the storage key; `getTempPath`
                // ignores the resume flag and always calls `buildPath(key, false)`.
                String hashedStorageKey = getHashedStorageKey();
                String cacheFile = getCachePath(hashedStorageKey);
                String tmpFile = getTempPath(hashedStorageKey, resume);
                logInfo("Downloader", "download url = " + mUrl + ",path = " + cacheFile);
                // `isFileUsable` deletes any existing file at the path it checks, so a stale cache
                // file is removed even when it is then rejected for lack of space.
                if (isFileUsable(cacheFile, contentLength) && cacheEnabled) {
                    task.mPath = cacheFile;
                    tagCache = true;
                } else if (!TextUtils.equals(cacheFile, tmpFile) && isFileUsable(tmpFile,
                        contentLength)) {
                    task.mPath = tmpFile;
                    tagCache = false;
                } else {
                    task.status.setFailed(2);
                    return false;
                }
            }
            File localFile;
            InputStream in = null;
            OutputStream out = null;
            BufferPool.Buffer buffer = bufferPool.obtain();
            long payload = contentLength;
            long flowStartTime = System.currentTimeMillis();
            try {
                localFile = new File(task.mPath);
                FileHelper.ensureFile(localFile, false);
                // If the job was cancelled here, no stream is opened and the method returns false.
                if (!jc.isCancelled()) {
                    in = response.getEntity().getContent();
                    try {
                        // Opens in append mode only for a 206, so a full response overwrites
                        // anything left at the chosen path.
                        out = new FileOutputStream(localFile, resume);
                    } catch (FileNotFoundException e) {
                        if (tagCache) {
                            cacheEnabled = false;
                        }
                        task.status.setFailed(13);
                    }
                    if (out != null) {
                        int count = 0;
                        // Measured after opening: 0 for a truncated file, or the size of the
                        // partial data when resuming. Progress totals are based on it.
                        long existingLength = localFile.length();
                        while (true) {
                            // Reads keep filling the same buffer until it is full. For example,
                            // reads of 5000 and then 3192 bytes reach 8192, which is written and
                            // passed to the data callback, and `count` resets to 0.
                            int read = in.read(buffer.data, count, BUFFER_SIZE - count);
                            if (read <= 0) {
                                break;
                            }
                            count += read;
                            if (count == BUFFER_SIZE) {
                                out.write(buffer.data, 0, count);
                                handleDownloadData(this.storageKey, buffer.data, count);
                                count = 0;
                            }
                            readBytes += (long) read;
                            task.content.size = readBytes;
                            // Progress is reported only when the length is known. With 1000
                            // existing bytes, a 4000-byte payload and 2500 bytes read, it reports
                            // total 5000, current 3500 and 2500.
                            if (payload > 0) {
                                notifyProgress(storageKey, existingLength + payload, existingLength + readBytes,
                                        readBytes);
                            }
                            // Reset on every read, so the duration passed to `onDownloadFlow`
                            // measures from the last read, not from the start.
                            flowStartTime = System.currentTimeMillis();
                        }
                        // Flushes the partial last chunk left in the buffer once the stream ends.
                        if (count > 0) {
                            handleDownloadData(this.storageKey, buffer.data, count);
                            out.write(buffer.data, 0, count);
                        }
                        this.elapsedTime = System.currentTimeMillis() - startTime;
                        // When the length is unknown, a single final progress event is sent with
                        // equal total and current values.
                        if (payload <= 0) {
                            long total = payload + existingLength;
                            notifyProgress(storageKey, total, total, readBytes);
                        }
                        task.content.size = readBytes;
                    }
                }
            } catch (Throwable th) {
                // On failure the streams and buffer are released and the flow is still recorded
                // before the throwable is rethrown to the caller.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                bufferPool.recycle(buffer);
                if (flowStatistics != null) {
                    flowStatistics.onDownloadFlow(NetworkManager.getNetworkType(), readBytes, System.currentTimeMillis() - flowStartTime);
                }
                throw th;
            }
            try {
                if (in != null) {
                    in.close();
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                bufferPool.recycle(buffer);
            }
            if (flowStatistics != null) {
                flowStatistics.onDownloadFlow(NetworkManager.getNetworkType(), readBytes, System.currentTimeMillis() - flowStartTime);
            }
            return out != null;
        }
        return false;
    }

    /**
     * Requires a response entity, and a non-null `cacheInfo` when a `Last-Modified` header is
     * present. Returns false for a cancelled job, a rejected content type (code 5), an invalid
     * resume response, or content no newer than the cache.
     */
    protected boolean handleResponseHeaders(HttpResponse response, DownloadResult task, PriorityThreadPool.JobContext jobContext) {
        HttpEntity entity = response.getEntity();
        this.contentLength = entity.getContentLength();
        task.content.length = this.contentLength;
        task.content.realLength = task.content.length;
        Header contentType = entity.getContentType();
        if (contentType != null) {
            task.content.type = contentType.getValue();
        }
        contentType = entity.getContentEncoding();
        if (contentType != null) {
            task.content.encoding = contentType.getValue();
        }
        Header[] headers = response.getAllHeaders();
        if (headers != null) {
            int length = headers.length;
            for (int i = 0; i < length; i++) {
                if ("Client-Ip".equalsIgnoreCase(headers[i].getName())) {
                    task.content.clientIp = headers[i].getValue();
                } else {
                    if ("Last-Modified".equalsIgnoreCase(headers[i].getName())) {
                        try {
                            Date date = DateUtils.parseDate(headers[i].getValue());
                            task.content.lastModified = date.getTime();
                            // Content not newer than the cached copy stops header processing at
                            // once, before `Size`, `Cache-Control` and the handler checks. A
                            // cached time of 1000 ms with a header time of 1000 ms returns false.
                            if (this.cacheInfo.lastModified > 0 && date.getTime() <= this.cacheInfo.lastModified) {
                                return false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("X-DBPROXY-ERR".equalsIgnoreCase(headers[i].getName())) {
                        try {
                            task.content.cdnCode = Integer.parseInt(headers[i].getValue());
                        } catch (Exception e2) {
                            Logger.e("DownloadTask",
                                    "FreeFlow parse error cdncode", e2);
                        }
                    } else if ("Server-Check".equalsIgnoreCase(headers[i].getName())) {
                        task.content.serverCheck = headers[i].getValue();
                        logInfo("Downloader", "server check:" + task.content.serverCheck);
                    } else if ("Server-md5".equalsIgnoreCase(headers[i].getName())) {
                        task.content.serverMd5 = headers[i].getValue();
                        logInfo("Downloader", "server md5:" + task.content.serverMd5);
                    }
                }
            }
        }
        Header header = response.getFirstHeader("Size");
        if (header != null) {
            try {
                // Parsed as an int, so values above `Integer.MAX_VALUE` throw, are swallowed and
                // leave the previous `sizeHeader` and `headerSize` unchanged.
                this.sizeHeader = (long) Integer.parseInt(header.getValue());
                task.content.headerSize = this.sizeHeader;
            } catch (Throwable th2) {
            }
        } else {
            task.content.headerSize = -1;
            this.sizeHeader = -1;
        }
        if (jobContext.isCancelled()) {
            return false;
        }
        HeaderIterator headerIterator = response.headerIterator("Cache-Control");
        if (headerIterator != null) {
            while (headerIterator.hasNext()) {
                header = headerIterator.nextHeader();
                // Matches only a header whose whole value is `no-cache`; a combined value such as
                // `no-cache, no-store` is not matched.
                if (header != null && "no-cache".equalsIgnoreCase(header.getValue())) {
                    task.content.noCache = true;
                    break;
                }
            }
        }
        if (jobContext.isCancelled()) {
            return false;
        }
        // Without a handler the content type is accepted; a handler returning false fails the task
        // with code 5.
        if (!(this.taskHandler == null || this.taskHandler.handleContentType(task, response))) {
            task.status.setFailed(5);
            return false;
        }
        // With no resume helper every response passes. An invalid resume response is reported
        // through `onDownloadResult` and rejected.
        if (this.resumeTransfer == null
                || this.resumeTransfer.handleResponse(this.mUrl, this.domain, response)) {
            return true;
        }
        logInfo("Downloader", "resume break point download response not valid.");
        this.resumeTransfer.onDownloadResult(this.mUrl, true);
        return false;
    }

    private String getHashedStorageKey() {
        // Different storage keys with equal `String.hashCode` values map to the same file names.
        return String.valueOf(this.storageKey.hashCode());
    }

    protected final void notifyProgress(String str, long totalReceivedSize, long currentReceivedSize, long fileSize) {
        if (taskHandler == null) {
            return;
        }
        taskHandler.handleDownloadProgress(str, totalReceivedSize, currentReceivedSize, fileSize);
    }

    private boolean handleContentType(DownloadResult result, HttpResponse response) {
        // With no handler, every content type is accepted.
        if (taskHandler == null) {
            return true;
        }
        return taskHandler.handleContentType(result, response);
    }

    protected final void handleDownloadData(String storageKey, byte[] bytes, int size) {
        if (taskHandler == null) {
            return;
        }
        taskHandler.handleDownloadData(storageKey, bytes, size);
    }

    private String getCachePath(String storageKey) {
        return fileCacheService.getPath(storageKey);
    }

    private String getTempPath(String storageKey, boolean bool) {
        return fileCacheService.buildPath(storageKey, false);
    }

    /**
     * Side effects come first: the parent directory is ensured and any existing file at the path
     * is deleted. With a non-positive expected size it then returns true. Otherwise it walks up to
     * the nearest existing ancestor and requires free space strictly greater than the size; for
     * example, 10 free blocks of 4096 bytes is 40,960, which passes for 40,000.
     */
    protected boolean isFileUsable(String filePath, long fileSize) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        StatFs fs;
        try {
            File file = new File(filePath);
            if (!FileHelper.ensureFile(file, true)) {
                return false;
            }
            // The result of `hasFile` is discarded; only its side effects, if any, take effect.
            fileCacheService.hasFile(file.getName());
            if (fileSize <= 0) {
                return true;
            }
            while (!file.exists()) {
                file = file.getParentFile();
            }
            fs = new StatFs(file.getAbsolutePath());
        } catch (IOException e) {
            return false;
        }
        if (((long) fs.getAvailableBlocks()) * ((long) fs.getBlockSize()) > fileSize) {
            return true;
        }
        return false;
    }

    @Override
    public void onNetworkChanged(String oldType, String newType) {
        // Any network type change, whatever the old and new types, counts as unavailable for
        // report uploading.
        networkAvailable = false;
    }

    public void logError(String tag, String msg, Throwable th) {
        Logger.e(tag, "[did=" + taskId + "]" + msg, th);
    }

    public void logInfo(String tag, String msg) {
        Logger.i(tag, "[did=" + taskId + "]" + msg, null);
    }

    /**
     * Callbacks the task delegates to; every call site in the task skips the call when no handler
     * is set.
     */
    public interface DownloadTaskHandler {

        int getTaskConcurrentCount();

        String prepareRequestUrl(String url);

        String findCacheEntryPath(String url);

        String generateStorageFileName(String url);

        void handlePrepareRequest(String url, String storageKey, HttpRequest request);

        void handleKeepAliveStrategy(String url, String storageKey, HttpRequest request);

        void handleTaskAbort(String storageKey);

        void handleDownloadData(String storageKey, byte[] buffer, int length);

        void handleDownloadProgress(String storageKey, long fileSize, long currentSize, long progress);

        boolean handleContentType(DownloadResult task, HttpResponse response);

        HttpHost getCustomProxy();
    }

    /**
     * A non-static inner class, so each instance needs an enclosing `DownloadTask`.
     */
    public final class HashCheckException extends Exception {
    }
}
