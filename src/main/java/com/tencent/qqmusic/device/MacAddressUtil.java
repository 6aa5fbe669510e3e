/*
 * Finds the Wi-Fi MAC address once per process and caches it in a static field. Sources are tried
 * in order: the wlan0 network interface, then two sysfs address files, then, below Android M only,
 * the WifiManager connection info. Whatever the first lookup produces, including an empty string,
 * is returned on every later call without retrying.
 */
package com.tencent.qqmusic.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqmusic.e.a.io.FileUtils;
import app.logging.Logger;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class MacAddressUtil {

    /**
     * The cached result; it stays empty if every source fails.
     */
    private static String macAddress = "";
    /**
     * Set to true before the lookup starts, so a failed lookup is never repeated.
     */
    private static volatile boolean initialized;

    private static String readMacFromFile() {
        try {
            String[] filepaths = new String[]{
                    "/sys/class/net/wlan0/address",
                    "/sys/devices/virtual/net/wlan0/address"};
            for (String filepath : filepaths) {
                String result = FileUtils.readFileToString(filepath);
                if (!TextUtils.isEmpty(result)) {
                    String address = result.trim();
                    // Blank file contents and the fixed value 02:00:00:00:00:00 count as no
                    // address, and the next path is tried.
                    if (address.length() != 0 && !"02:00:00:00:00:00".equals(address)) {
                        // Addresses read from files are lowercased, whereas the interface path
                        // yields uppercase hex.
                        return address.toLowerCase();
                    }
                }
            }
        } catch (Throwable e) {
            Logger.error("MacAddressUtil", "[getByFile] failed:", e);
        }
        return "";
    }

    public static String getMacAddress(Context context) {
        if (!initialized) {
            synchronized (MacAddressUtil.class) {
                if (!initialized) {
                    initialized = true;

                    macAddress = getMacFromNetworkInterface();
                    if (TextUtils.isEmpty(macAddress)) {
                        macAddress = readMacFromFile();
                    }

                    if (TextUtils.isEmpty(macAddress)) {
                        // WifiManager is consulted only below API level 23 (M).
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            macAddress = getWifiMac(context);
                        }
                    }
                }
            }
        }
        return macAddress;
    }

    @SuppressLint("HardwareIds")
    private static String getWifiMac(Context context) {
        // WifiManager is obtained from the application context rather than from the caller's
        // context.
        Context appCtx = context.getApplicationContext();
        WifiManager wifiMgr = (WifiManager) appCtx.getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null) {
            try {
                WifiInfo info = wifiMgr.getConnectionInfo();
                if (info != null) {
                    return info.getMacAddress();
                }
            } catch (Exception e) {
                Logger.error("MacAddressUtil", "[getWifiMac] failed", e);
            }
        }
        return "";
    }

    private static String getMacFromNetworkInterface() {
        try {
            Enumeration<NetworkInterface> networkEnumeration = NetworkInterface.getNetworkInterfaces();
            if (networkEnumeration == null) {
                return "";
            }
            while (networkEnumeration.hasMoreElements()) {
                NetworkInterface networkInterface = networkEnumeration.nextElement();
                // Only interfaces named wlan0 are considered; the first one with a non-empty
                // hardware address wins.
                if (!networkInterface.getName().equals("wlan0")) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : address) {
                    // Each byte becomes two uppercase hex digits and a colon, and a negative byte
                    // prints as its unsigned value, so the bytes 0x0A and (byte) 0xAB give 0A:AB:
                    // after the loop.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    // Drops the trailing colon, turning 0A:AB: into 0A:AB.
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (SocketException e) {
            // An interface enumeration failure yields an empty string, so getMacAddress moves on
            // to the files.
            Logger.error("MacAddressUtil", "[fromNetworkInterface] failed", e);
        }
        return "";
    }
}
