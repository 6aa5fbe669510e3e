/*
 * Process-wide singleton that serves the device identifier from systemImei, a string cached in the
 * multi-process preference file DeviceIdManagerSP. The first getDeviceId reads the stored entry
 * and, when it is absent or empty, uses DeviceIds.getDeviceIdOrDefault(null) instead; the chosen
 * value is kept in memory for later calls but not written back. The constructor also queues a
 * low-priority task on the app scheduler that releases imeiReady when the system-IMEI update flag
 * is already set in preferences.
 */
package com.tencent.qqmusic.device;

import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.qqmusic.base.context.AppContext;
import com.tencent.qqmusic.cache.SharedPrefStringCache;
import app.logging.Logger;
import com.tencent.qqmusic.preference.SimplePreference;
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool;
import com.tencent.qqmusic.base.common.text.StringUtils;

import java.util.concurrent.CountDownLatch;

public class DeviceIdManager {
    private final SimplePreference prefs;

    /**
     * Starts at one and reaches zero only if the background task finds the update flag set when it
     * runs.
     */
    private final CountDownLatch imeiReady = new CountDownLatch(1);
    /**
     * Monitor held while reading the update flag in isImeiUpdated.
     */
    private final Object lock = new Object();

    /**
     * The null default makes a missing entry invalid, so the first get falls back to generate.
     */
    private final SharedPrefStringCache systemImei = new SharedPrefStringCache(null, "DeviceIdManagerSP", "SP_KEY_SYSTEM_IMEI") {
        @Override
        protected String generate() {
            return DeviceIds.getDeviceIdOrDefault(null);
        }
    };
    private final SharedPrefStringCache customImei = new SharedPrefStringCache(null, "DeviceIdManagerSP", "SP_KEY_CUSTOM_IMEI") {
        @Override
        protected String generate() {
            return null;
        }
    };

    /**
     * 单例
     */
    private static final class InstanceHolder {
        /**
         * Created on the first getInstance call through the holder class's lazy initialization,
         * which the JVM runs once.
         */
        private static final DeviceIdManager INSTANCE = new DeviceIdManager();
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean isImeiUpdated() {
        synchronized (this.lock) {
            return this.prefs.getBoolean("SP_KEY_IS_SYSTEM_IMEI_UPDATE", false);
        }
    }

    public static String getAndroidId() {
        // Reads ANDROID_ID through the application content resolver and returns it unchanged, with
        // no null check here.
        return Settings.System.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private DeviceIdManager() {
        this.prefs = SimplePreference.getMultiProcessInstance("DeviceIdManagerSP");
        new SharedPrefStringCache(null, "DeviceIdManagerSP", "SP_KEY_FINAL_IMEI") {
            @Override
            protected String generate() {
                if(!isImeiUpdated()) {
                    Logger.info("DeviceIdManager", "[finalImei] not init yet, return null");
                    return null;
                }
                String dft = systemImei.get();
                if(!TextUtils.isEmpty(dft)) {
                    this.update(dft);
                    Logger.info("DeviceIdManager", "[finalImei] by system:"+dft);
                    return dft;
                }
                String custom = customImei.get();
                if(!TextUtils.isEmpty(custom)) {
                    this.update(custom);
                    Logger.info("DeviceIdManager", "[finalImei] by custom:"+custom);
                    return custom;
                }
                String androidId = getAndroidId();
                Logger.info("DeviceIdManager", "[finalImei] by androidId:"+androidId);
                return androidId;
            }
        };
        // Runs off the constructing thread at LOW priority; if the flag is still false at that
        // moment, imeiReady stays at one.
        AppContext.getScheduler().execute(new Runnable() {
            @Override
            public void run() {
                if(isImeiUpdated()) {
                    imeiReady.countDown();
                }
            }
        }, PriorityThreadPool.Priority.LOW);
    }


    /**
     * 获取IMEI
     */
    public String getDeviceId() {
        // The first call here performs the one-time read or generation of systemImei on the
        // calling thread.
        return StringUtils.nullToEmpty(this.systemImei.get());
    }

}
