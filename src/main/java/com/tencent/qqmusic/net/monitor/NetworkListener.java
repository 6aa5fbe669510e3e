/*
 * Callbacks NetworkObserver makes on its main-thread handler once a network type change settles.
 */
package com.tencent.qqmusic.net.monitor;

public interface NetworkListener {
    void onConnectMobile();

    void onConnectWiFi();

    void onDisconnect();
}
