/*
 * HMS push service subclass that logs incoming messages before passing them to the base class. It
 * forwards each non-empty token issued by HMS to PushNotifier with the value 2, the same value the
 * other Huawei classes pass.
 */
package com.tencent.component.thirdpartypush.huaweipush;

import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.tencent.component.thirdpartypush.PushNotifier;
import com.tencent.component.thirdpartypush.e.Logger;

public class HmsMessageServiceImpl extends HmsMessageService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.logDebug("HmsMessageServiceImpl", "onMessageReceived: ");
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        Logger.logDebug("HmsMessageServiceImpl", "onNewToken: ");
        super.onNewToken(token);
        // Null or empty tokens are dropped here, so this path never forwards them to PushNotifier.
        if (!TextUtils.isEmpty(token)) {
            PushNotifier.sendPushToken(token, 2);
        }
    }
}
