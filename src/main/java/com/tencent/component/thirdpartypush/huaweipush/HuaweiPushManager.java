/*
 * Starts and tears down Huawei HMS push. init requests a token on a new thread, off the calling
 * thread, and hands a non-empty result to PushNotifier with the value 2. deleteToken likewise runs
 * on its own thread. Both take the app context from PushGlobal, which must be set before either is
 * called. Errors on the worker threads are only logged and never reach the caller.
 */
package com.tencent.component.thirdpartypush.huaweipush;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.tencent.component.thirdpartypush.PushGlobal;
import com.tencent.component.thirdpartypush.PushNotifier;
import com.tencent.component.thirdpartypush.e.Logger;
import com.tencent.component.thirdpartypush.e.PackageInfoHelper;

public class HuaweiPushManager {
    public static void init() {
        final Context context = PushGlobal.getContext();
        // The instance is obtained on the calling thread, and the worker captures it together with
        // the context.
        final HmsInstanceId instance = HmsInstanceId.getInstance(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The app id comes from the AGConnect services configuration, whereas
                    // deleteToken reads it from the HUAWEI_APP_ID manifest meta-data. Both sources
                    // must name the same app for deletion to match.
                    String appId = com.huawei.agconnect.config.AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    String token = instance.getToken(appId, "HCM");
                    Logger.logDebug("HWPush", "getToken: " + token);
                    if (!TextUtils.isEmpty(token)) {
                        PushNotifier.sendPushToken(token, 2);
                    }
                } catch (Exception e) {
                    Logger.logError("HWPush", "init error", e);
                }
            }
        }).start();
        // This is logged as soon as the thread starts, before the token request finishes.
        Logger.logDebug("HWPush", "init end");
    }

    public static void deleteToken() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Context context = PushGlobal.getContext();
                    String appId = PackageInfoHelper.getMetaData(context, "HUAWEI_APP_ID", "");
                    // When the meta-data entry is absent, an empty app id is passed.
                    HmsInstanceId.getInstance(context).deleteToken(appId, "HCM");
                } catch (Exception e) {
                    Logger.logError("HWPush", "deleteToken failed.", e);
                }
            }
        }.start();
    }
}
