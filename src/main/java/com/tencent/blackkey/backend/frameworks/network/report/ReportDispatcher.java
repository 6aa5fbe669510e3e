/*
 * Runs report tasks off the caller's thread. enqueue adds tasks to an unbounded FIFO queue, and a
 * single background-priority thread takes and runs them in order. That thread starts when the
 * lazily created singleton is first requested.
 */
package com.tencent.blackkey.backend.frameworks.network.report;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ReportDispatcher {
    private final BlockingQueue<ReportTask> queue;
    private DispatchThread dispatchThread;

    public static ReportDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class delays creating the instance, and so starting the thread, until getInstance
     * is first called.
     */
    private static class InstanceHolder {
        private static final ReportDispatcher INSTANCE = new ReportDispatcher();
    }

    private ReportDispatcher() {
        queue = new LinkedBlockingQueue<>();
        dispatchThread = new DispatchThread();
        dispatchThread.setName("NetworkReportDispatcher");
        dispatchThread.start();
        final long id = dispatchThread.getId();
    }

    public void enqueue(ReportTask task) {
        if (task != null) {
            queue.add(task);
        }
    }

    private class DispatchThread extends Thread {
        private boolean running = false;

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            while (true) {
                try {
                    final ReportTask task = queue.take();
                    if (task != null) {
                        task.report();
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the loop only when running is true; otherwise the thread
                    // goes back to waiting for tasks.
                    if (running) {
                        break;
                    }
                } catch (RuntimeException e) {
                    // A failed task is dropped so that the tasks after it are still reported.
                }
            }
        }
    }
}
