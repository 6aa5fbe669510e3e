/*
 * Single-method consumer that receives one T result.
 */
package com.tencent.qqmusic.net.callback;

public interface ResultCallback<T> {
    void accept(T t);
}
