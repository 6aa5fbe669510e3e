package com.tencent.qqmusic.module.common.functions;

/**
 * A test of one value, such as which DNS entry to take.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
