package com.tencent.qqmusic.module.common.functions;

/**
 * A callback that takes one value (DNS results, listener notifications of the network stack).
 */
public interface Action1<T> {
    void call(T t);
}
