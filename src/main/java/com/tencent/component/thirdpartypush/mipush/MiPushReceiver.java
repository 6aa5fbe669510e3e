/*
 * Receives MiPush SDK callbacks. A clicked notification's content goes to PushNotifier as a
 * message with the value 1 and true. On a successful register command, the first command argument
 * goes to PushNotifier as the token with the value 1. Other commands and failed results are only
 * logged.
 */
package com.tencent.component.thirdpartypush.mipush;

import android.content.Context;

import com.tencent.component.thirdpartypush.PushNotifier;
import com.tencent.component.thirdpartypush.e.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    public final static String TAG = "MiPush:Receiver";

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        String data = message.getContent();
        Logger.logVerbose(TAG, String.format("[push data]%s", data));
        // The content is forwarded unchanged, even if it is null or empty.
        PushNotifier.sendPushMessage(data, 1, true);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        Logger.logVerbose(TAG, String.format("[onReceiveRegisterResult][command: %s][reason: %s][args: %s]",
                command, message.getReason(), arguments));
        // Every command is logged above, but only "register" can produce a token.
        if ("register".equals(command)) {
            // Only result code 0 forwards a token; any other code stops after the log above, which
            // records the reason.
            if (message.getResultCode() == 0L) {
                String mRegId = null;
                // A null or empty argument list leaves mRegId null, and that null is still passed
                // to sendPushToken. The Huawei paths, by contrast, skip empty tokens.
                if(arguments!=null && arguments.size() > 0) {
                    mRegId = arguments.get(0);
                }
                Logger.logVerbose(TAG, String.format("[onReceiveRegisterResult][registerMiPush: %s]", mRegId));
                PushNotifier.sendPushToken(mRegId, 1);
            }
        }
    }
}
