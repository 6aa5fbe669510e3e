package com.tencent.blackkey.common.frameworks.runtime;

public interface ValueConsumer {

    void accept(Object value);

    /** Hands the object to the debugger to watch, under the name other callers use. */
    default void watchRef(Object ref) {
        accept(ref);
    }
}
