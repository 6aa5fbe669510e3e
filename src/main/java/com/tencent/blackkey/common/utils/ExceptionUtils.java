/*
 * Walks a throwable's cause chain in three ways: finding the first link that matches a predicate,
 * returning the deepest cause, and collecting every link in order from the outermost throwable
 * inward.
 */
package com.tencent.blackkey.common.utils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class ExceptionUtils {

    public static Throwable findInChain(Throwable throwable, Function1<Throwable, Boolean> condition) throws Exception {
        while (throwable != null) {
            if (condition.invoke(throwable)) {
                return throwable;
            }
            throwable = throwable.getCause();
        }
        return null;
    }

    public static Throwable getCause(Throwable throwable) {
        while (true) {
            Throwable cause = throwable.getCause();
            if (cause == null || throwable == cause) {
                return throwable;
            }
            throwable = cause;
        }
    }


    public static List<Throwable> getThrowableList(Throwable throwable) {
        List<Throwable> list = new ArrayList<>();
        // The contains check stops at the first repeated throwable, so a cyclic chain such as
        // A→B→A yields the list [A, B].
        while (throwable != null && !list.contains(throwable)) {
            list.add(throwable);
            throwable = throwable.getCause();
        }
        return list;
    }

}
