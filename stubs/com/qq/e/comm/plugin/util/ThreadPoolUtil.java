// Stand-in for the ads SDK's thread pool (the maker's ad service, not here): one background thread.
package com.qq.e.comm.plugin.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolUtil {
    public static final ExecutorService DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor();

    private ThreadPoolUtil() {
    }

    public static Executor getExecutor() {
        return DEFAULT_EXECUTOR;
    }
}
