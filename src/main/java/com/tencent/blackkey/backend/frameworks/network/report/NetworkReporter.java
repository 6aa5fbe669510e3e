/*
 * Queues ReportTask objects from any thread and runs them one at a time, in arrival order, on a
 * single background-priority thread. The singleton is created lazily through the holder class on
 * the first getInstance call, and its constructor starts the dispatcher; stop() ends that thread
 * through a quit flag plus an interrupt.
 */
package com.tencent.blackkey.backend.frameworks.network.report;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class NetworkReporter {
    private static final String TAG = "NetworkReporter";

    private static class ReporterHolder {
        private static final NetworkReporter INSTANCE = new NetworkReporter();
    }

    public static NetworkReporter getInstance() {
        return ReporterHolder.INSTANCE;
    }

    private final BlockingQueue<ReportTask> mQueue = new LinkedBlockingQueue<>();
    private ReportDispatcher mDispatcher;

    /**
     * Null tasks are dropped, and the queue is unbounded, so add does not block the caller.
     */
    public void report(ReportTask task) {
        if (task != null) {
            mQueue.add(task);
        }
    }

    public void stop() {
        if (mDispatcher != null) {
            mDispatcher.quit();
            mDispatcher = null;
        }
    }

    private NetworkReporter() {
        mDispatcher = new ReportDispatcher();
        mDispatcher.setName("NetworkReportDispatcher");
        mDispatcher.start();
    }

    private class ReportDispatcher extends Thread {
        private boolean mQuit = false;

        public void quit() {
            mQuit = true;
            interrupt();
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            while (true) {
                try {
                    ReportTask task = mQueue.take();
                    if (task != null) {
                        task.report();
                    }

                } catch (InterruptedException e) {
                    // An interrupt without the quit flag is ignored and the loop goes back to
                    // waiting; only quit() both sets the flag and interrupts.
                    if (mQuit) {
                        return;
                    }
                    continue;
                } catch (RuntimeException e) {
                    // A failing task is skipped so later tasks are still dispatched.
                    android.util.Log.e(TAG, "report task failed", e);
                }
            }
        }
    }
}
