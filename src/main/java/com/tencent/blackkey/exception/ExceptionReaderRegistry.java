/*
 * Turns a throwable into a human-readable message by asking each IExceptionReader in order and
 * returning the first non-null answer, or null when none answers. The readers come from the
 * injection provider of the context passed on the first call. Each reader gets onInjected before
 * it joins the list.
 */
package com.tencent.blackkey.exception;

import android.content.Context;

import com.tencent.tme.platform.inject.contracts.InjectUtilsKt;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExceptionReaderRegistry {
    private static boolean initialized;

    public static final ExceptionReaderRegistry INSTANCE = new ExceptionReaderRegistry();
    private static final CopyOnWriteArrayList<IExceptionReader> readers = new CopyOnWriteArrayList<>();

    private ExceptionReaderRegistry() {
    }

    public final String readableMessage(Context context, Throwable th) {
        // The lock makes loading run once even with concurrent first callers. initialized is set
        // before loading starts, so a load that throws is not attempted again.
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                List<IExceptionReader> injector = InjectUtilsKt.ensureInjectProvider(context).getInjector(IExceptionReader.class);
                Iterator<IExceptionReader> it = injector.iterator();
                while (it.hasNext()) {
                    it.next().onInjected(context);
                }
                readers.addAll(injector);
            }
        }
        // Iteration runs outside the lock; the copy-on-write list's iterator walks a snapshot.
        Iterator<IExceptionReader> iterator = readers.iterator();
        while (iterator.hasNext()) {
            String humanReadable = iterator.next().getHumanReadable(th);
            if (humanReadable != null) {
                return humanReadable;
            }
        }
        return null;
    }
}
