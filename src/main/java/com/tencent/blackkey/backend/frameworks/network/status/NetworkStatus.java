package com.tencent.blackkey.backend.frameworks.network.status;

import com.tencent.qqmusic.net.http.HttpRequest;

/**
 * getFreeFlowType checks isWifi before isMetered, so metered Wi-Fi still counts as Wi-Fi.
 */
public interface NetworkStatus {
    String getCarrierName();

    int getNetworkType();

    boolean isAvailable();

    boolean isMetered();

    boolean isWifi();

    void addListener(HttpRequest listener);
}
