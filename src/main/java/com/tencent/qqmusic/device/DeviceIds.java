/*
 * Reads the device ID, subscriber ID and SIM serial through the system TelephonyManager, but only
 * when READ_PHONE_STATE is granted and SDK_INT is at most P (API 28); otherwise the caller's
 * default is returned. Every read goes through fetchIfPermitted, which checks both conditions and
 * then calls fetchTelephonyParam. That method gets the service from AppContext, and it logs and
 * absorbs any Throwable the getter throws. Device and subscriber IDs are cached in volatile
 * statics after the first permitted read. getUniqueId combines an ID from DeviceIdManager, the SIM
 * serial and the Android ID into 32 hex characters.
 */
package com.tencent.qqmusic.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.qqmusic.base.context.AppContext;
import com.tencent.qqmusic.net.callback.Converter;
import app.logging.Logger;
import com.tencent.qqmusic.permission.PermissionUtil;

import java.util.UUID;

/**
 * 读取电话相关的设备标识，需要权限且仅限 Android 9 及以下
 */
public class DeviceIds {

    /**
     * null means not yet fetched, and "" means the system returned null; once set, neither is
     * queried again.
     */
    private static volatile String deviceId;
    private static volatile String subscriberId;

    static String getDeviceId() {
        return deviceId;
    }

    static String getSubscriberId() {
        return subscriberId;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIdOrDefault(String defaultValue) {
        // The cache is consulted only inside this getter, so when permission is missing or the SDK
        // is above P the default comes back even if a value was cached earlier.
        return fetchIfPermitted(defaultValue, telephonyManager -> {
            if (getDeviceId() == null) {
                deviceId = telephonyManager.getDeviceId();
                if (getDeviceId() == null) {
                    // Storing "" stops repeat queries, and the caller then receives "" rather than
                    // defaultValue, because fetchIfPermitted substitutes the default only for
                    // null.
                    deviceId = "";
                }
            }
            return getDeviceId();
        }, Build.VERSION_CODES.P, Manifest.permission.READ_PHONE_STATE);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberIdOrDefault(String defaultValue) {
        return fetchIfPermitted(defaultValue, telephonyManager -> {
            if (getSubscriberId() == null) {
                subscriberId = telephonyManager.getSubscriberId();
                if (getSubscriberId() == null) {
                    subscriberId = "";
                }
            }
            return getSubscriberId();
        }, Build.VERSION_CODES.P, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * With a default of "", the result is "" when not permitted, on failure or when no ID exists.
     */
    public static String getDeviceIdSafe() {
        return getDeviceIdOrDefault("");
    }

    public static String getSubscriberIdSafe() {
        return getSubscriberIdOrDefault("");
    }

    public static String getUniqueId() {
        // Concatenating with "" turns a null into the text "null", so hashCode never sees a null.
        String strDeviceId = "" + DeviceIdManager.getInstance().getDeviceId();
        String strSubId = "" + getSimSerialOrDefault("null");
        String ANDROID_ID = SystemProperties.getAndroidId();

        // The Android ID hash fills the high 64 bits, and the device ID hash shifted left 32 is
        // OR-ed with the SIM serial hash for the low bits; toString gives 36 characters, and
        // removing the four hyphens leaves 32.
        UUID uuid = new UUID(ANDROID_ID.hashCode(), ((long) strDeviceId.hashCode() << 32) | strSubId.hashCode());
        String result = uuid.toString().replace("-", "");
        Logger.debug("TelephonyUtil", "D=%s,S=%s,A=%s,U=%s", strDeviceId, strSubId, ANDROID_ID, result);

        return result;
    }

    /**
     * Only a 15-character subscriber ID is split; for example "123456789012345" gives "123" here
     * and "45" from getImeiMiddle, and any other length gives "".
     */
    public static String getImeiPrefix() {
        String imsi = getSubscriberIdSafe();
        if (imsi != null && imsi.length() == 15) {
            imsi = imsi.substring(0, 3);
        } else {
            imsi = "";
        }
        return imsi;
    }

    public static String getImeiMiddle() {
        String imsi = getSubscriberIdSafe();
        if (imsi != null && imsi.length() == 15) {
            imsi = imsi.substring(3, 5);
        } else {
            imsi = "";
        }
        return imsi;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimSerialOrDefault(String defaultValue) {
        // Unlike the two IDs above, the SIM serial is not cached and is queried on every call.
        return fetchIfPermitted(defaultValue, TelephonyManager::getSimSerialNumber,
                Build.VERSION_CODES.P, Manifest.permission.READ_PHONE_STATE);
    }

    private static <T> T fetchIfPermitted(T defaultValue, Converter<TelephonyManager, T> getter,
        int sdkSupportMax, String... permissions) {
        // sdkSupportMax is inclusive, so a device on exactly P still reads.
        if (PermissionUtil.hasPermissions(permissions)
                && Build.VERSION.SDK_INT <= sdkSupportMax) {
            T value = fetchTelephonyParam(defaultValue, getter);
            if (value == null) {
                return defaultValue;
            } else {
                return value;
            }
        } else {
            return defaultValue;
        }
    }

    @SuppressLint("MissingPermission")
    private static <T> T fetchTelephonyParam(T defaultValue, Converter<TelephonyManager, T> getter) {
        // Starting from the default means a missing context, a missing service or a throwing
        // getter all yield defaultValue.
        T value = defaultValue;
        Context context = AppContext.getContext();
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    value = getter.convert(telephonyManager);
                } catch (Throwable e) {
                    Logger.error("TelephonyUtil", "[tryGetParam] fail:", e);
                }
            }
        }
        return value;
    }
}
