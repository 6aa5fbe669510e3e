/*
 * Runs HTTP downloads for listener requests grouped under a urlKey, and fans each finished task's
 * result out to every request queued under that key. download queues a request and only builds a
 * stream or fast task when nothing live is queued or running for the key. It submits that task to
 * a priority-named JobScheduler and keeps its future per urlKey. The submit callback registers the
 * running task per url on start. When done, it unregisters the task, takes the key's whole queue,
 * copies the result file to each destination, notifies listeners and may cache the file. Cancel,
 * stop and abort all act on the same three maps: queued requests, futures and running tasks.
 */
package com.tencent.qqmusic.qzdownloader.downloader.task;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqmusic.collection.SetMultiMap;
import com.tencent.qqmusic.download.support.log.Logger;
import com.tencent.qqmusic.download.support.cache.CacheFactory;
import com.tencent.qqmusic.download.support.cache.store.Cache;
import com.tencent.qqmusic.download.util.FileUtils;
import com.tencent.qqmusic.download.util.NetworkUtil;
import com.tencent.qqmusic.download.util.Preconditions;
import com.tencent.qqmusic.base.core.concurrent.CancelableFuture;
import com.tencent.qqmusic.base.core.concurrent.FutureCallback;
import com.tencent.qqmusic.base.core.concurrent.JobScheduler;
import com.tencent.qqmusic.net.http.HttpRequest;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadRequest;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadResult;
import com.tencent.qqmusic.qzdownloader.downloader.DownloaderBase;
import com.tencent.qqmusic.qzdownloader.downloader.common.DownloadUtils;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.DownloadCancelable;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.DownloadStrategy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DownloaderImpl extends DownloaderBase implements DownloadTask.Downloader {
    /**
     * Requests per urlKey, always accessed while holding this map's monitor. A key's set keeps
     * cancelled requests until takeRequests removes the key, which is why the counts below skip
     * cancelled entries.
     */
    private final SetMultiMap<String, DownloadRequest> downloadQueues;
    /**
     * Future of the submitted task per urlKey, guarded by its own monitor. It is put after submit
     * and removed by cancel, stop, abort or onDone.
     */
    private final HashMap<String, CancelableFuture<DownloadResult>> futures;
    /**
     * While true, enqueueTask drops new tasks; the constructor sets it false.
     */
    private boolean aborted;
    private final Cache cacheStore;
    /**
     * Started tasks per url, not per urlKey. onStart adds a weak reference and onDone removes it,
     * dropping the url once its list is empty. isDownloading reads it to tell a started task from
     * one still waiting in a scheduler.
     */
    private Map<String, List<WeakReference<DownloadTask>>> taskRefs;
    /**
     * Monitor for taskRefs; onStart and onDone take it while already holding the url's lock from
     * lockPool.
     */
    private final Object taskLock;
    /**
     * Per-url lock objects held by onStart and onDone while they change taskRefs and hand out
     * results; onDone releases the url's object at its end.
     */
    private LockPool lockPool;
    /**
     * Weak references to tasks between enqueueTask and onDone, guarded by the list's own monitor.
     */
    private ArrayList<WeakReference<DownloadTask>> enqueuedTasks;
    /**
     * Every instance takes the static defaultExecutors, so schedulers are shared across
     * downloaders.
     */
    private final ExecutorPool executorPool;
    private static final DownloadStrategy.Priority defaultPriority = DownloadStrategy.Priority.COMMON;
    private static final ExecutorPool defaultExecutors;
    /**
     * Started-but-unfinished tasks across all instances, changed under the DownloaderImpl class
     * monitor by onStart and onDone. It is volatile so getActiveCount reads the latest value
     * without taking that lock.
     */
    private static volatile int activeCount;

    /**
     * Removes the first entry whose referent equals the task; references already cleared stay in
     * the list. Throwables are printed so onDone can carry on.
     */
    private void removeEnqueuedTask(final DownloadTask task) {
        if (task == null) {
            return;
        }
        try {
            synchronized (this.enqueuedTasks) {
                WeakReference<DownloadTask> found = null;
                for (final WeakReference<DownloadTask> reference : this.enqueuedTasks) {
                    if (reference != null && task.equals(reference.get())) {
                        found = reference;
                        break;
                    }
                }
                if (found != null) {
                    this.enqueuedTasks.remove(found);
                    Logger.debug("DownloaderImpl", "removeDownloadTask mEnqueueDownloadTaskList.size = " + this.enqueuedTasks.size() + ",task = " + task.getUrl() + ",this = " + this);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * True when at least one started task for this url is in taskRefs; an empty url never counts.
     * A task still waiting in its scheduler is not in taskRefs yet, so it gives false.
     */
    private boolean isDownloading(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        synchronized (this.taskLock) {
            final List<WeakReference<DownloadTask>> list = this.taskRefs.get(url);
            return list != null && list.size() > 0;
        }
    }

    /**
     * Like isDownloading, but only a live task whose urlKey equals the given key counts, so two
     * keys sharing one url are told apart. urlKey must be non-null once the url has a list.
     */
    private boolean isDownloadingKey(final String url, final String urlKey) {
        synchronized (this.taskLock) {
            final List<WeakReference<DownloadTask>> list = this.taskRefs.get(url);
            if (list != null) {
                for (final WeakReference<DownloadTask> reference : list) {
                    final DownloadTask task = reference != null ? reference.get() : null;
                    if (task != null && urlKey.equals(task.getUrlKey())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Removes the url's whole entry from taskRefs, then cancels each live task whose own url
     * matches; cleared references are skipped. Returns false only for an invalid url, and true
     * otherwise even when no task was running.
     */
    private boolean cancelTasksByUrl(final String url) {
        if (!DownloadUtils.isValidUrl(url)) {
            return false;
        }
        synchronized (this.taskLock) {
            if (this.taskRefs.containsKey(url)) {
                final List<WeakReference<DownloadTask>> value = this.taskRefs.get(url);
                this.taskRefs.remove(url);
                if (value != null) {
                    for (final WeakReference<DownloadTask> reference : value) {
                        final DownloadTask downloadTask = reference.get();
                        if (downloadTask == null || !url.equals(downloadTask.getUrl())) {
                            continue;
                        }
                        downloadTask.cancel();
                    }
                }
            }
            return true;
        }
    }

    /**
     * Each instance gets its own maps and cache store but shares the static executor pool.
     */
    public DownloaderImpl(final Context context, final String name) {
        super(context, name);
        this.downloadQueues = new SetMultiMap();
        this.futures = new HashMap<String, CancelableFuture<DownloadResult>>();
        this.aborted = false;
        this.taskRefs = new HashMap<String, List<WeakReference<DownloadTask>>>();
        this.taskLock = new Object();
        this.lockPool = new LockPool();
        this.enqueuedTasks = new ArrayList<WeakReference<DownloadTask>>();
        this.executorPool = DownloaderImpl.defaultExecutors;
        this.cacheStore = CacheFactory.create(this.context, "download_cache", 100, 50, false);
    }

    /**
     * Cancels the queued requests that equal a probe built from the url and listener, as decided
     * by DownloadRequest.equals. The key's future is dropped and cancelled only when cancelRequest
     * reports no live request left and no task for the url has started. The caller's listener is
     * told through notifyCancelled either way.
     */
    @Override
    public void cancelDownload(final String url, String urlKey, final DownloadListener downloadListener) {
        if (!DownloadUtils.isValidUrl(url)) {
            return;
        }
        Logger.debug("DownloaderImpl", "download cancel url:" + url + " listener:" + downloadListener);
        // download() uses the request's urlKey, else savePath, as the key when one is set. Callers
        // cancelling such a download must pass that key here, or the key derived from the url will not match
        // the queue.
        if (TextUtils.isEmpty(urlKey)) {
            urlKey = this.toUrlKey(url);
        }
        // The probe has no destinations and is only compared with queued requests. cancelRequest
        // puts the probe itself, once per match, into requests, so notifyCancelled below sees the
        // probe and its listener.
        final DownloadRequest downloadRequest = new DownloadRequest(url, new String[0], false, downloadListener);
        final List<DownloadRequest> requests = new ArrayList<DownloadRequest>();
        if (this.cancelRequest(urlKey, downloadRequest, requests)) {
            CancelableFuture future;
            synchronized (this.futures) {
                future = this.futures.remove(urlKey);
                Logger.debug("DownloaderImpl", "[cancel] remove urlKey = [" + urlKey + "]. jc = [" + future + "].");
            }
            // A started task is not cancelled here. It finishes, and onDone then takes the key's
            // requests, where notifySucceeded skips the ones marked cancelled.
            final boolean downloading = this.isDownloading(url);
            Logger.debug("DownloaderImpl", "[cancel] downloading = [" + downloading + "]. jc = [" + future + "].");
            if (future != null && !downloading) {
                future.cancel();
            }
        }
        this.notifyCancelled(requests);
    }

    /**
     * Returns false only for an invalid url or a null destination array; otherwise the request is
     * queued and true is returned. A new task is configured from the downloader's settings through
     * init and handed to enqueueTask.
     */
    @Override
    public boolean download(final DownloadRequest downloadRequest, final boolean priority) {
        final String url = downloadRequest.getUrl();
        if (!DownloadUtils.isValidUrl(url) || downloadRequest.getDstPaths() == null) {
            return false;
        }
        final String savePath = downloadRequest.savePath;
        // A caller's own urlKey comes first, then the save path, then the key made from the url.
        final String urlKey = !TextUtils.isEmpty(downloadRequest.urlKey) ? downloadRequest.urlKey
                : TextUtils.isEmpty(savePath) ? this.toUrlKey(url) : savePath;
        Logger.debug("DownloaderImpl", "download :" + url + " priority:" + priority + " listener:" + downloadRequest.getListener());
        // addRequest always queues the request, but returns true only when no uncancelled request
        // was already queued under this urlKey. A request that joins an existing or started
        // download for the key is not given a new task. It still gets its callbacks, because
        // onDone hands the result to every request under the key. Returning true here means the
        // request was accepted, not that a task started.
        if (!this.addRequest(url, urlKey, downloadRequest) || this.isDownloadingKey(url, urlKey)) {
            Logger.debug("DownloaderImpl", "[download] skip task: " + urlKey);
            return true;
        }
        // This sends an open-ended range such as "bytes=1024-", asking for everything from that
        // offset. It is only sent for a positive start.
        if (downloadRequest.rangeStart > 0L) {
            downloadRequest.addHeader("Range", "bytes=" + downloadRequest.rangeStart + "-");
        }
        // Fast tasks get the downloader's shared cancelable as their transfer handler; the stream
        // branch replaces it with null.
        DownloadCancelable transfer = this.cancelable;
        DownloadTask task;
        if (downloadRequest.transferMode == TransferMode.StreamMode) {
            final StreamDownloadTask streamDownloadTask = new StreamDownloadTask(this.context, url, urlKey, priority);
            streamDownloadTask.setTargetSize(downloadRequest.targetSize);
            streamDownloadTask.waitForTargetSize = downloadRequest.waitForTargetSize;
            // stream downloads are not resumed
            transfer = null;
            task = streamDownloadTask;
        } else {
            task = new FastDownloadTask(this.context, url, urlKey, priority);
        }
        // The task also takes the request's own cancelable from cancelRef, separate from the
        // transfer handler given to init.
        task.setCancelable(downloadRequest.cancelRef.get());
        task.setRequest(downloadRequest);
        task.setSavePath(downloadRequest.getSavePath());
        task.setExtra(downloadRequest.getExtra());
        task.init(this, this.connectTimeout, this.readTimeout, this.maxRetries, transfer, this.retryInterval, this.maxRedirects, this.bufferSize, this.debugEnabled);
        this.enqueueTask(task);
        Logger.debug("DownloaderImpl", "enqueue task");
        return true;
    }

    /**
     * A scheduler set on the downloader overrides everything. Otherwise the strategy's priority
     * for the url and executor name picks a scheduler from the pool, falling back to COMMON when
     * there is no strategy or it returns null. For example, with no strategy the task goes to the
     * scheduler named "download-" plus COMMON's name.
     */
    private JobScheduler selectExecutor(final String url, final String executorName) {
        Preconditions.checkArgument(url != null);
        if (this.scheduler != null) {
            return this.scheduler;
        }
        DownloadStrategy.Priority priority = null;
        if (this.strategy != null) {
            priority = this.strategy.getPriority(url, executorName);
        }
        if (priority == null) {
            priority = DownloaderImpl.defaultPriority;
        }
        return this.executorPool.getExecutor(priority.getName());
    }

    /**
     * Appends a weak reference, so the list never keeps a finished task alive; duplicates are not
     * checked.
     */
    private void recordEnqueuedTask(final DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        try {
            synchronized (this.enqueuedTasks) {
                this.enqueuedTasks.add(new WeakReference<DownloadTask>(downloadTask));
                Logger.debug("DownloaderImpl", "recordDownloadTask mEnqueueDownloadTaskList.size = " + this.enqueuedTasks.size() + ",task = " + downloadTask.getUrl() + ",this = " + this);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Marks every queued request under the key whose url matches as cancelled, without calling any
     * listener. It then drops the key's future, cancelling it only when no task for the url has
     * started. Unlike cancelDownload it matches on url alone, so every listener under the key is
     * affected.
     */
    @Override
    public void stopDownload(final String url, String urlKey) {
        if (!DownloadUtils.isValidUrl(url)) {
            return;
        }
        if (TextUtils.isEmpty(urlKey)) {
            urlKey = this.toUrlKey(url);
        }
        synchronized (this.downloadQueues) {
            final Collection<DownloadRequest> collection = (Collection<DownloadRequest>) this.downloadQueues.get(urlKey);
            if (collection != null) {
                for (final DownloadRequest downloadRequest : collection) {
                    if (downloadRequest.getUrl().equals(url)) {
                        downloadRequest.cancel();
                    }
                }
            }
        }
        CancelableFuture cancelableFuture;
        synchronized (this.futures) {
            cancelableFuture = this.futures.remove(urlKey);
            Logger.debug("DownloaderImpl", "[cancel] remove urlKey = [" + urlKey + "]. jc = [" + cancelableFuture + "]. jc = [" + cancelableFuture + "].");
        }
        if (cancelableFuture != null && !this.isDownloading(url)) {
            cancelableFuture.cancel();
        }
    }

    /**
     * Calls onDownloadSucceed on each request that has a listener and is not cancelled, all with
     * the same result object.
     */
    private void notifySucceeded(final Collection<DownloadRequest> collection, final DownloadResult downloadResult) {
        if (collection == null) {
            return;
        }
        for (DownloadRequest downloadRequest : collection) {
            if (downloadRequest != null && downloadRequest.getListener() != null) {
                if (downloadRequest.isCancelled()) {
                    continue;
                }
                downloadRequest.getListener().onDownloadSucceed(downloadRequest.getUrl(), downloadResult);
            }
        }
    }

    /**
     * Counts across every instance, since the counter is static.
     */
    @Override
    public int getActiveCount() {
        return DownloaderImpl.activeCount;
    }

    /**
     * Returns null without a strategy; otherwise the strategy is given the url and the same url is
     * returned.
     */
    @Override
    public String resolveUrl(final String url) {
        if (this.strategy == null) {
            return null;
        }
        this.strategy.resolveUrl(url);
        return url;
    }

    /**
     * Passes an opened connection to the strategy, if one is set.
     */
    @Override
    public void setStrategyCallback(final String url, final String key, final HttpRequest httpRequest) {
        if (this.strategy != null) {
            this.strategy.onConnectionOpened(url, key, httpRequest);
        }
    }

    /**
     * Goes further than cancelDownload: it cancels every started task for the url, removes the
     * key's whole queue and cancels its future whether or not a task has started. Each taken
     * request not already cancelled gets onDownloadCanceled. An invalid url makes cancelTasksByUrl
     * do nothing, but the queue and future are still handled.
     */
    @Override
    public void abortDownload(final String url, String urlKey, final DownloadListener downloadListener) {
        this.cancelTasksByUrl(url);
        if (TextUtils.isEmpty(urlKey)) {
            urlKey = this.toUrlKey(url);
        }
        final List<DownloadRequest> requests = new ArrayList<DownloadRequest>();
        this.takeRequests(urlKey, true, requests);
        CancelableFuture cancelableFuture;
        synchronized (this.futures) {
            cancelableFuture = this.futures.remove(urlKey);
            Logger.debug("DownloaderImpl", "[abort] remove jc = [" + cancelableFuture + "]. mFutures.size() = [" + this.futures.size() + "].");
        }
        if (cancelableFuture != null) {
            cancelableFuture.cancel();
        }
        this.notifyCancelled(requests);
    }

    /**
     * Sets the target size of started FastDownloadTasks for the url; tasks still waiting in a
     * scheduler, and tasks of other types, are left unchanged.
     */
    @Override
    public void updateOffset(final String url, final long offset) {
        if (!DownloadUtils.isValidUrl(url)) {
            return;
        }
        synchronized (this.taskLock) {
            if (this.taskRefs.containsKey(url)) {
                final List<WeakReference<DownloadTask>> value = this.taskRefs.get(url);
                if (value != null) {
                    for (final WeakReference<DownloadTask> reference : value) {
                        final DownloadTask downloadTask = reference.get();
                        if (downloadTask != null && downloadTask instanceof FastDownloadTask && url.equals(downloadTask.getUrl())) {
                            ((FastDownloadTask) downloadTask).setTargetSize(offset);
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters: the task is recorded, started and then submitted, and its future is stored
     * under the urlKey only after submit returns. The callback below is where the running-task
     * map, the active count, the queue and the listeners meet.
     */
    private void enqueueTask(final DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        if (this.aborted) {
            return;
        }
        this.recordEnqueuedTask(downloadTask);
        final JobScheduler executor = this.selectExecutor(downloadTask.getUrl(), downloadTask.getExecutorName());
        downloadTask.start();
        final CancelableFuture future = executor.submit(downloadTask, downloadTask.getPriority(), new FutureCallback<DownloadResult>() {
            // Runs when the scheduler starts the task. It bumps the shared count and adds the task
            // once to the url's list in taskRefs, creating the list if absent; the identity check
            // stops a repeat call for the same task from adding a duplicate.
            @Override
            public void onStart(final CancelableFuture<DownloadResult> cancelableFuture) {
                synchronized (DownloaderImpl.class) {
                    ++DownloaderImpl.activeCount;
                }
                synchronized (DownloaderImpl.this.lockPool.acquire(downloadTask.getUrl())) {
                    synchronized (DownloaderImpl.this.taskLock) {
                        final WeakReference<DownloadTask> reference = new WeakReference<DownloadTask>(downloadTask);
                        final List<WeakReference<DownloadTask>> list = DownloaderImpl.this.taskRefs.get(downloadTask.getUrl());
                        boolean add = true;
                        if (list != null) {
                            for (final WeakReference<DownloadTask> weakReference : list) {
                                if (weakReference != null && weakReference.get() == downloadTask) {
                                    add = false;
                                    break;
                                }
                            }
                        } else {
                            final List<WeakReference<DownloadTask>> value = new ArrayList<WeakReference<DownloadTask>>();
                            value.add(reference);
                            DownloaderImpl.this.taskRefs.put(downloadTask.getUrl(), value);
                            add = false;
                        }
                        if (add) {
                            list.add(reference);
                        }
                    }
                }
            }

            // Runs when the future finishes in any way. Bookkeeping comes first: the count drops,
            // and the key's future and the enqueued entry are removed. The task then leaves
            // taskRefs under the url's lock. A retrying result or a cancelled future then returns
            // early; otherwise the key's whole queue is taken and handled as success or failure.
            @Override
            public void onDone(final CancelableFuture<DownloadResult> cancelableFuture) {
                Logger.info("DownloaderImpl", "download onFutureDone " + downloadTask.getUrl());
                synchronized (DownloaderImpl.class) {
                    --DownloaderImpl.activeCount;
                }
                final String urlKey = downloadTask.getUrlKey();
                synchronized (DownloaderImpl.this.futures) {
                    final CancelableFuture removed = DownloaderImpl.this.futures.remove(urlKey);
                    Logger.debug("DownloaderImpl", "[onFutureDone] remove urlKey = [" + urlKey + "]. jc = [" + cancelableFuture + "]. jc = [" + removed + "].");
                }
                DownloaderImpl.this.removeEnqueuedTask(downloadTask);
                // The result may be null. Each use below checks for that, and the copy branch is
                // only reached after a success check.
                final DownloadResult downloadResult = cancelableFuture.get();
                System.currentTimeMillis();
                // Holding the url's lock keeps this handling from overlapping onStart or another
                // onDone for the same url.
                synchronized (DownloaderImpl.this.lockPool.acquire(downloadTask.getUrl())) {
                    try {
                        synchronized (DownloaderImpl.this.taskLock) {
                            if (DownloaderImpl.this.taskRefs.containsKey(downloadTask.getUrl())) {
                                final List<WeakReference<DownloadTask>> list = DownloaderImpl.this.taskRefs.get(downloadTask.getUrl());
                                WeakReference<DownloadTask> found = null;
                                if (list != null) {
                                    for (final WeakReference<DownloadTask> weakReference : list) {
                                        if (weakReference != null && weakReference.get() == downloadTask) {
                                            found = weakReference;
                                            break;
                                        }
                                    }
                                    if (found != null) {
                                        list.remove(found);
                                        // The empty list is removed so isDownloading turns false
                                        // once the last task for the url ends.
                                        if (list.size() <= 0) {
                                            DownloaderImpl.this.taskRefs.remove(downloadTask.getUrl());
                                        }
                                    }
                                }
                            }
                        }
                        // Returning inside try still runs the finally below, so the cancelable is
                        // told and the result file may be deleted even on these early exits. The
                        // queue under the key is left as it is.
                        if (downloadResult != null && downloadResult.getStatus().isRetrying()) {
                            Logger.debug("DownloaderImpl", "download result: " + downloadTask.getUrl() + " isRetrying");
                            return;
                        }
                        if (cancelableFuture.isCancelled()) {
                            Logger.debug("DownloaderImpl", "[onFutureDone] cancelled");
                            return;
                        }
                        // remove=true detaches the key's set, so a request added after this point
                        // starts a fresh queue and a new task.
                        final Collection<DownloadRequest> requests = DownloaderImpl.this.takeRequests(urlKey, true, null);
                        if (downloadResult != null && downloadResult.getStatus().isSucceed()) {
                            // The result is cached when any one of the taken requests allows
                            // caching.
                            boolean cacheable = false;
                            if (requests != null) {
                                final List<String> copiedPaths = new ArrayList<String>();
                                final Iterator<DownloadRequest> iterator = requests.iterator();
                                while (iterator.hasNext()) {
                                    final DownloadRequest downloadRequest = iterator.next();
                                    if (downloadRequest == null) {
                                        continue;
                                    }
                                    if (downloadRequest.isCacheable()) {
                                        cacheable = true;
                                    }
                                    final String[] dstPaths = downloadRequest.getDstPaths();
                                    Logger.debug("DownloaderImpl", "[onFutureDone] request.getSavePath() = " + downloadRequest.getSavePath() + "dstPaths = " + dstPaths + ", request.outputStream = " + downloadRequest.outputStream);
                                    if (dstPaths != null && dstPaths.length > 0) {
                                        // A request is skipped when any of its destinations was
                                        // already written in this pass; it still gets
                                        // onDownloadSucceed. For example, A to [x] then B to [x]
                                        // copies only once. A to [x, y] then B to [y] copies A to
                                        // x, and then B to y, because y is not yet in copiedPaths.
                                        if (hasDstPath(dstPaths, copiedPaths)) {
                                            continue;
                                        }
                                        final String[] array = dstPaths;
                                        for (int length = array.length, k = 0; k < length; ++k) {
                                            final String dstPath = array[k];
                                            // A copy is made only when there is no fileChecker or
                                            // isFileValid returns true. Without a fileChecker every
                                            // destination gets a copy.
                                            if (!TextUtils.isEmpty(dstPath) && (DownloaderImpl.this.fileChecker == null || DownloaderImpl.this.isFileValid(downloadResult, downloadRequest)) && downloadResult.getPath() != null && !copiedPaths.contains(dstPath)) {
                                                try {
                                                    final File file = new File(downloadResult.getPath());
                                                    final File dstFile = new File(dstPath);
                                                    final boolean copied = FileUtils.copy(file, dstFile);
                                                    final long srcLength = file.length();
                                                    final long dstLength = dstFile.length();
                                                    Logger.debug("DownloaderImpl", "download copy from " + downloadResult.getPath() + " to:" + dstPath + " " + downloadTask.getUrl() + " result:" + copied + " src-length:" + srcLength + " dst-length:" + dstLength);
                                                    // A failed copy moves on to the request's next
                                                    // destination.
                                                    if (!copied) {
                                                        continue;
                                                    }
                                                    // The content's last-modified time is applied only
                                                    // when it is positive.
                                                    if (downloadResult.getContent().lastModified > 0L) {
                                                        dstFile.setLastModified(downloadResult.getContent().lastModified);
                                                    }
                                                    copiedPaths.add(dstPath);
                                                    // one successful copy per request is enough
                                                    break;
                                                } catch (Throwable t3) {
                                                    Logger.debug("DownloaderImpl", "download ------- copy exception!!! " + downloadTask.getUrl(), t3);
                                                }
                                            }
                                        }
                                    } else if (downloadRequest.outputStream != null) {
                                        // A request without destinations may receive the result
                                        // file through its outputStream instead.
                                        Logger.debug("DownloaderImpl", "[onFutureDone] copty to outputStream");
                                        FileUtils.copyToStream(downloadResult.getPath(), downloadRequest.outputStream);
                                    } else {
                                        Logger.debug("DownloaderImpl", "[onFutureDone] do nothing");
                                    }
                                }
                            }
                            // Every taken request that is not cancelled is notified, including one
                            // whose copies all failed.
                            DownloaderImpl.this.notifySucceeded(requests, downloadResult);
                            if (cacheable) {
                                DownloaderImpl.this.cacheResult(downloadTask.getUrl(), downloadResult);
                            }
                        } else {
                            // A failure seen while the device has no network gets setFailed(6)
                            // before the listeners see it.
                            if (downloadResult != null && !NetworkUtil.isNetworkAvailable(DownloaderImpl.this.context)) {
                                downloadResult.getStatus().setFailed(6);
                            }
                            DownloaderImpl.this.notifyFailed(requests, downloadResult);
                        }
                    } finally {
                        try {
                            // The result file is deleted only when the task had no temp path, and
                            // then only on success or when no cancelable is set. For example, a
                            // failed task with an empty temp path and a cancelable set keeps its
                            // file.
                            boolean canDelete = TextUtils.isEmpty(downloadTask.getTempPath());
                            if (downloadResult != null) {
                                if (DownloaderImpl.this.cancelable != null) {
                                    DownloaderImpl.this.cancelable.onResult(downloadResult.getUrl(), downloadResult.getStatus().isSucceed());
                                }
                                Logger.debug("DownloaderImpl", "[onFutureDone] pResumeTransfer == null ? " + (DownloaderImpl.this.cancelable == null));
                                if (downloadResult.getStatus().isSucceed() || DownloaderImpl.this.cancelable == null) {
                                    Logger.debug("DownloaderImpl", "[onFutureDone] canDelete = [" + canDelete + "].");
                                    if (canDelete && !TextUtils.isEmpty(downloadResult.getPath())) {
                                        FileUtils.delete(new File(downloadResult.getPath()));
                                    }
                                }
                            }
                        } finally {
                            // Releasing returns the url's lock object to the pool, so the next
                            // acquire for this url may get a different object.
                            DownloaderImpl.this.lockPool.release(downloadTask.getUrl());
                        }
                    }
                }
            }

            // True when any of the request's destinations is already in copiedPaths.
            boolean hasDstPath(final String[] dstPaths, final List<String> copiedPaths) {
                for (final String path : dstPaths) {
                    if (copiedPaths.contains(path)) {
                        return true;
                    }
                }
                return false;
            }

        });
        // cancel, stop and abort find the future here by urlKey.
        synchronized (this.futures) {
            this.futures.put(downloadTask.getUrlKey(), future);
            Logger.debug("DownloaderImpl", "[enqueueTask]  url = [" + downloadTask.getUrl() + "]. future = [" + future + "].");
        }
    }

    /**
     * For example, a key holding one cancelled and one live request counts 1 and returns false,
     * while a key holding only cancelled requests counts 0 and returns true. A null request is not
     * queued and gives false.
     */
    private boolean addRequest(final String url, final String urlKey, final DownloadRequest downloadRequest) {
        if (downloadRequest == null) {
            return false;
        }
        synchronized (this.downloadQueues) {
            int active = 0;
            final Collection<DownloadRequest> collection = (Collection<DownloadRequest>) this.downloadQueues.get(urlKey);
            if (collection != null) {
                for (final DownloadRequest queued : collection) {
                    if (queued != null) {
                        if (queued.isCancelled()) {
                            continue;
                        }
                        ++active;
                    }
                }
            }
            this.downloadQueues.addValue(urlKey, downloadRequest);
            return active == 0;
        }
    }

    /**
     * Cancels the queued requests equal to the given one; returns true when requests were queued
     * and none of them is still active.
     */
    private boolean cancelRequest(final String urlKey, final DownloadRequest downloadRequest, final Collection<DownloadRequest> cancelled) {
        if (downloadRequest == null) {
            return false;
        }
        synchronized (this.downloadQueues) {
            // The count is taken before cancelling, so a key whose queued requests all get
            // cancelled here returns true. For example, with A and B queued and a probe equal to
            // A, A is cancelled but B stays live, so the result is false and the future survives.
            final int count = this.downloadQueues.countOf(urlKey);
            if (cancelled != null) {
                cancelled.clear();
            }
            final Collection<DownloadRequest> queued = (Collection<DownloadRequest>) this.downloadQueues.get(urlKey);
            int active = 0;
            if (queued != null) {
                for (final DownloadRequest request : queued) {
                    if (downloadRequest.equals(request)) {
                        request.cancel();
                        if (cancelled != null) {
                            // The caller's list receives the probe, not the queued request that
                            // matched it.
                            cancelled.add(downloadRequest);
                        }
                    }
                    if (request != null && !request.isCancelled()) {
                        ++active;
                    }
                }
            }
            return count > 0 && active == 0;
        }
    }

    /**
     * With a collection, it clears the collection, copies the set into it and returns it, so
     * callers iterate a snapshot outside the lock. Without one, it returns the set itself, which
     * belongs to no queue after remove=true. A missing key gives null, or an empty collection when
     * one is passed. The cast expects the multimap's value sets to be HashSets.
     */
    private Collection<DownloadRequest> takeRequests(final String urlKey, final boolean remove, final Collection<DownloadRequest> collection) {
        synchronized (this.downloadQueues) {
            final HashSet<DownloadRequest> requests = (HashSet) (remove ? this.downloadQueues.remove(urlKey) : this.downloadQueues.get(urlKey));
            if (collection != null) {
                collection.clear();
                if (requests != null) {
                    collection.addAll(requests);
                }
                return collection;
            }
            return requests;
        }
    }

    /**
     * Skips requests already marked cancelled and those without a listener.
     */
    private void notifyCancelled(final Collection<DownloadRequest> collection) {
        if (collection == null) {
            return;
        }
        for (final DownloadRequest downloadRequest : collection) {
            if (downloadRequest != null) {
                if (downloadRequest.isCancelled()) {
                    continue;
                }
                final DownloadListener listener = downloadRequest.getListener();
                if (listener == null) {
                    continue;
                }
                listener.onDownloadCanceled(downloadRequest.getUrl());
            }
        }
    }

    /**
     * Calls onDownloadFailed on each request that has a listener, passing the shared result, which
     * may be null.
     */
    private void notifyFailed(final Collection<DownloadRequest> collection, final DownloadResult downloadResult) {
        if (collection == null) {
            return;
        }
        for (final DownloadRequest downloadRequest : collection) {
            if (downloadRequest != null && downloadRequest.getListener() != null) {
                downloadRequest.getListener().onDownloadFailed(downloadRequest.getUrl(), downloadResult);
            }
        }
    }

    /**
     * Listeners receive total before current, the reverse of this method's parameter order.
     */
    private void notifyProgress(final Collection<DownloadRequest> collection, final long current, final long total, final long extra) {
        if (collection == null) {
            return;
        }
        for (final DownloadRequest downloadRequest : collection) {
            if (downloadRequest != null) {
                if (downloadRequest.isCancelled()) {
                    continue;
                }
                final ProgressListener progressListener = downloadRequest.getListener();
                if (progressListener == null) {
                    continue;
                }
                progressListener.onDownloadProgress(downloadRequest.getUrl(), total, current, extra);
            }
        }
    }

    /**
     * Needs both a request and a fileChecker, else false. The checker gets the result path and the
     * request's verify data.
     */
    private boolean isFileValid(final DownloadResult downloadResult, final DownloadRequest downloadRequest) {
        if (downloadRequest == null) {
            return false;
        }
        if (this.fileChecker == null) {
            return false;
        }
        return this.fileChecker.isValid(downloadResult.getPath(), downloadRequest.getVerifyData());
    }

    /**
     * Copies the result file into the cache under the url's cache key. If the copy to a new entry
     * path fails, it tries once more at the path from getEntryPath with false. Any throwable is
     * logged, not thrown.
     */
    public void cacheResult(final String url, final DownloadResult downloadResult) {
        final String cacheKey = this.toCacheKey(url);
        String entryPath = this.cacheStore.newEntryPath(cacheKey);
        try {
            final File file = new File(downloadResult.getPath());
            boolean copied = FileUtils.copy(file, new File(entryPath));
            if (!copied) {
                entryPath = this.cacheStore.getEntryPath(cacheKey, false);
                copied = FileUtils.copy(file, new File(entryPath));
            }
            Logger.debug("DownloaderImpl", "download cache entry to: " + entryPath + " " + url + " result:" + copied);
        } catch (Throwable t) {
            Logger.debug("DownloaderImpl", "download ------- copy exception!!! " + url, t);
        }
    }

    /**
     * Returns the cached file's absolute path only when the entry exists on disk, else null.
     */
    @Override
    public String getCachedPath(final String url) {
        final File entry = this.cacheStore.getEntry(this.toCacheKey(url));
        if (entry != null && entry.exists()) {
            return entry.getAbsolutePath();
        }
        return null;
    }

    @Override
    public boolean checkResponse(final DownloadResult downloadResult, final HttpURLConnection httpURLConnection) {
        // With no responseChecker set, every response passes.
        return this.responseChecker == null || this.responseChecker.check(downloadResult, httpURLConnection);
    }

    @Override
    public void onProgress(final String urlKey, final long current, final long total, final long extra) {
        // Reads the key's requests without removing them into a fresh list, so progress goes out
        // while other threads may still add or take requests.
        this.notifyProgress(this.takeRequests(urlKey, false, new ArrayList<DownloadRequest>()), current, total, extra);
    }

    @Override
    public void onData(final String urlKey, final byte[] data, final int length, final long offset) {
        // Same snapshot as onProgress; each live request with a listener gets the same buffer,
        // length and offset.
        for (final DownloadRequest downloadRequest : this.takeRequests(urlKey, false, new ArrayList<DownloadRequest>())) {
            if (downloadRequest != null) {
                if (downloadRequest.isCancelled()) {
                    continue;
                }
                final DownloadListener listener = downloadRequest.getListener();
                if (listener == null) {
                    continue;
                }
                listener.onDownloadData(downloadRequest.getUrl(), data, length, offset);
            }
        }
    }

    @Override
    public Proxy getProxy() {
        return this.resolveProxy();
    }

    static {
        DownloadStrategy.Priority.size();
        final TimeUnit unit = TimeUnit.SECONDS;
        // Shared by every DownloaderImpl. Each priority name gets its own scheduler, named
        // "download-" plus that name and created with size 2.
        defaultExecutors = new ExecutorPool("download", 2);
    }

    /** Hands out one lock object per url and recycles released ones. */
    private class LockPool {
        /**
         * Guards pool and locks.
         */
        private Object lock;
        /**
         * Released lock objects waiting for reuse.
         */
        private List<Object> pool;
        /**
         * The lock object currently handed to each url.
         */
        private Map<String, Object> locks;

        private LockPool() {
            this.lock = new Object();
            this.pool = new ArrayList<Object>();
            this.locks = new HashMap<String, Object>();
        }

        /**
         * Returns the url's current object if one is mapped, so every caller for the same url
         * syncs on the same monitor. Otherwise it reuses the oldest pooled object or makes a new
         * one.
         */
        public Object acquire(final String key) {
            synchronized (this.lock) {
                if (this.locks.containsKey(key)) {
                    return this.locks.get(key);
                }
                Object o;
                if (this.pool.size() > 0) {
                    o = this.pool.remove(0);
                } else {
                    o = new Object();
                }
                this.locks.put(key, o);
                return o;
            }
        }

        /**
         * Unmaps the key and pools its object; unknown keys are ignored, and the contains check
         * keeps duplicates out of the pool.
         */
        public void release(final String key) {
            synchronized (this.lock) {
                if (!this.locks.containsKey(key)) {
                    return;
                }
                final Object lockObject = this.locks.remove(key);
                if (lockObject != null && !this.pool.contains(lockObject)) {
                    this.pool.add(lockObject);
                }
            }
        }
    }

    /**
     * Creates one JobScheduler per key on first use and reuses it after that; its name is the
     * prefix, a dash and the key.
     */
    static final class ExecutorPool {
        private final HashMap<String, JobScheduler> executors;
        private final String name;
        private final int size;

        /**
         * A thread count of zero or less becomes 1 and a null prefix becomes empty, so prefix null
         * with key "x" gives the name "-x".
         */
        ExecutorPool(final String prefix, final int threads) {
            this.executors = new HashMap<String, JobScheduler>();
            int size = threads;
            if (threads <= 0) {
                size = 1;
            }
            String name = prefix;
            if (prefix == null) {
                name = "";
            }
            this.name = name;
            this.size = size;
        }

        /**
         * The first lookup avoids creating anything when the scheduler exists. The second lookup,
         * under the same lock, makes two callers racing on a new key end up with one scheduler.
         */
        public JobScheduler getExecutor(final String key) {
            final String fullName = this.name + "-" + key;
            JobScheduler jobScheduler;
            synchronized (this.executors) {
                jobScheduler = this.executors.get(fullName);
            }
            if (jobScheduler != null) {
                return jobScheduler;
            }
            synchronized (this.executors) {
                jobScheduler = this.executors.get(fullName);
                if (jobScheduler != null) {
                    return jobScheduler;
                }
                final JobScheduler value = new JobScheduler(fullName, this.size);
                this.executors.put(fullName, value);
                return value;
            }
        }
    }
}
