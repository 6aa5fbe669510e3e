package com.tencent.blackkey.common.frameworks.runtime;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Robolectric runs the test classes in one process, where BaseContext allows one instance: a test that
 * makes its own context starts as a new process would, with no context made yet.
 */
public final class NewProcess {
    private NewProcess() {}

    public static void start() throws ReflectiveOperationException {
        Field count = BaseContext.class.getDeclaredField("instanceCount");
        count.setAccessible(true);
        ((AtomicInteger) count.get(null)).set(0);
    }
}
