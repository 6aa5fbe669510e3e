/*
 * Keeps one process-wide map of common request parameters and hands out copies merged with
 * per-call values. mergeParams goes through refreshParams. On its first call, refreshParams loads
 * device, app and channel values, records the network type and subscribes to network changes, sets
 * wid, sets rom and queues a ROM listener. Later calls only re-check two pending flags and take a
 * snapshot. Each read or write of the params map holds its lock, and writes go through
 * putOrRemove, where an empty value removes the key.
 */
package com.tencent.qqmusicplayerprocess.network.params;

import android.os.Build;
import android.text.TextUtils;

import android.util.Base64;
import com.tencent.qqmusic.device.DeviceIds;
import com.tencent.qqmusic.device.SystemProperties;
import com.tencent.qqmusic.device.RomInfoManager;
import com.tencent.qqmusic.net.monitor.NetworkMonitor;
import com.tencent.qqmusic.net.monitor.WillChangeListener;

import app.cyclone.Cyclone;
import app.cyclone.Cyclone2;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonParamPacker implements ParamSource {
    /**
     * True means the cold load has not run yet; refreshParams clears it before loading, so the
     * load runs once.
     */
    public volatile boolean coldParamsLoaded = true;
    /**
     * Cleared once isNetworkParamsReady returns true; nothing in this class sets it back to true.
     */
    public volatile boolean networkParamsPending = true;
    /**
     * Insertion order is kept, so snapshots, and XML built from them, list keys in first-added
     * order; re-putting an existing key keeps its place.
     */
    private final Map<String, String> params = new LinkedHashMap();
    /**
     * Cleared once isRomParamsReady returns true; nothing in this class sets it back to true.
     */
    public volatile boolean romParamsPending = true;

    /**
     * InstanceHolder is initialised by the JVM only on the first call here, which creates the
     * single instance lazily and only once.
     */
    public static CommonParamPacker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        public static final CommonParamPacker INSTANCE = new CommonParamPacker();
    }

    private CommonParamPacker() {
    }

    public Map<String, String> snapshot() {
        LinkedHashMap linkedHashMap;
        synchronized (this.params) {
            linkedHashMap = new LinkedHashMap(this.params);
        }
        return linkedHashMap;
    }

    /**
     * Overrides change only the returned copy, never the stored params. Example: stored {udid:x,
     * ct:1} with map {ct:"", k:v} returns {udid:x, k:v}.
     */
    public Map<String, String> mergeParams(Map<String, String> map) {
        Map<String, String> refreshParams = refreshParams();
        if (!(map == null || map.isEmpty())) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String value = entry.getValue();
                if (TextUtils.isEmpty(value)) {
                    refreshParams.remove(entry.getKey());
                } else {
                    refreshParams.put(entry.getKey(), value);
                }
            }
        }
        return refreshParams;
    }

    /**
     * With persist true, the key and value are also passed to reportListener.onEvent after the map
     * is updated.
     */
    public void putParam(String key, String value) {
        putParamAndPersist(key, value, true);
    }

    /**
     * An empty value removes the key from memory, but saveParam still gets the value whenever persist is
     * true.
     */
    public void putParamAndPersist(String key, String value, boolean persist) {
        putOrRemove(key, value);
        if (persist) {
            Cyclone.defaultHandlers.reportListener.onEvent(key, value);
        }
    }

    /**
     * Returns the removed value, or null when the key was absent; only a key that was present is
     * logged.
     */
    public String removeParam(String key) {
        String removed;
        synchronized (this.params) {
            if (this.params.containsKey(key)) {
                Cyclone2.defaultInstance.info("CommonParamPacker", "[removeParam] remove " + key);
                removed = this.params.remove(key);
            } else {
                removed = null;
            }
        }
        return removed;
    }

    /**
     * Holding both this monitor and the params lock stops two threads from running the cold load
     * together. The putParam calls made inside re-take the params lock, which is reentrant.
     */
    private synchronized Map<String, String> refreshParams() {
        synchronized (this.params) {
            boolean romStillPending = false;
            if (this.coldParamsLoaded) {
                this.coldParamsLoaded = false;
                // The order matters: cold params come first, then registerNetworkListener writes
                // nettype at once before any callback, then wid, then rom.
                putColdParams();
                registerNetworkListener();
                putWidParam();
                registerRomListener();
            }
            if (this.networkParamsPending) {
                // Example: if isNetworkParamsReady returns false, the flag stays true and is
                // checked again on the next call.
                this.networkParamsPending = !isNetworkParamsReady();
            }
            if (this.romParamsPending) {
                // romStillPending becomes true only when the ROM check fails, so the flag clears
                // the first time the check passes.
                if (!isRomParamsReady()) {
                    romStillPending = true;
                }
                this.romParamsPending = romStillPending;
            }
            flushHotParams();
            // The snapshot is a new map taken under the lock, so mergeParams can edit it freely.
            return snapshot();
        }
    }

    private void putColdParams() {
        Cyclone2.defaultInstance.info("CommonParamPacker", "[putColdParams]");
        String uniqueId = DeviceIds.getUniqueId();
        putOrRemove("OpenUDID", uniqueId);
        putOrRemove("udid", uniqueId);
        // putIntParam never removes, because String.valueOf of an int is never empty; ct, cv and v
        // are always stored as decimal strings.
        putIntParam("ct", Cyclone.env.ct);
        putIntParam("cv", Cyclone.env.appVersion);
        putIntParam("v", Cyclone.env.appVersion);
        putOrRemove("chid", Cyclone.env.channelId);
        putOrRemove("os_ver", Build.VERSION.RELEASE);
        putOrRemove("aid", SystemProperties.getAndroidId());
        putOrRemove("mcc", DeviceIds.getImeiPrefix());
        putOrRemove("mnc", DeviceIds.getImeiMiddle());
        // NO_WRAP keeps line breaks out of the encoded did value.
        putOrRemove("did", Base64.encodeToString(DeviceIds.getDeviceIdSafe().getBytes(), Base64.NO_WRAP));
        // htmlEncode escapes characters such as < and & in the model name; XmlBuilder writes
        // values without escaping.
        putOrRemove("phonetype", TextUtils.htmlEncode(Build.MODEL));
        Cyclone.defaultHandlers.reportListener.isSampled();
    }

    private void flushHotParams() {
        Cyclone.defaultHandlers.reportListener.isBackground();
    }

    private void registerNetworkListener() {
        refreshNetworkParams();
        // Each of the four callbacks re-reads nettype, so network changes reach the map without
        // another refresh.
        NetworkMonitor.getObserver().addListener(new WillChangeListener() {
            @Override
            public void onNetworkWillChange() {
                CommonParamPacker.this.refreshNetworkParams();
            }

            @Override
            public void onConnectMobile() {
                CommonParamPacker.this.refreshNetworkParams();
            }

            @Override
            public void onConnectWiFi() {
                CommonParamPacker.this.refreshNetworkParams();
            }

            @Override
            public void onDisconnect() {
                CommonParamPacker.this.refreshNetworkParams();
            }
        });
    }

    private void registerRomListener() {
        // rom is written now and again from onRomInfoReady; the later write replaces the earlier
        // value.
        putParam("rom", RomInfoManager.getUserAgent());
        RomInfoManager.listeners.offer(new RomInfoManager.RomInfoListener() {
            @Override
            public void onRomInfoReady() {
                CommonParamPacker.this.putParam("rom", RomInfoManager.getUserAgent());
            }
        });
    }

    private boolean isNetworkParamsReady() {
        return Cyclone.defaultHandlers.reportListener.isDebug();
    }

    private boolean isRomParamsReady() {
        return Cyclone.defaultHandlers.reportListener.isReporting();
    }

    private boolean putIntParam(String key, int value) {
        return putOrRemove(key, String.valueOf(value));
    }

    /**
     * Returns true when the value was stored and false when the key was removed.
     */
    private boolean putOrRemove(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            removeParam(key);
            return false;
        }
        putNonNull(key, value);
        return true;
    }

    /**
     * A new key logs "put", a changed value logs "update", and an unchanged value logs nothing.
     */
    private void putNonNull(String key, String value) {
        synchronized (this.params) {
            String previous = this.params.put(key, value);
            if (previous == null) {
                Cyclone2.defaultInstance.info("CommonParamPacker", "[putNonNull] put " + key + " " + value);
            } else if (!previous.equals(value)) {
                Cyclone2.defaultInstance.info("CommonParamPacker", "[putNonNull] update " + key + " " + value);
            }
        }
    }

    /**
     * Zero maps to null so that putOrRemove removes wid instead of storing "0". Example: 42 gives
     * "42".
     */
    private static String longToStringOrNull(long value) {
        if (value == 0) {
            return null;
        }
        return String.valueOf(value);
    }

    private void putWidParam() {
        putOrRemove("wid", longToStringOrNull(Cyclone.configHolder.delegate.currentId()));
    }

    private void refreshNetworkParams() {
        Cyclone2.defaultInstance.debug("CommonParamPacker", "[refreshNetworkParams]");
        // nettype is the observer's state code written as a decimal string.
        putParam("nettype", String.valueOf(NetworkMonitor.getObserver().getStateCode()));
        new NetworkParamsRefresher().refresh();
    }
}
