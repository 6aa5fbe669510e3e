/*
 * Receives push events sent within the app and passes them to subclass callbacks. Event 2 goes to
 * onMessage and event 1 goes to onToken, read from intent extras that PushNotifier writes. Other
 * intents go straight to the base Service.
 */
package com.tencent.component.thirdpartypush;

import android.app.Service;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.component.thirdpartypush.e.Logger;

public abstract class AbstractPushService extends Service
{
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Only intents carrying this app's push action from PushGlobal are handled.
        if (intent != null && PushGlobal.getPushAction().equals(intent.getAction()))
        {
            int event = intent.getIntExtra("push.event", -1);
            int type = intent.getIntExtra("push.type", -1);
            String data = intent.getStringExtra("push.data");
            boolean display = intent.getBooleanExtra("push.display", false);

            // An event with a missing type or empty data gets no callback, but it is still logged
            // below.
            if (type != -1 && !TextUtils.isEmpty(data))
            {
                // event 2 carries a push message, event 1 a push token
                if (event == 2)
                {
                    onMessage(data, type, display);
                } else if (event == 1)
                {
                    onToken(data, type);
                }
            }

            Logger.logDebug("ThirdPartyPush:Service", String.format("[event: %s][type: %s][data: %s]", event, type, data));
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public abstract void onToken(String token, int pushType);

    public abstract void onMessage(String content, int pushType, boolean display);
}
