/*
 * Keeps one shared, ordered cache of common request parameters and merges a copy of it with each
 * request's own parameters. packParams refreshes the cache in tiers: cold device and app data
 * once, session and user data until the param manager reports success, and hot data on every call.
 * All writes pass through putNonNull, so an empty value deletes its key, and every map access
 * holds the lock on mParamsCache. The public flags let other code force a tier to be rebuilt on
 * the next pack.
 */
package com.tencent.qqmusicplayerprocess.network.param;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.module.common.deviceinfo.PhonePropertiesUtil;
import com.tencent.qqmusic.module.common.deviceinfo.RomInfoManager;
import com.tencent.qqmusic.module.common.deviceinfo.TelephonyHelper;
import com.tencent.qqmusic.net.monitor.WillChangeListener;
import com.tencent.qqmusic.net.monitor.NetworkMonitor;
import com.tencent.qqmusic.module.common.transcode.Base64;
import com.tencent.qqmusic.module.common.xml.XmlUtil;

import platform.common.env.AppEnvironment;
import app.logging.Logger;
import platform.common.env.network.NetworkParamsRefresher;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Algorithm:<br>
 * CommonParams =:> CommonParams + RequestParams<br>
 * CommonParams: {@link #repackColdData} => {@link #repackSessionData} =:> {@link #repackUserData} => {@link #putHotParam()}
 */
public class CommonParamPacker implements CommonParams {
    private static final String TAG = "CommonParamPacker";

    private CommonParamPacker() {
        //singleton class
    }

    private static class SingletonHolder {
        public static final CommonParamPacker instance = new CommonParamPacker();
    }

    /**
     * Insertion order is kept; re-putting an existing key changes its value but not its position.
     */
    private final Map<String, String> mParamsCache = new LinkedHashMap<>();

    /**
     * Setting one of these to true makes the next packParams rebuild that tier.
     */
    public volatile boolean repackColdData = true;
    public volatile boolean repackSessionData = true;
    public volatile boolean repackUserData = true;

    /**
     * Each listener flag is read and set only under both locks in packParamsCache, so each
     * listener is registered once.
     */
    private boolean mNetworkListenerAdded = false;
    private boolean mRomListenerAdded = false;

    /**
     * Get packer instance.
     */
    @NonNull
    public static CommonParamPacker get() {
        return SingletonHolder.instance;
    }

    /**
     * A zero id maps to null, so putNonNull deletes the key: 0 removes WID, while 42 stores "42".
     */
    private static String nonZero(long l) {
        if (l == 0L) {
            return null;
        }
        return String.valueOf(l);
    }

    /**
     * String.valueOf(int) is never empty, so this overload always stores; 0 is stored as "0".
     */
    private boolean putNonNull(@NonNull String param, int value) {
        return putNonNull(param, String.valueOf(value));
    }

    private boolean putNonNull(@NonNull String key, @Nullable String value) {
        // Null or empty removes the key and returns false, so a value that disappears does not
        // linger from an earlier pack.
        if (TextUtils.isEmpty(value)) {
            removeParam(key);
            return false;
        }
        putParam(key, value);
        return true;
    }

    private void putParam(@NonNull String key, @NotNull String value) {
        synchronized (mParamsCache) {
            // A log line is written only when a key is new or its value changed; rewriting an
            // equal value is silent.
            String oldValue = mParamsCache.put(key, value);
            if (oldValue == null) {
                Logger.info(TAG, "[putNonNull] put " + key);
            } else if (!oldValue.equals(value)) {
                Logger.info(TAG, "[putNonNull] update " + key);
            }
        }
    }

    private boolean putSessionParams() {
        // The boolean from paramManager decides whether the session tier is retried on the next
        // pack.
        return AppEnvironment.paramProvider.paramManager.session();
    }

    private boolean putUserParams() {
        return AppEnvironment.paramProvider.paramManager.user();
    }

    private void putHotParam() {
        AppEnvironment.paramProvider.paramManager.hot();
    }

    private void putColdParams() {
        Logger.info(TAG, "[putColdParams]");
        String uuid = TelephonyHelper.getUUID();
        // The same UUID is stored under both keys.
        putNonNull(OPEN_UDID, uuid);
        putNonNull(UDID, uuid);

        putNonNull(CT, AppEnvironment.INSTANCE.appType);
        putNonNull(CV, AppEnvironment.INSTANCE.versionName);
        putNonNull(V, AppEnvironment.INSTANCE.versionName);
        putNonNull(CHID, AppEnvironment.INSTANCE.channelId);
        putNonNull(OS_VER, Build.VERSION.RELEASE);
        putNonNull(ANDROID_ID, PhonePropertiesUtil.getAndroidId());
        putNonNull(MCC, TelephonyHelper.getDeviceMCC());
        putNonNull(MNC, TelephonyHelper.getDeviceMNC());
        // The IMEI is Base64 encoded and the model is XML encoded before they are stored.
        putNonNull(DID, Base64.encodeToBase64String(TelephonyHelper.getIMEI()));
        putNonNull(PHONE_TYPE, XmlUtil.encode(Build.MODEL));

        //notify
        AppEnvironment.paramProvider.paramManager.cold();
    }

    private void putWnsParams() {
        putNonNull(WID, nonZero(AppEnvironment.wns.sessionManager.currentId()));
    }

    private void refreshNetworkParams() {
        putNonNull(NT, NetworkMonitor.getObserver().getNetWorkType());
        // The network type is refreshed on every cold repack and on every network listener
        // callback.
        new NetworkParamsRefresher().refresh();
    }

    private void putNetworkParams() {
        refreshNetworkParams();
        if (mNetworkListenerAdded) {
            return;
        }
        mNetworkListenerAdded = true;
        NetworkMonitor.getObserver().addListener(new WillChangeListener() {
            @Override
            public void onConnectMobile() {
                refreshNetworkParams();
            }

            @Override
            public void onConnectWiFi() {
                refreshNetworkParams();
            }

            @Override
            public void onDisconnect() {
                refreshNetworkParams();
            }

            @Override
            public void onNetworkWillChange() {
                refreshNetworkParams();
            }
        });
    }

    private void putRomInfo() {
        // update also notifies paramManager of the new ROM value.
        update(OS_ROM, RomInfoManager.tryGet());
        if (mRomListenerAdded) {
            return;
        }
        mRomListenerAdded = true;
        RomInfoManager.event.register(new RomInfoManager.RomInfoCallback() {
            @Override
            public void onUpdate() {
                update(OS_ROM, RomInfoManager.tryGet());
            }
        });
    }

    @NonNull
    public Map<String, String> getCachedParams() {
        synchronized (mParamsCache) {
            // A copy is returned so callers can change it without touching the cache.
            return new LinkedHashMap<>(mParamsCache);
        }
    }

    @NonNull
    private synchronized Map<String, String> packParamsCache() {
        synchronized (mParamsCache) {
            if (repackColdData) {
                repackColdData = false;
                putColdParams();
                // The network listener and the ROM listener are registered only on the first cold repack.
                putNetworkParams();
                putWnsParams();
                putRomInfo();
            }

            if (repackSessionData) {
                // A false result keeps the flag true, so the tier is tried again on the next pack.
                repackSessionData = !putSessionParams();
            }

            if (repackUserData) {
                repackUserData = !putUserParams();
            }

            // Hot parameters are refreshed on every pack, whatever the flags say.
            putHotParam();

            return getCachedParams();
        }
    }

    @NonNull
    public Map<String, String> packParams(@Nullable Map<String, String> requestParams) {
        // The map is a fresh copy, so the changes below affect only this request.
        Map<String, String> stringStringMap = packParamsCache();

        if (requestParams != null && !requestParams.isEmpty()) {
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                // An empty request value removes the common key for this request only: {"nettype":
                // ""} drops nettype, while {"cv": "x"} overrides cv.
                if (TextUtils.isEmpty(entry.getValue())) {
                    stringStringMap.remove(entry.getKey());
                } else {
                    stringStringMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return stringStringMap;
    }

    /**
     * Returns the removed value, or null when the key was absent.
     */
    public String removeParam(String key) {
        synchronized (mParamsCache) {
            if (mParamsCache.containsKey(key)) {
                Logger.info(TAG, "[removeParam] remove " + key);
                return mParamsCache.remove(key);
            }
        }
        return null;
    }

    /**
     * Update a param.
     */
    public void update(String key, String value) {
        update(key, value, true);
    }

    /**
     * Update a param.
     */
    public void update(String key, String value, boolean notify) {
        // paramManager is notified with the value as given even when it is empty and the key was
        // just removed.
        putNonNull(key, value);

        if (notify) {
            AppEnvironment.paramProvider.paramManager.updateParam(key, value);
        }
    }
}
