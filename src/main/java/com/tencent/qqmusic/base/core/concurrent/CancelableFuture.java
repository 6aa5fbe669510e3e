package com.tencent.qqmusic.base.core.concurrent;

/** The pending result of a job submitted to a {@link JobScheduler}; it can be cancelled before or while it runs. */
public interface CancelableFuture<T> {
    /** Waits until the job has ended; its result, or null when it was cancelled before it ran or failed. */
    T get();

    boolean isCancelled();

    /** Marks the job cancelled: a queued job is not run, a running one sees it through its JobContext. */
    void cancel();
}
