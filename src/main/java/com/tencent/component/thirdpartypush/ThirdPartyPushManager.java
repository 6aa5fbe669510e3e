/*
 * Detects the device maker and starts or stops the matching vendor push SDK. init tries vendors in
 * a fixed order (Xiaomi, Huawei/Honor, Oppo, Vivo, Meizu), starts only the first match, and
 * returns its flag. uninit checks Xiaomi, Huawei, Oppo and Vivo independently, turning off each
 * that matches. The per-vendor methods repeat the device check, except for Oppo.
 */
package com.tencent.component.thirdpartypush;

import com.tencent.component.thirdpartypush.huaweipush.HuaweiPushManager;
import com.tencent.component.thirdpartypush.d.MeizuHelper;
import com.tencent.component.thirdpartypush.mipush.MiPushManager;
import com.tencent.component.thirdpartypush.oppo.OppoPushManager;
import com.tencent.component.thirdpartypush.e.Logger;
import com.tencent.component.thirdpartypush.e.ModelHelper;
import com.tencent.component.thirdpartypush.vivo.VivoPushVendor;

public class ThirdPartyPushManager {
    public static boolean initialized = false;

    // returns the flag of the push platform that was initialised, 0 if none
    public static int init() {
        if (ModelHelper.isXiaomi()) {
            initMiui();
            return 1;
        }

        Logger.logDebug("ThirdPartyPush", "init >>> xiaomi push unsupported, skip");

        if (ModelHelper.isEmuiOver3() || ModelHelper.isHonor()) {
            initHuawei();
            return 2;
        }

        Logger.logDebug("ThirdPartyPush", "init >>> huawei push unsupported, skip");
        if (ModelHelper.isHeytap()) {
            initOppo();
            return 4;
        }

        Logger.logDebug("ThirdPartyPush", "init >>> oppo push unsupported, skip");

        if (ModelHelper.isVivo()) {
            Logger.logDebug("ThirdPartyPush", "init vivo push");
            VivoPushVendor.initPush();
            return 8;
        }

        Logger.logDebug("ThirdPartyPush", "init >>> vivo push unsupported, skip");

        // The Meizu check is inside a catch of any Throwable, so a failure there is logged as
        // "without sdk" and init returns 0.
        try {
            if (MeizuHelper.isMeizu(PushGlobal.getContext())) {
                Logger.logDebug("ThirdPartyPush", "init meizu push");
                MeizuHelper.init(PushGlobal.getContext());
                return 16;
            }

            Logger.logDebug("ThirdPartyPush", "init >>> meizu push unsupported, skip");
        } catch (Throwable e) {
            Logger.logDebug("ThirdPartyPush", "init: >>> meizu push without sdk");
        }

        return 0;
    }

    /**
     * Checks the device again, so it is safe to call directly on a device that is not Huawei.
     */
    public static void initHuawei() {
        if (!ModelHelper.isEmuiOver3() && !ModelHelper.isHonor()) {
            Logger.logInfo("ThirdPartyPush", "Lib not loaded or not huawei device, ignore init huawei push");
        } else {
            Logger.logDebug("ThirdPartyPush", "init huawei push");
            HuaweiPushManager.init();
        }
    }

    public static void initMiui() {
        if (!ModelHelper.isXiaomi()) {
            Logger.logInfo("ThirdPartyPush", "Lib not loaded or not xiaomi device, ignore init miui push");
        } else {
            Logger.logDebug("ThirdPartyPush", "init miui push");
            MiPushManager.init();
        }
    }

    /**
     * Has no device check of its own; init and uninit check isHeytap before calling.
     */
    public static void initOppo() {
        Logger.logDebug("ThirdPartyPush", "init oppo push");
        OppoPushManager.initPush();
    }

    /**
     * Unlike init, this does not stop at the first match; each vendor is checked on its own.
     */
    public static void uninit() {
        if (ModelHelper.isXiaomi()) {
            uninitMiui();
        } else {
            Logger.logDebug("ThirdPartyPush", "uninit >>>xiaomi push unsupported, skip");
        }

        if (ModelHelper.isEmuiOver3() || ModelHelper.isHonor()) {
            uninitHuawei();
        } else {
            Logger.logDebug("ThirdPartyPush", "uninit >>>huawei push unsupported, skip");
        }

        if (ModelHelper.isHeytap()) {
            uninitOppo();
        } else {
            Logger.logDebug("ThirdPartyPush", "uninit >>>oppo push unsupported, skip");
        }

        if (ModelHelper.isVivo()) {
            VivoPushVendor.turnOffPush();
        } else {
            Logger.logDebug("ThirdPartyPush", "uninit >>>vivo push unsupported, skip");
        }
    }

    /**
     * Stopping Huawei push deletes the push token.
     */
    public static void uninitHuawei() {
        if (!ModelHelper.isEmuiOver3() && !ModelHelper.isHonor()) {
            Logger.logInfo("ThirdPartyPush", "Lib not loaded or not huawei device, ignore uninit huawei push");
        } else {
            Logger.logDebug("ThirdPartyPush", "uninit huawei push");
            HuaweiPushManager.deleteToken();
        }
    }

    public static void uninitMiui() {
        if (!ModelHelper.isXiaomi()) {
            Logger.logInfo("ThirdPartyPush", "Lib not loaded or not xiaomi device, ignore uninit miui push");
        } else {
            Logger.logDebug("ThirdPartyPush", "uninit miui push");
            MiPushManager.uninit();
        }

    }

    public static void uninitOppo() {
        Logger.logDebug("ThirdPartyPush", "uninit oppo push");
        OppoPushManager.unInitPush();
    }
}
