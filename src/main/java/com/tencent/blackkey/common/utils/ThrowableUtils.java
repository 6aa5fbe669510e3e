/*
 * Walks a throwable's cause chain to find its deepest cause, or the first cause matching a
 * predicate and null when none matches.
 */
package com.tencent.blackkey.common.utils;

import kotlin.jvm.functions.Function1;

public class ThrowableUtils {
    public static Throwable getRootCause(Throwable e) {
        Throwable tmp, root = e;
        // Stops at a null cause or at a cause that is the throwable itself; a null argument throws
        // NullPointerException.
        while ((tmp = root.getCause()) != null && root != tmp) {
            root = tmp;
        }
        return root;
    }

    public static Throwable findCause(Throwable e, Function1<Throwable, Boolean> predict) throws Exception {
        Throwable tmp = e;
        while (tmp != null && !predict.invoke(tmp)) {
            tmp = tmp.getCause();
        }
        return tmp;
    }
}
