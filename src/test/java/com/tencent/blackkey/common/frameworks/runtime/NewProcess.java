package com.tencent.blackkey.common.frameworks.runtime;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Robolectric runs the test classes in one process, where BaseContext allows one instance: a test that
 * makes its own context starts as a new process would, with no context made yet.
 */
public final class NewProcess {
    private NewProcess() {}

    /**
     * The tests' application: hands out the context that the test makes; with a registry package, names
     * it as its package, which the context reads its injections from.
     */
    public static class App extends Application implements IModularContextProvider {
        public ModularContext context;
        public String registryPackage;

        @Override
        public ModularContext getModularContext() {
            return context;
        }

        @Override
        public String getPackageName() {
            return registryPackage != null ? registryPackage : super.getPackageName();
        }
    }

    public static void start() throws ReflectiveOperationException {
        Field count = BaseContext.class.getDeclaredField("instanceCount");
        count.setAccessible(true);
        ((AtomicInteger) count.get(null)).set(0);
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            // Android's runtime gives every process a default handler (StatisticsManager's hands on to it)
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
    }
}
