/*
 * Receives vivo push SDK events through OpenClientPushMessageReceiver overrides and forwards them
 * to PushNotifier under vendor id 8. A clicked notification's "wns_payload" param is sent as a
 * message with flag true, and a newly received registration id is sent as a token.
 */
package com.tencent.component.thirdpartypush.vivo;

import android.content.Context;

import com.tencent.component.thirdpartypush.PushNotifier;
import com.tencent.component.thirdpartypush.e.Logger;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {
    private static String TAG = "VivoPushReceiver";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        Logger.logDebug(TAG, "onNotificationMessageClicked >>> title=" + message.getTitle());
        Map<String, String> params = message.getParams();

        // A notification with no params map, or without the key, is dropped silently.
        if (params != null && params.containsKey("wns_payload")) {
            String payload = params.get("wns_payload");
            // 8 is the vivo vendor id
            PushNotifier.sendPushMessage(payload, 8, true);
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Logger.logDebug(TAG, "onReceiveRegId >>> token=" + regId);
        // Unlike the OPPO callback and VivoPushVendor, this forwards the id without an emptiness
        // check.
        PushNotifier.sendPushToken(regId, 8);
    }
}
