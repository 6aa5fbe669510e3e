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

    /** Logs a finished request when logging is enabled. */
    void log(HttpRequest request);

    boolean isLogEnabled();

    boolean isReportEnabled();

    String getGuid();

    String getImsi();

    boolean isFreeFlowUser();

    boolean isServerSwitchMode();

    /** Bit flags of the proxy switches in force (0x01 for the first). */
    int getProxySwitchFlags();
}
