/*
 * Detects the device's vendor ROM from system data. EMUI is recognised through the
 * ro.build.version.emui system property, read by reflection, or through an EMUI API level in
 * build.prop. MIUI is recognised through any of three ro.miui keys in build.prop, and other
 * vendors through Build.MANUFACTURER or the Heytap SDK. Each check rereads its source on every
 * call. Reflection errors and build.prop read errors are logged or swallowed and come back as a
 * negative answer.
 */
package com.tencent.component.thirdpartypush.e;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.component.thirdpartypush.PushGlobal;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModelHelper {

    /**
     * Calls the hidden static android.os.SystemProperties.get(String) through reflection. A null
     * or empty value, or any reflection failure, yields the empty string, so callers test for
     * emptiness rather than null.
     */
    public static String getEmuiVersion() {
        Class<?>[] paramTypes = {String.class};
        Object[] args = {"ro.build.version.emui"};
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getDeclaredMethod("get", paramTypes);
            // get is static, so the Class object passed to invoke as receiver is ignored.
            String emuiVersion = (String) getMethod.invoke(systemPropertiesClass, args);
            Logger.logDebug("ModelHelper", "get EMUI version is:" + emuiVersion);
            if (!TextUtils.isEmpty(emuiVersion)) {
                return emuiVersion;
            }
        } catch (ClassNotFoundException e) {
            Logger.logError("ModelHelper", " getEmuiVersion wrong, ClassNotFoundException");
        } catch (LinkageError e) {
            Logger.logError("ModelHelper", " getEmuiVersion wrong, LinkageError");
        } catch (NoSuchMethodException e) {
            Logger.logError("ModelHelper", " getEmuiVersion wrong, NoSuchMethodException");
        } catch (NullPointerException e) {
            Logger.logError("ModelHelper", " getEmuiVersion wrong, NullPointerException");
        } catch (Exception e) {
            Logger.logError("ModelHelper", " getEmuiVersion wrong");
        }
        return "";
    }

    /**
     * True only when build.prop holds ro.build.hw_emui_api_level with a value of at least 8. For
     * example, "9" parses to 9 and gives true, while a missing key or an unreadable file gives
     * false.
     */
    public static boolean hasEmuiApiLevel8() {
        boolean result = false;
        try {
            BuildPropReader buildPropReader = BuildPropReader.create();
            String hwApiLevel = buildPropReader.getProperty("ro.build.hw_emui_api_level", null);
            int apiLevel = 0;
            if (hwApiLevel != null) {
                apiLevel = Integer.parseInt(hwApiLevel);
                Logger.logDebug("ModelHelper", "huawei emui level:" + apiLevel);
            }
            if (hwApiLevel != null && apiLevel >= 8) {
                result = true;
            }
        } catch (IOException e) {
        }
        return result;
    }

    public static boolean isHonor() {
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    /**
     * The debug log calls hasEmuiApiLevel8 itself, so build.prop is read there and may be read
     * again in the return. A version such as "EmotionUI_3.0" parses to 3 and returns true whatever
     * the API level is. An empty version leaves 0, and an unparsable one gives -1; both fall back
     * to hasEmuiApiLevel8.
     */
    public static boolean isEmuiOver3() {
        Logger.logDebug("ModelHelper", "manufacture: " + Build.MANUFACTURER + " isEMUIOver3: " + hasEmuiApiLevel8());
        String emuiVersion = getEmuiVersion();
        int emuiVersionInt = 0;
        if (!TextUtils.isEmpty(emuiVersion)) {
            emuiVersionInt = parseEmuiVersion(emuiVersion);
            Logger.logDebug("ModelHelper", "emui version_pre_mum:" + emuiVersionInt);
        }
        return emuiVersionInt >= 3 || hasEmuiApiLevel8();
    }

    /**
     * Delegates entirely to the Heytap SDK, using the context held by PushGlobal rather than one
     * supplied by the caller.
     */
    public static boolean isHeytap() {
        return com.heytap.mcssdk.PushManager.isSupportPush(PushGlobal.getContext());
    }

    public static boolean isVivo() {
        return isManufacturer("vivo");
    }

    /**
     * Matches the manufacturer name case-insensitively, or falls back to the MIUI build.prop keys,
     * so MIUI builds reporting another manufacturer also count. The log line always reads
     * build.prop once; the return reads it again only when the manufacturer is not Xiaomi.
     */
    public static boolean isXiaomi() {
        Logger.logDebug("ModelHelper", "manufacture: " + Build.MANUFACTURER + " isMIUI: " + isMiui());
        return Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") || isMiui();
    }

    /**
     * Any one of the three keys being present is enough, and their values are never inspected. A
     * build.prop read error yields false.
     */
    public static boolean isMiui() {
        boolean result = false;
        try {
            BuildPropReader buildPropReader = BuildPropReader.create();
            if (buildPropReader.getProperty("ro.miui.ui.version.code", null) != null
                    || buildPropReader.getProperty("ro.miui.ui.version.name", null) != null
                    || buildPropReader.getProperty("ro.miui.internal.storage", null) != null) {
                result = true;
            }
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Takes the digits that follow an underscore inside a run of word characters. For example,
     * "EmotionUI_10.0" yields 10. A string with no underscore-digit run returns -1.
     */
    public static int parseEmuiVersion(String version) {
        Matcher matcher = Pattern.compile("[\\w]+_([\\d]+)").matcher(version);
        if (matcher.find()) {
            return Integer.valueOf(matcher.group(1));
        }
        return -1;
    }

    public static boolean isManufacturer(String manufacturer) {
        return Build.MANUFACTURER.equalsIgnoreCase(manufacturer);
    }
}
