/*
 * Hands out one SpeedTestStore per network and keeps a single vkey string shared by all networks.
 * getNetworkKey derives the key, and getStore maps it to a lazily created store, so callers
 * normally compute the key first and then fetch the store. The vkey lives in its own preferences
 * file, separate from the per-network files that the stores open under their network keys.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.persistent.StringPersistentValue;

import java.util.HashMap;
import java.util.Map;

class CdnStoreProvider {
    private final Context context;

    CdnStoreProvider(Context context) {
        this.context = context;
        // The vkey is kept under the key "vkey" in the private preferences file
        // "CdnLocalStoreProvider" and reads as null until something is set.
        this.vkeyStore = new StringPersistentValue("vkey", context.getSharedPreferences("CdnLocalStoreProvider", Context.MODE_PRIVATE), null);
    }

    private final StringPersistentValue vkeyStore;

    /**
     * Cache of stores keyed by network key; entries are only added, never removed, for the life of
     * this provider.
     */
    private final Map<String, SpeedTestStore> stores = new HashMap<>();
    /**
     * Synchronized so that two threads asking for the same key get the same store instead of each
     * creating its own.
     */
    synchronized SpeedTestStore getStore(String networkKey) {

        SpeedTestStore store = stores.get(networkKey);
        if (null == store) {
            store = new SpeedTestStore(context, networkKey);
            stores.put(networkKey, store);
        }

        return store;
    }

    void setVkey(String vkey) {
        vkeyStore.set(vkey);
    }

    String getVkey() {
        return vkeyStore.get();
    }

    /**
     * All non-wifi networks share one key. Wifi keys use the hash of the access point's BSSID. They fall
     * back to "CDN_PREF_WIFI_0" when the wifi service, the connection info or the BSSID is missing,
     * or when the lookup throws.
     */
    String getNetworkKey() {
        String networkKey = "CDN_PREF_NOT_WIFI_";
        if (ApnManager.isWifiNetWork()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Cleared so that any missing step below (no service, no info, no BSSID, or an
            // exception) ends in the shared fallback key.
            networkKey = null;
            if (wifiManager != null) {
                try {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        String macAddress = wifiInfo.getBSSID();
                        if (macAddress != null) {
                            // The key carries the BSSID's String hash, which can be negative, for
                            // example "CDN_PREF_WIFI_-12345". Two access points with equal hashes
                            // share one store.
                            networkKey = "CDN_PREF_WIFI_" + macAddress.hashCode();
                        }
                    }
                } catch (Exception e) {
                    L.e("CdnLocalStoreProvider", "get wifi info failed!", e);
                }
            }
            if (networkKey == null) {
                networkKey = "CDN_PREF_WIFI_0";
            }
        }
        return networkKey;
    }
}
