/*
 * Builds the header map for a request. packHeaders takes a fresh copy of a shared header cache,
 * then applies the caller's entries: an empty value deletes the key and any other value sets it.
 * syncHeaders runs the cold step on its first call only and the hot step on every call, both under
 * the cache lock, before taking the copy. Each caller therefore gets its own map and can change it
 * without touching the cache.
 */
package com.tencent.qqmusicplayerprocess.network.params;

import android.text.TextUtils;

import app.cyclone.Cyclone;
import app.cyclone.Cyclone2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CommonHeaderPacker implements HeaderSource {
    public static final CommonHeaderPacker INSTANCE = new CommonHeaderPacker();
    private static final LinkedHashMap<String, String> headerCache = new LinkedHashMap<>();
    /**
     * Starts true and is cleared by the first syncHeaders call, so putColdHeaders runs at most
     * once for the life of the class.
     */
    private static volatile boolean isColdLoad = true;

    private CommonHeaderPacker() {
    }

    public final LinkedHashMap<String, String> packHeaders(Map<String, String> map) {
        LinkedHashMap<String, String> syncHeaders = syncHeaders();
        // A null or empty map returns the copy unchanged. Example: copy {a:1} with map {a:"", b:2}
        // gives {b:2}.
        if (!(map == null || map.isEmpty())) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (TextUtils.isEmpty(value)) {
                    syncHeaders.remove(key);
                } else {
                    syncHeaders.put(key, value);
                }
            }
        }
        return syncHeaders;
    }

    private final synchronized LinkedHashMap<String, String> syncHeaders() {
        LinkedHashMap<String, String> copyHeaders;
        synchronized (headerCache) {
            if (isColdLoad) {
                // The flag is cleared before putColdHeaders runs, so if that step throws it is not
                // tried again.
                isColdLoad = false;
                INSTANCE.putColdHeaders();
            }
            INSTANCE.putHotHeaders();
            copyHeaders = INSTANCE.copyHeaders();
        }
        return copyHeaders;
    }

    private final void putColdHeaders() {
        Cyclone2.defaultInstance.info("CommonHeaderPacker", "[putColdHeaders]");
        Cyclone.defaultHandlers.flagSwitch.isEnabled();
    }

    private final void putHotHeaders() {
        Cyclone2.defaultInstance.info("CommonHeaderPacker", "[putHotHeaders]");
        Cyclone.defaultHandlers.flagSwitch.isActive();
    }

    private final LinkedHashMap<String, String> copyHeaders() {
        LinkedHashMap<String, String> linkedHashMap;
        // This takes the same lock syncHeaders already holds; Java monitors are reentrant, so the
        // nested lock does not block.
        synchronized (headerCache) {
            linkedHashMap = new LinkedHashMap<>(headerCache);
        }
        return linkedHashMap;
    }
}
