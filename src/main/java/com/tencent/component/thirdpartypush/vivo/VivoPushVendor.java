/*
 * Controls vivo push through the PushClient instance for PushGlobal's context. isPushEnabled only
 * checks the device manufacturer, and initPush does not call it. initPush initializes the client
 * and checks its manifest, then turns push on; from the state callback it forwards the current
 * registration id to PushNotifier under vendor id 8. turnOffPush turns push off and only logs the
 * resulting state.
 */
package com.tencent.component.thirdpartypush.vivo;

import android.text.TextUtils;

import com.tencent.component.thirdpartypush.PushGlobal;
import com.tencent.component.thirdpartypush.PushNotifier;
import com.tencent.component.thirdpartypush.e.Logger;
import com.tencent.component.thirdpartypush.e.ModelHelper;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VivoPushVendor {
    public static boolean isPushEnabled() {
        return ModelHelper.isManufacturer("vivo");
    }

    public static void initPush() {
        final PushClient pushClient = PushClient.getInstance(PushGlobal.getContext());

        // Any exception from initialize or checkManifest is logged and swallowed, and turnOnPush
        // still runs afterwards.
        try {
            pushClient.initialize();
            pushClient.checkManifest();
        } catch (Exception ex) {
            Logger.logDebug("VivoPushVendor", "init >>> checkManifest, " + ex.getClass().getSimpleName(), ex);
        }

        pushClient.turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Logger.logDebug("VivoPushVendor", "turnOnPush >>> onStateChanged: " + VivoResultMessages.getStatusMessage(state));

                // The id is read from the client on every state change, whatever the state code,
                // and sent only when non-empty.
                String token = pushClient.getRegId();
                if (!TextUtils.isEmpty(token)) {
                    // 8 is the vivo vendor id
                    PushNotifier.sendPushToken(token, 8);
                }
            }
        });
    }

    public static void turnOffPush() {
        final PushClient pushClient = PushClient.getInstance(PushGlobal.getContext());

        pushClient.turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Logger.logDebug("VivoPushVendor", "turnOffPush >>> onStateChanged: " + VivoResultMessages.getStatusMessage(state));
            }
        });
    }
}
