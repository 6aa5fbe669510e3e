/*
 * Minimal contract for something that items can be added to and removed from.
 */
package com.tencent.blackkey.common.utils;

public interface ItemContainer<T> {
    void add(T item);

    void remove(T item);
}
