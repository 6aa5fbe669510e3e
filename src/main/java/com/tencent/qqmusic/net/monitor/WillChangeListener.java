/*
 * Listener variant that is also told at once, before the delayed main-thread callback, whenever
 * the type changes.
 */
package com.tencent.qqmusic.net.monitor;

public interface WillChangeListener extends NetworkListener {
    void onNetworkWillChange();
}
