/*
 * Reads the active network from ConnectivityManager, either as a yes/no on being connected or as
 * an ApnInfo of its type and extra name. Both public calls go through activeNetwork, which gives
 * null when the service or an active network is missing.
 */
package com.tencent.qqmusic.download.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network as the downloader sees it. */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /** The kind and name of the active network. */
    public static final class ApnInfo {
        public final String type;
        public final String extra;

        ApnInfo(String type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        @Override
        public String toString() {
            // A null or empty extra leaves the type alone; type WIFI with extra x gives "WIFI/x".
            return extra == null || extra.isEmpty() ? type : type + "/" + extra;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static ApnInfo getApnInfo(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Null when no network is active.
        return info == null ? null : new ApnInfo(info.getTypeName(), info.getExtraInfo());
    }
}
