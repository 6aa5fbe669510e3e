/*
 * Marker interface with no methods, implemented by BufferedChannel and ConcurrentCallbackSet.
 */
package com.tencent.qqmusic.e.a.channel.api;

public interface Channel<T> {
}
