/*
 * Holds the audio streaming settings that Gson fills from JSON by the serialized names. The
 * first-piece lengths and the preload lengths are all in seconds. getPreloadSeconds picks the wifi
 * or non-wifi preload value at call time from the current network, so the answer can change
 * between calls without the config changing.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.config;

import com.google.gson.annotations.SerializedName;
import com.tencent.blackkey.apn.ApnManager;

public final class StreamingConfig {

    /**
     * Any key missing from the JSON leaves its int field at 0. Callers such as the first-piece
     * handler treat 0 or less as unset.
     */
    @SerializedName("localFirstPieceSeconds")
    private int localFirstPieceSeconds;

    @SerializedName("onlineFirstPieceSeconds")
    private int onlineFirstPieceSeconds;

    @SerializedName("preloadSecondsNonWifi")
    private int preloadSecondsNonWifi;

    @SerializedName("preloadSecondsWifi")
    private int preloadSecondsWifi;

    public final int getLocalFirstPieceSeconds() {
        return this.localFirstPieceSeconds;
    }

    public final int getOnlineFirstPieceSeconds() {
        return this.onlineFirstPieceSeconds;
    }

    public final int getPreloadSecondsWifi() {
        return this.preloadSecondsWifi;
    }

    /**
     * The preload length for the network in use: the wifi value on wifi, the other otherwise.
     */
    public final int getPreloadSeconds() {
        return ApnManager.isWifiNetWork() ? this.preloadSecondsWifi : this.preloadSecondsNonWifi;
    }
}
