/*
 * Handles low-storage reports from FileCacheService by shrinking the caches of every service the
 * Collector supplies. Reports are throttled by a counter, and only one trim job runs on the thread
 * pool at a time. After trimming, if the caches were nearly empty overall, the job passes through
 * a time-based backoff gate. All counters live in this handler, so one instance shared by several
 * services throttles them together.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.module.cache.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.blackkey.backend.frameworks.qznetwork.module.base.NetLog;
import com.tencent.blackkey.common.frameworks.thread.ThreadPools;
import com.tencent.qqmusic.module.common.thread.Future;
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileStorageHandler implements FileCacheService.StorageHandler {
    private final Collector collector;
    private final AtomicInteger lowStorageCounter = new AtomicInteger(0);
    /**
     * Checked under the instance lock, so a new job is submitted only once this one has finished.
     */
    private Future cleanupTask;
    private int cleanupCount;
    /**
     * Starts at 0, and the wait for the first cleanup is 0 ms, so the first cleanup is always
     * admitted.
     */
    private long lastCleanupTime;

    public FileStorageHandler(Collector collector) {
        this.collector = collector;
    }

    @Override
    public final void onLowStorage(final FileCacheService fileCache, long totalBytes, long availableBytes, final boolean isExternal) {
        // Returns for counter values 0 and 1 and acts on 2, then resets, so only every third
        // report starts a trim.
        int counter = lowStorageCounter.getAndIncrement();
        if (counter < LOW_STORAGE_CHECK_INTERVAL) {
            return;
        }
        lowStorageCounter.set(0);
        NetLog.w(TAG, "low storage: totalSize=" + totalBytes + ", availableSize=" + availableBytes + ", external=" + isExternal, null);
        synchronized (this) {
            if (cleanupTask != null && !cleanupTask.isDone()) {
                return;
            }
            final Context context = fileCache.mContext;
            cleanupTask = ThreadPools.pool().submit(new PriorityThreadPool.Job<Object>() {
                @Override
                public Object run(PriorityThreadPool.JobContext jc) {
                    Collection<FileCacheService> services = collector.collect();
                    if (services != null) {
                        int total = 0;
                        int size = 0;
                        for (FileCacheService cache : services) {
                            // Sizes are read before trimming, so the ratio below reflects the
                            // caches as they were when storage ran low.
                            int max = cache.getMaxSize(isExternal);
                            int sz = cache.getSize(isExternal);
                            int remain = calculateTrimSize(max, sz);
                            cache.trimCache(isExternal, remain);
                            NetLog.i(TAG, "clear cache service:" + cache + ": remain=" + remain, null);
                            total += sz;
                            size += max;
                        }
                        // With no positive limits the ratio is Float.MAX_VALUE and cleanup is
                        // skipped. For example, 30 entries against limits totalling 1000 gives
                        // 0.03, which is below 0.1.
                        float ratio = size <= 0 ? Float.MAX_VALUE : ((float) total / size);
                        if (ratio < TRIM_RATIO) {
                            FileStorageHandler.this.maybeCleanup(context);
                        }
                    }
                    return null;
                }
            });
        }
    }

    private boolean shouldCleanup() {
        int counter = cleanupCount;
        // The wait grows toward 30 minutes: a count of 0 waits 0 ms, a count of 6 waits 15 minutes
        // and a count of 12 waits 20 minutes.
        long fix = (long) ((1.0f - 1.0f / ((counter / (float) BACKOFF_DIVISOR) + 1)) * MAX_BACKOFF_INTERVAL);
        long now = System.currentTimeMillis();
        boolean can = (now - lastCleanupTime) >= fix;
        if (can) {
            if (cleanupCount < Integer.MAX_VALUE) {
                ++cleanupCount;
            }
            lastCleanupTime = now;
        }
        return can;
    }

    /**
     * Uses the same gate as shouldCleanup and records each admission in cleanupCount and
     * lastCleanupTime.
     */
    private void maybeCleanup(Context context) {
        if (context == null) {
            return;
        }
        int counter = cleanupCount;
        long fix = (long) ((1.0f - 1.0f / ((counter / (float) BACKOFF_DIVISOR) + 1)) * MAX_BACKOFF_INTERVAL);
        long now = System.currentTimeMillis();
        boolean can = (now - lastCleanupTime) >= fix;
        if (can) {
            if (cleanupCount < Integer.MAX_VALUE) {
                ++cleanupCount;
            }
            lastCleanupTime = now;
        }
        if (!can) {
            return;
        }
        // keep silence
    }


    /**
     * Limit 1000 with 100 entries (ratio 0.1, below 0.12) gives 5%, or 50; with 500 entries it
     * gives 10%, or 100. A non-positive limit is returned unchanged.
     */
    private static int calculateTrimSize(int max, int sz) {
        if (max <= 0) {
            return max;
        }
        float ratio = (float) sz / max;
        float trim = ratio < LOW_RATIO_TRIM_THRESHOLD ? LOW_RATIO_TRIM_FACTOR : TRIM_RATIO;
        return (int) (max * trim);
    }

    /**
     * A null result skips the whole trim run.
     */
    public interface Collector {
        Collection<FileCacheService> collect();
    }

    private static final String TAG = "Downloader";
    private static final int MINUTE = 60 * 1000;
    private static final int MAX_BACKOFF_INTERVAL = 30 * MINUTE;
    private static final float LOW_RATIO_TRIM_FACTOR = 0.05f;
    private static final float TRIM_RATIO = 0.1f;
    private static final float MIN_RATIO = 0.02f;
    private static final float LOW_RATIO_TRIM_THRESHOLD = MIN_RATIO + TRIM_RATIO;
    private static final int BACKOFF_DIVISOR = 6;
    private static final int LOW_STORAGE_CHECK_INTERVAL = 2;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

}
