package com.tencent.qqmusic.base.core.concurrent;

/** Told, on the scheduler's thread, when a submitted job's turn comes and when it has ended. */
public interface FutureCallback<T> {
    void onStart(CancelableFuture<T> future);

    void onDone(CancelableFuture<T> future);
}
