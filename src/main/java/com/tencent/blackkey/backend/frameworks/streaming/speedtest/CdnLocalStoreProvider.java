/*
 * Hands out CdnLocalStore instances keyed by a name derived from the current network, and
 * separately keeps a single vkey string. Callers first get a name from getStoreNameForNow, then
 * pass it to getCdnLocalStore, which creates each store once and reuses it afterwards. The vkey is
 * stored outside the per-network stores, so it is shared across networks.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.common.frameworks.sp.persistent.PersistentString;
import com.tencent.blackkey.component.logger.L;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供CdnLocalStore，按当前网络（wifi的mac地址）区分存储
 */
class CdnLocalStoreProvider {

    private static final String PREF_NOT_WIFI_NAME = "CDN_PREF_NOT_WIFI_";
    private static final String PREF_WIFI_PREFIX = "CDN_PREF_WIFI_";

    private final Context context;

    /**
     * Lives in its own preferences file named after TAG, not in any per-network store, so
     * switching networks does not change it.
     */
    private final PersistentString vkey;

    /**
     * Entries are only added, never removed, and are reached only inside the synchronized
     * getCdnLocalStore.
     */
    private final Map<String, CdnLocalStore> cache = new HashMap<>();

    private static final String TAG = "CdnLocalStoreProvider";

    CdnLocalStoreProvider(Context context) {
        this.context = context;

        vkey = new PersistentString("vkey", context.getSharedPreferences(TAG, Context.MODE_PRIVATE), null);
    }

    /**
     *  按名称获取（并缓存）对应的CdnLocalStore对象
     * @param name 存储名称
     * @return CdnLocalStore
     */
    synchronized CdnLocalStore getCdnLocalStore(String name) {
        // Being synchronized, concurrent callers asking for the same name always receive the same
        // instance.
        CdnLocalStore store = cache.get(name);
        if (store == null) {
            store = new CdnLocalStore(context, name);
            cache.put(name, store);
        }

        return store;
    }

    @NonNull
    String getStoreNameForNow() {
        // Every non-wifi connection shares the one name CDN_PREF_NOT_WIFI_, while a wifi
        // connection gets the wifi prefix plus a hash of the access point's BSSID.
        if (!ApnManager.isWifiNetWork()) {
            return PREF_NOT_WIFI_NAME;
        } else {
            String mac = null;

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                // A failure while reading the connection info is caught here and treated the same
                // as a missing BSSID.
                try {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        String macAddress = wifiInfo.getBSSID();
                        if (macAddress != null) {
                            // The hash can be negative, for example giving CDN_PREF_WIFI_-12345,
                            // and two BSSIDs with equal hashes share one store.
                            mac = PREF_WIFI_PREFIX + macAddress.hashCode();
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG, "get wifi info failed!", e);
                }
            }

            // When the service, the connection info or the BSSID is unavailable, the name falls
            // back to CDN_PREF_WIFI_0, which is also the name for a BSSID whose hash is 0.
            return mac != null ? mac : PREF_WIFI_PREFIX + 0;
        }
    }

    @Nullable
    String getVkey() {
        return vkey.get();
    }

    void saveVkey(@NonNull String value) {
        vkey.set(value);
    }
}
