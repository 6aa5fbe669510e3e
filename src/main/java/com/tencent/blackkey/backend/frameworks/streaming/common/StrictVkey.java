/*
 * Wraps one SongUrlInfo as a UrlSource with a limited lifetime. The constructor records the boot
 * clock and derives a deadline from the server limit. isValid checks the current clock against
 * that deadline, and getUrl picks a URL based on the current network.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.UrlSource;
import com.tencent.blackkey.component.logger.L;

public final class StrictVkey implements UrlSource {
    private final String uin;
    private final String fileName;
    private final SongUrlInfo songInfo;
    /**
     * The server limit in seconds, kept only for toString; expiration is the derived deadline in
     * elapsedRealtime milliseconds.
     */
    private final long leftTimeSecond;

    private long expiration;
    private long birthTime;

    public StrictVkey(final String uin, final String fileName, final SongUrlInfo songInfo,
                      final long limit) {
        this.uin = uin;
        this.fileName = fileName;
        this.songInfo = songInfo;
        this.leftTimeSecond = limit;
        // elapsedRealtime is monotonic, so changes to the wall clock don't shift validity.
        // Example: a limit of 300 gives max(180, 600) = 600 s, and a limit of 5000 gives min(4880,
        // 3600) = 3600 s.
        this.birthTime = SystemClock.elapsedRealtime();
        // valid for the server's lifetime minus two minutes, kept between ten minutes and one hour
        expiration = birthTime + Math.min(3600, Math.max(leftTimeSecond - 2 * 60, 10 * 60)) * 1000;
    }

    @Override
    public String getUrl() {
        if (ApnManager.isWifiNetWork()) {
            // On wifi, an empty wifi URL is logged and falls through to the flow URL, which is
            // returned even if it is empty.
            if (!TextUtils.isEmpty(songInfo.getWifiUrl())) {
                return songInfo.getWifiUrl();
            }
            L.Companion.log("SongUrlInfo", "[getUrlByNet] empty wifiUrl");
        }
        return songInfo.getFlowUrl();
    }

    public final String getUin() {
        return uin;
    }

    public boolean isValid() {
        return SystemClock.elapsedRealtime() < expiration;
    }

    @Override
    public String toString() {
        return "StrictVkey{" +
                "uin=" + uin +
                ", fileName=" + fileName +
                ", mid=" + songInfo.getSongMid() +
                ", wifiUrl=" + songInfo.getWifiUrl() +
                ", flowUrl=" + songInfo.getFlowUrl() +
                ", leftTimeSecond=" + leftTimeSecond +
                ", expiration=" + expiration +
                ", birthTime=" + birthTime +
                '}';
    }
}
