/*
 * Builds the User-Agent string for web requests from the app version, the current network type,
 * fixed theme tokens, notch and status-bar geometry, screen width, server host type and channel
 * id. getUA reads every value at call time, so each call reflects the network and window state of
 * that moment. getHostTypeForUA converts the CgiUtil host type into the number written into the
 * UA.
 */
package com.tencent.blackkey.backend.webview

import android.content.Context
import com.tencent.blackkey.R
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.api.events.WindowInfoEventHost
import com.tencent.blackkey.frontend.utils.DisplayEnv
import com.tencent.blackkey.frontend.utils.NotchScreenAdapter
import com.tencent.qqmusiccommon.appconfig.CgiUtil

/**
 * 这里，统一设置Web请求的User Agent, Cookies等信息。
 */
object WebRequestHeaders {

    const val TAG = "WebRequestHeaders"

    fun getUA(context: Context): String {
        return buildString {
            append("BLACKKEY")
            append("/")
            append(BaseContext.get().env.versionName)
            append(" ")

            // H5端app环境的标识
            append("H5").append("/").append("1")

            // 网络环境
            append(
                when {
                    // The checks run in this order and the first match wins, so an unrecognised
                    // network gives NetType/unknown. The leading space separates this token from
                    // H5/1.
                    ApnManager.isWifiNetWork() -> " NetType/WIFI"
                    ApnManager.is4GNetWork() -> " NetType/4G"
                    ApnManager.is3GNetWork() -> " NetType/3G"
                    ApnManager.is2GNetWork() -> " NetType/2G"
                    else -> " NetType/unknown"
                }
            )

            append(" ").append("M").append("skin").append("/").append("black")
            append(" ").append("Mc").append("olor").append("/").append("ffe131")
            // The trailing space is chained here so that the notch block below already starts
            // separated from the colour tokens.
            append(" ").append("B").append("color").append("/").append("1a1a1a")
                .append(" ")
            // 流海屏，刘海屏标识
            run {
                // This value is read once before the branch because both the statusBar token,
                // which appears only on notched screens, and topBar use it.
                val topStatusPadding = WindowInfoEventHost.safeAreaTopPaddingInPx
                if (NotchScreenAdapter.hasNotch(context)) {
                    append("isNotch").append("/").append("1")
                    append(" ").append("statusBar")
                    append("/").append("$topStatusPadding")
                } else {
                    append("isNotch").append("/").append("0")
                }
                // topBar is the safe-area top padding plus the top_bar_height dimension, both in
                // pixels. For example, a padding of 80 and a 150 px bar give topBar/230, and this
                // token is written whether or not the screen has a notch.
                append(" ").append("topBar")
                append("/").append(
                    "${topStatusPadding + context.resources.getDimensionPixelSize(R.dimen.top_bar_height)}"
                )
            }

            // 屏幕宽度，显示宽度
            append(" ").append("Pixel").append("/").append(DisplayEnv.screenWidth())
                .append(" ")
            // 服务器环境信息
            append("CgiSeverEnv/").append(CgiUtil.getHostType().getHostTypeForUA()).append(" ")
            // channelId
            append("channel").append("/").append(BaseContext.get().env.channel.id)
        }
    }

    /**
     * Host types 0, 1, 2 and 3 map to 0, 3, 5 and 7, and any other value maps to -1. For example,
     * host type 2 produces CgiSeverEnv/5 in the UA.
     */
    private fun Int.getHostTypeForUA(): Int {
        when (this) {
            0 -> return 0
            1 -> return 3
            2 -> return 5
            3 -> return 7
            else -> return -1
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun getCookies(url: String): String {
        return ""
    }
}
