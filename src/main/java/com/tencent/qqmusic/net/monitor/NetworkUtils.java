/*
 * Static helpers that classify the active connection into integer state codes and read the Wi-Fi
 * IP address. getNetworkState asks ConnectivityManager for the active NetworkInfo, and
 * resolveNetState sorts it into disconnected, Wi-Fi, mobile or other. Mobile connections are
 * refined through TelephonyManager, including a ServiceState text check for NR on top of LTE. A
 * missing service or a failed lookup falls back to a fixed code rather than throwing.
 */
package com.tencent.qqmusic.net.monitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.qqmusic.base.context.AppContext;
import com.tencent.qqmusic.net.ip.IpFormatter;
import com.tencent.qqmusic.permission.PermissionUtil;

public final class NetworkUtils {
    /**
     * Accepts only 1021 to 1024, so the unclassified mobile code 1020 and the NR code 1025 both
     * return false.
     */
    public static boolean isMobileState(int state) {
        return state == 1021 || state == 1022 || state == 1023 || state == 1024;
    }

    public static boolean isWifiState(int state) {
        return state == 1030;
    }

    /**
     * Returns 1010 without NetworkInfo when the context or ConnectivityManager is missing or the
     * lookup throws. Otherwise the code comes with the NetworkInfo attached, which may be null.
     */
    public static NetworkState getNetworkState(Context context) {
        if (context == null) {
            return NetworkState.of(1010);
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NetworkState.of(1010);
        }
        NetworkInfo networkInfo;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            return NetworkState.of(1010);
        }
        return NetworkState.of(resolveNetState(context, networkInfo)).setInfo(networkInfo);
    }

    private static int resolveNetState(Context context, NetworkInfo networkInfo) {
        // A missing or not-connected NetworkInfo counts as disconnected, whatever its transport.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return 1000;
        }
        int type = networkInfo.getType();
        // 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE; any other transport, such as
        // Ethernet, gets 1010.
        if (type == 1) {
            return 1030;
        }
        return type == 0 ? getTelephonyNetworkType(context) : 1010;
    }

    private static int getTelephonyNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a TelephonyManager the connection still counts as mobile, just unclassified.
        if (telephonyManager == null) {
            return 1020;
        }
        int gotNetworkType;
        if (Build.VERSION.SDK_INT >= 23) {
            // Without READ_PHONE_STATE on API 23 and later, 1020 is fed into the switch, matches
            // no case and falls through to the default 1020.
            if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                gotNetworkType = telephonyManager.getNetworkType();
            } else {
                gotNetworkType = 1020;
            }
        } else {
            gotNetworkType = telephonyManager.getNetworkType();
        }
        // Groups TelephonyManager network type constants into codes 1021 to 1024; unknown or newer
        // constants fall to 1020.
        switch (gotNetworkType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return 1021;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return 1022;
            case 13:
            case 18:
            case 19:
                // Example: 13 (LTE) with ServiceState text containing nrState=CONNECTED refines to
                // 20 and yields 1025; without that text it yields 1023.
                return refineNetworkType(telephonyManager, gotNetworkType) == 20 ? 1025 : 1023;
            case 20:
                return 1024;
            default:
                return 1020;
        }
    }

    // Reports 20 (NR) when the service state shows a 5G connection on top of LTE.
    @SuppressLint("MissingPermission")
    private static int refineNetworkType(TelephonyManager telephonyManager, int networkType) {
        // Below API 26 no ServiceState is read, so the given type comes back unchanged.
        ServiceState serviceState = null;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                serviceState = telephonyManager.createForSubscriptionId(getDefaultDataSubscriptionId()).getServiceState();
            }
            if (serviceState != null && isNrConnected(serviceState.toString())) {
                networkType = 20;
            }
        } catch (Exception e) {
            // keep the reported network type
        }
        return networkType;
    }

    /**
     * Returns -1 below API 24, where SubscriptionManager.getDefaultDataSubscriptionId does not
     * exist.
     */
    private static int getDefaultDataSubscriptionId() {
        if (Build.VERSION.SDK_INT >= 24) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return -1;
    }

    /**
     * Matches substrings of ServiceState.toString(); either of the two nrState values counts as
     * NR.
     */
    private static boolean isNrConnected(String serviceState) {
        if (TextUtils.isEmpty(serviceState)) {
            return false;
        }
        return serviceState.contains("nrState=NOT_RESTRICTED") || serviceState.contains("nrState=CONNECTED");
    }

    /**
     * Returns null when ACCESS_WIFI_STATE is missing, when there is no WifiManager or connection
     * info, or when the address int is 0. Otherwise IpFormatter turns the int into text.
     */
    public static String getWifiIpAddress() {
        if (!PermissionUtil.hasPermissions("android.permission.ACCESS_WIFI_STATE")) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) AppContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            return null;
        }
        int ipAddress = connectionInfo.getIpAddress();
        if (ipAddress == 0) {
            return null;
        }
        return IpFormatter.format(ipAddress);
    }

    /**
     * Mutable value holder whose setters return this for chaining; copy shares the same
     * NetworkInfo object.
     */
    public static class NetworkState {
        public int type = 1010;
        public NetworkInfo info = null;

        private NetworkState() {
        }

        public static NetworkState of(int type) {
            NetworkState networkState = new NetworkState();
            networkState.setType(type);
            return networkState;
        }

        public NetworkState setType(int type) {
            this.type = type;
            return this;
        }

        public NetworkState setInfo(NetworkInfo info) {
            this.info = info;
            return this;
        }

        public NetworkState copy() {
            NetworkState networkState = of(this.type);
            networkState.setInfo(this.info);
            return networkState;
        }
    }
}
