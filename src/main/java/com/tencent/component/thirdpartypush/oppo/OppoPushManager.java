/*
 * Starts and stops OPPO push registration using the context held by PushGlobal. initPush checks
 * device support, reads the app id and key through PackageInfoHelper.getMetaData with empty-string
 * defaults, and registers with an OppoPushCallback that later forwards the token; unInitPush
 * unregisters. Both return quietly on an unsupported device, and each catches one SDK exception
 * type so that failure is logged rather than thrown.
 */
package com.tencent.component.thirdpartypush.oppo;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.mcssdk.PushManager;
import com.tencent.component.thirdpartypush.PushGlobal;
import com.tencent.component.thirdpartypush.ThirdPartyPushManager;
import com.tencent.component.thirdpartypush.e.Logger;
import com.tencent.component.thirdpartypush.e.PackageInfoHelper;

public class OppoPushManager {
    public static void initPush() {
        Context context = PushGlobal.getContext();

        if (!PushManager.isSupportPush(context)) {
            Logger.logVerbose("OppoPushManager", String.format("device not support oppo push"));
            return;
        }

        String oppoPushAppId = PackageInfoHelper.getMetaData(context, "OPPO_APP_ID", "");
        String oppoPushAppKey = PackageInfoHelper.getMetaData(context, "OPPO_APP_KEY", "");
        // If either value is missing, the method returns before register, so no callback is
        // created and no token will arrive.
        if (TextUtils.isEmpty(oppoPushAppId) || TextUtils.isEmpty(oppoPushAppKey)) {
            Logger.logInfo("OppoPushManager", String.format("can not get app id or app key [%s, %s]", oppoPushAppId, oppoPushAppKey));
            return;
        }

        // The flag only controls this log line; registration goes ahead either way.
        if (ThirdPartyPushManager.initialized) {
            Logger.logVerbose("OppoPushManager", String.format("init oppo push [%s, %s]", oppoPushAppId, oppoPushAppKey));
        }

        // A SecurityException from register is logged and swallowed, so callers never see it, and
        // the "init end" log runs in both cases.
        try {
            PushManager.getInstance().register(context, oppoPushAppId, oppoPushAppKey, new OppoPushCallback());
        } catch (SecurityException e) {
            Logger.logInfo("OppoPushManager", "broken oppo system version, ignore", e);
        }

        Logger.logDebug("OppoPushManager", "init end");
    }

    public static void unInitPush() {
        Context context = PushGlobal.getContext();

        if (!PushManager.isSupportPush(context)) {
            return;
        }

        // Only IllegalArgumentException is caught and logged at debug level; any other exception
        // from unRegister still propagates.
        try {
            PushManager.getInstance().unRegister();
        } catch (IllegalArgumentException ex) {
            Logger.logDebug("OppoPushManager", "can not unregister, maybe haven't get registerId", ex);
        }

        Logger.logDebug("OppoPushManager", "uninit end");
    }
}
