/*
 * Static helpers wrap a Kotlin function in FunctionRunnable and hand it to one of three RxJava
 * schedulers: the shared four-thread pool from BackgroundScheduler, the computation pool, or the
 * Android main thread. The delayed variants take the delay in milliseconds. The returned
 * Disposable is dropped, so scheduled work cannot be cancelled through these methods.
 */
package com.tencent.blackkey.migration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AsyncRunner {

    public static final void runOnBackground(Function0<Unit> action) {
        BackgroundScheduler.getScheduler().scheduleDirect(new FunctionRunnable(action));
    }

    public static final void runOnComputation(Function0<Unit> action) {
        Schedulers.computation().scheduleDirect(new FunctionRunnable(action));
    }

    /** Its callers' name for running on the UI thread: they touch views, dialogs and toasts. */
    public static final void runOnIo(Function0<Unit> action) {
        AndroidSchedulers.mainThread().scheduleDirect(new FunctionRunnable(action));
    }

    public static final void runOnMainThread(Function0<Unit> action) {
        AndroidSchedulers.mainThread().scheduleDirect(new FunctionRunnable(action));
    }

    public static final void runOnBackgroundDelayed(Function0<Unit> action, long delay) {
        BackgroundScheduler.getScheduler().scheduleDirect(new FunctionRunnable(action), delay, TimeUnit.MILLISECONDS);
    }

    public static final void runOnComputationDelayed(Function0<Unit> action, long delay) {
        Schedulers.computation().scheduleDirect(new FunctionRunnable(action), delay, TimeUnit.MILLISECONDS);
    }

    public static final void runOnIoDelayed(Function0<Unit> action, long delay) {
        // Posts to the Android main thread, exactly like runOnMainThreadDelayed, after the delay
        // in milliseconds.
        AndroidSchedulers.mainThread().scheduleDirect(new FunctionRunnable(action), delay, TimeUnit.MILLISECONDS);
    }

    public static final void runOnMainThreadDelayed(Function0<Unit> action, long delay) {
        AndroidSchedulers.mainThread().scheduleDirect(new FunctionRunnable(action), delay, TimeUnit.MILLISECONDS);
    }
}
