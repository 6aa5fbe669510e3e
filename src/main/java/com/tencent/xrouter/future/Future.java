/*
 * Receives a single value of type T through set.
 */
package com.tencent.xrouter.future;

public interface Future<T> {
    void set(T value);
}
