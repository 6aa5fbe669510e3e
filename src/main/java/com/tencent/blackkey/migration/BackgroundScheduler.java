/*
 * Holds one process-wide RxJava scheduler backed by a fixed pool of four threads, created when the
 * class loads. Its factory makes every thread non-daemon at normal priority and names the threads
 * RxBackground-1, RxBackground-2 and so on.
 */
package com.tencent.blackkey.migration;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;


public class BackgroundScheduler {

  private static final BackgroundScheduler INSTANCE = new BackgroundScheduler();
  private final Executor executor;
  private final Scheduler scheduler;

  /**
   * Each constructed instance starts its own pool, but getScheduler only ever returns the pool of
   * the static instance.
   */
  public BackgroundScheduler() {
    int coreNum = 4;
    executor = Executors.newFixedThreadPool(coreNum, new BackgroundThreadFactory());
    scheduler = Schedulers.from(executor);
  }

  public static Scheduler getScheduler() {
    return INSTANCE.scheduler;
  }

  private static class BackgroundThreadFactory implements ThreadFactory {

    private final ThreadGroup group;
    private final AtomicInteger counter = new AtomicInteger(1);
    private final String namePrefix;

    BackgroundThreadFactory() {
      SecurityManager s = System.getSecurityManager();
      // Threads join the security manager's group if there is one, and otherwise the group of the
      // thread that created the factory.
      group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
      namePrefix = "RxBackground-";
    }

    @Override
    public Thread newThread(Runnable r) {
      Thread t = new Thread(group, r, (namePrefix + counter.getAndIncrement()), 0);
      // A new thread inherits daemon status and priority from the creating thread. These checks
      // reset both so the pool threads do not depend on their caller.
      if (t.isDaemon()) {
        t.setDaemon(false);
      }
      if (t.getPriority() != Thread.NORM_PRIORITY) {
        t.setPriority(Thread.NORM_PRIORITY);
      }
      return t;
    }
  }
}
