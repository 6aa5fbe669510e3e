/*
 * Single-method function type that turns a T into an R.
 */
package com.tencent.qqmusic.net.callback;

public interface Converter<T, R> {
    R convert(T t);
}
