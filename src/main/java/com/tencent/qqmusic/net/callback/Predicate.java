/*
 * Single-method test that reports whether a T passes.
 */
package com.tencent.qqmusic.net.callback;

public interface Predicate<T> {
    boolean apply(T t);
}
