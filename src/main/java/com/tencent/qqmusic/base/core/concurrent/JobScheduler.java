package com.tencent.qqmusic.base.core.concurrent;

import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A named pool of threads that runs submitted jobs, higher priority first and in submission order
 * within one priority. Each job gets a future that cancels it and a callback told when its turn
 * comes and when it has ended.
 */
public class JobScheduler {
    private static final String TAG = "JobScheduler";

    /** A unit of work; it should stop early once its context says it is cancelled. */
    public interface Job<T> {
        T run(JobContext jobContext);
    }

    /** What a running job may ask of its scheduler. */
    public interface JobContext {
        boolean isCancelled();
    }

    private final String name;
    private final ThreadPoolExecutor executor;
    private final AtomicLong sequence = new AtomicLong();

    public JobScheduler(String name, int threads) {
        this.name = name;
        final AtomicInteger count = new AtomicInteger();
        int size = Math.max(threads, 1);
        executor = new ThreadPoolExecutor(size, size, 60L, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(),
                runnable -> {
                    Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues job at priority; callback (may be null) hears of its start and its end. */
    public <T> CancelableFuture<T> submit(Job<T> job, int priority, FutureCallback<T> callback) {
        Worker<T> worker = new Worker<>(job, priority, sequence.incrementAndGet(), callback);
        executor.execute(worker);
        return worker;
    }

    @Override
    public String toString() {
        return "JobScheduler[" + name + "]";
    }

    private static final class Worker<T> implements Runnable, Comparable<Worker<?>>, CancelableFuture<T>, JobContext {
        private final Job<T> job;
        private final int priority;
        private final long seq;
        private final FutureCallback<T> callback;
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile boolean cancelled;
        private volatile T result;

        Worker(Job<T> job, int priority, long seq, FutureCallback<T> callback) {
            this.job = job;
            this.priority = priority;
            this.seq = seq;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.onStart(this);
            }
            try {
                if (!cancelled) {
                    result = job.run(this);
                }
            } catch (Throwable t) {
                Log.e(TAG, "job " + job + " failed", t);
            } finally {
                done.countDown();
            }
            if (callback != null) {
                callback.onDone(this);
            }
        }

        @Override
        public int compareTo(Worker<?> other) {
            if (priority != other.priority) {
                return other.priority > priority ? 1 : -1;
            }
            return Long.compare(seq, other.seq);
        }

        @Override
        public T get() {
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
            return result;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
