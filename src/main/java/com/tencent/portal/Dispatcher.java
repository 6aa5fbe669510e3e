/*
 * Runs queued asynchronous calls on an executor, either the one passed in or a single-thread
 * executor created on first use.
 */
package com.tencent.portal;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Dispatcher {

    private static final String TAG = "Dispatcher";

    @Nullable
    private ExecutorService executorService;

    public Dispatcher(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Synchronized, so concurrent first calls create only one executor; passing null to the
     * constructor also leads to this lazy fallback.
     */
    private synchronized ExecutorService executorService() {
        if (this.executorService == null) {
            this.executorService = Executors.newSingleThreadExecutor();
        }
        return this.executorService;
    }

    synchronized void enqueue(RealCall.AsyncCall asyncCall) {
        // With the default single thread, queued calls run one at a time in submission order.
        this.executorService().execute(asyncCall);
    }

    /** Constructs a dispatcher whose single-thread executor is created on first use. */
    public Dispatcher() {
    }

}
