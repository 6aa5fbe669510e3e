package com.tencent.component.thirdpartypush.meizu;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.PushManager;
import com.tencent.component.thirdpartypush.e.Logger;
import com.tencent.component.thirdpartypush.e.PackageInfoHelper;

/**
 * Registers with Meizu push, as the other vendors' managers do, with the app id and key the
 * manifest's meta-data names.
 */
public class MeizuPushManager {
    public static void init(Context context) {
        String appId = PackageInfoHelper.getMetaData(context, "MEIZU_APP_ID", "");
        String appKey = PackageInfoHelper.getMetaData(context, "MEIZU_APP_KEY", "");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger.logInfo("MeizuPush", String.format("can not get app id or app key [%s, %s]", appId, appKey));
            return;
        }
        PushManager.register(context, appId, appKey);
        Logger.logDebug("MeizuPush", "init end");
    }
}
