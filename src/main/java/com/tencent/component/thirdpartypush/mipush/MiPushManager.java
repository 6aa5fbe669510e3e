/*
 * Registers and unregisters the app with Xiaomi MiPush. init reads the app id and key from
 * manifest meta-data and skips registration with an info log if either is missing; otherwise it
 * hands both to MiPushClient. The registration result arrives later in
 * MiPushReceiver.onReceiveRegisterResult. MiLogger adapts MiPush SDK log output to this package's
 * Logger at debug level.
 */
package com.tencent.component.thirdpartypush.mipush;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.component.thirdpartypush.PushConfig;
import com.tencent.component.thirdpartypush.PushGlobal;
import com.tencent.component.thirdpartypush.e.Logger;
import com.tencent.component.thirdpartypush.e.PackageInfoHelper;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushManager {

    public static void init() {
        Context context = PushGlobal.getContext();
        String mAppId = PackageInfoHelper.getMetaData(context, "MIUI_APP_ID", "");
        String mAppKey = PackageInfoHelper.getMetaData(context, "MIUI_APP_KEY", "");
        // Both values must be non-empty. If PushGlobal's context is null, getMetaData returns the
        // empty default and registration is skipped. A one-character value passes this check but
        // becomes empty once its first character is stripped.
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey)) {
            // The id and key are printed only when PushConfig.debug is set.
            if (PushConfig.debug) {
                Logger.logVerbose("MiPush", String.format("init miui push [%s, %s]", mAppId, mAppKey));
            }
            // meta-data values carry a one-character prefix that is stripped here
            MiPushClient.registerPush(context, mAppId.substring(1), "" + mAppKey.substring(1));
            Logger.logDebug("MiPush", "init end");
        } else {
            Logger.logInfo("MiPush", String.format("can not get app id or app key [%s, %s]", mAppId, mAppKey));
        }

    }

    /**
     * Unregisters without checking whether init ever registered.
     */
    public static void uninit() {
        Context context = PushGlobal.getContext();
        MiPushClient.unregisterPush(context);
        Logger.logDebug("MiPush", "uninit end");
    }

    /**
     * Logs each SDK message under the fixed tag MiPush:SDK, prefixed with the per-instance tag
     * from setTag. For example, tag "reg" and msg "ok" give "reg >>> ok". Before setTag is called,
     * the prefix prints as "null".
     */
    static class MiLogger implements com.xiaomi.channel.commonutils.logger.LoggerInterface {
        private final static String TAG = "MiPush:SDK";

        private String tag;

        @Override
        public void log(String msg) {
            log(msg, null);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        @Override
        public void log(String msg, Throwable throwable) {
            Logger.logDebug(TAG, String.format("%s >>> %s", tag, msg), throwable);
        }
    }
}
