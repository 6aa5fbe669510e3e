/*
 * Holds one song's URL response with a client-side expiry: construction stamps the current
 * elapsedRealtime and derives a deadline from the server's remaining lifetime, isValid compares
 * the clock with it, and urlByNet picks the Wi-Fi or mobile URL. Nothing is refreshed, so a new
 * instance is needed once isValid turns false.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

import android.os.SystemClock
import android.text.TextUtils
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.frameworks.streaming.audio.url.ISongUrlInfo
import com.tencent.blackkey.component.logger.L

private const val MIN_LEFT_TIME_SECOND = 600L

private const val CLIENT_DECREASE_SECOND = 120L

private const val MAX_LEFT_TIME_SECOND = 3600L

private const val TAG = "SongUrlInfo"

class SongUrlInfo
internal constructor(
    val uin: String,
    val fileName: String,
    val resp: RespUrlItem,
    private val leftTimeSecond: Long
) : ISongUrlInfo {
    private var birthTime: Long
    // 过期时间
    private var expiration: Long

    // Uses elapsedRealtime, so changes to the wall clock do not move the deadline.
    override val isValid: Boolean
        get() = SystemClock.elapsedRealtime() < expiration

    override val urlByNet: String
        get() {
            // On Wi-Fi an empty wifiUrl falls back to flowUrl, which can itself be empty.
            return if (ApnManager.isWifiNetWork()) {
                if (!TextUtils.isEmpty(resp.wifiUrl)) {
                    resp.wifiUrl
                } else {
                    L.i(TAG, "[getUrlByNet] empty wifiUrl")
                    resp.flowUrl
                }
            } else {
                resp.flowUrl
            }
        }

    init {
        // vkey过期需要比真实过期时间提早120s
        birthTime = SystemClock.elapsedRealtime()
        // Subtract 120 s, floor at 600 s, then cap at 3600 s: 3000 s becomes 2880, 300 s becomes
        // 600, and 10000 s becomes 3600.
        val clientLeftTime = Math.max(leftTimeSecond - CLIENT_DECREASE_SECOND, MIN_LEFT_TIME_SECOND)
        // [600,3600]，10分钟到1个小时
        val safeLeftTime = Math.min(MAX_LEFT_TIME_SECOND, clientLeftTime)
        // Seconds are turned into milliseconds to match elapsedRealtime.
        expiration = birthTime + safeLeftTime * 1000
    }

    override fun toString(): String {
        return "StrictVkey{" +
                "uin=" + uin +
                ", fileName=" + fileName +
                ", mid=" + resp.songMid +
                ", wifiUrl=" + resp.wifiUrl +
                ", flowUrl=" + resp.flowUrl +
                ", leftTimeSecond=" + leftTimeSecond +
                ", expiration=" + expiration +
                ", birthTime=" + birthTime +
                '}'.toString()
    }
}
