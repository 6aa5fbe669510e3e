/*
 * Sends a push message or token to this app's own push service or receiver as an intent. The
 * extras it writes (event, type, data, display) are the ones AbstractPushService reads.
 * PushGlobal.isUseBroadcast picks the delivery path.
 */
package com.tencent.component.thirdpartypush;

import android.content.Intent;

import com.tencent.component.thirdpartypush.e.Logger;

public class PushNotifier
{

    public static void sendPushMessage(String data, int type, boolean display)
    {
        Intent intent = new Intent(PushGlobal.getPushAction());
        // Limiting the intent to this package keeps other apps from receiving it.
        intent.setPackage(PushGlobal.getContext().getPackageName());
        intent.putExtra("push.event", 2);
        intent.putExtra("push.type", type);
        intent.putExtra("push.data", data);
        intent.putExtra("push.display", display);

        sendIntent(intent);

        Logger.logDebug("PushNotify", "send push: " + System.currentTimeMillis());
    }

    public static void sendPushToken(String token, int type)
    {
        Intent intent = new Intent(PushGlobal.getPushAction());
        intent.setPackage(PushGlobal.getContext().getPackageName());
        // Event 1 marks a token; no display extra is added, so the service reads false.
        intent.putExtra("push.event", 1);
        intent.putExtra("push.type", type);
        intent.putExtra("push.data", token);

        sendIntent(intent);

        Logger.logDebug("PushNotify", "send token: " + System.currentTimeMillis());
    }


    /**
     * If startService throws IllegalStateException, the intent is logged and not delivered.
     */
    private static void sendIntent(Intent intent)
    {
        if (PushGlobal.isUseBroadcast())
        {
            PushGlobal.getContext().sendBroadcast(intent);
        }
        else
        {
            try
            {
                PushGlobal.getContext().startService(intent);
            }
            catch (IllegalStateException ex)
            {
                Logger.logInfo("PushNotify", "cannot startService for intent " + intent, ex);
            }
        }
    }
}
