/*
 * Builds a user-agent string from an app name and version prefix, a network type tag and fixed
 * skin and colour tags. These are followed by notch flag and bar heights, navigation bar height, a
 * screen pixel value, a mapped server environment code and the channel id. If network detection
 * fails, the tag falls back to NetType/unknown.
 */
package com.tencent.blackkey.backend.webview;

import android.content.Context;

import com.tencent.blackkey.R;
import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.api.executors.network.NetworkInfoExecutor;
import com.tencent.blackkey.event.host.WindowInsetsMonitor;
import com.tencent.blackkey.frontend.utils.DisplayUtils;
import com.tencent.blackkey.frontend.utils.NotchScreenAdapter;

public final class UserAgentProvider {

    public static final UserAgentProvider INSTANCE = new UserAgentProvider();

    private UserAgentProvider() {
        // no instance
    }

    public static String buildUserAgent(final Context context) {
        String userAgent = "";
        String netAgent = " NetType/unknown";

        // The checks run from Wi-Fi down to 2G and the first match wins. Anything thrown is
        // swallowed, so the unknown tag remains.
        try {
            if (ApnManager.isWifiNetWork()) {
                netAgent = " NetType/WIFI";
            } else if (ApnManager.is4GNetWork()) {
                netAgent = " NetType/4G";
            } else if (ApnManager.is3GNetWork()) {
                netAgent = " NetType/3G";
            } else if (ApnManager.is2GNetWork()) {
                netAgent = " NetType/2G";
            }
        } catch (Throwable ignored) {
        }

        String bar = "";
        int statusBarHeight = WindowInsetsMonitor.Companion.getStatusBarHeight();
        // 是否是刘海屏
        if (NotchScreenAdapter.hasNotch(context)) {
            bar = bar + " isNotch/1";
            bar = bar + " statusBar/" + statusBarHeight;
        } else {
            bar = bar + " isNotch/0";
        }
        bar = bar + " topBar/" + (statusBarHeight +
                context.getResources().getDimensionPixelSize(R.dimen.top_bar_height));
        userAgent += bar;

        int navigationBarHeight = WindowInsetsMonitor.Companion.getNavigationBarHeight();
        userAgent += " bottomBar/" + navigationBarHeight;
        userAgent += " Pixel/" + DisplayUtils.getScreenPixel();
        userAgent += " CgiSeverEnv/" + mapNetCodeToValue(NetworkInfoExecutor.Companion.getNetworkState());
        userAgent += " channel/" + ModularAdapters.Companion.getInstance().getAppInfo().getChannel().getId();
        // The result runs prefix and version, H5/1, the network tag, the skin and colour tags,
        // then the bar and device tags gathered above, each tag starting with a space.
        return "BLACKKEY/" + ModularAdapters.Companion.getInstance().getAppInfo().getVersionName() + " H5/1" + netAgent +
                " Mskin/black Mcolor/ffe131 Bcolor/1a1a1a"
                + userAgent;
    }

    /**
     * Maps network state 1, 2 and 3 to 3, 5 and 7, keeps 0 as 0, and returns -1 for any other
     * code.
     */
    private static int mapNetCodeToValue(final int code) {
        switch (code) {
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 7;
            case 0:
                return 0;
            default:
        }

        return -1;
    }
}
