/*
 * Base receiver for push broadcasts whose action names this app's package. onReceive reads an
 * integer push type and dispatches it. Type 1 is parsed into a PushMessage array for the
 * subclass's onPushMessages, and type 3 passes its data string to onPushData. Type 2 and unknown
 * types do nothing. start and stop register and unregister this receiver through AppContext, using
 * a filter on the same action.
 */
package com.tencent.wns.client.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.tencent.base.AppContext;
import com.tencent.wns.client.push.PushMessage;

public abstract class PushReceiver extends BroadcastReceiver {

    /**
     * Evaluated once when the class loads, so it captures the package name at that moment.
     */
    public static String pushAction = String.format("wns.push.to.%s", AppContext.getPackageName());

    public abstract boolean onPushMessages(final Context context, PushMessage[] messages);

    public void onPushData(final String uniqueID) {
        // do nothing
    }

    private void start() {
        AppContext.registerReceiver(this, new IntentFilter(pushAction));
    }

    private void stop() {
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered;
            // ignoring it lets stop run more than once.
            AppContext.unregisterReceiver(this);
        } catch (IllegalArgumentException ignore) {
            // do nothing
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (pushAction.equals(intent.getAction())) {
            // Any throwable from parsing or subclass callbacks is logged, not propagated from
            // onReceive.
            try {
                // A missing extra reads as 0, which matches no case and is silently ignored.
                int pushType = intent.getIntExtra("push.type", 0);
                switch (pushType) {
                    case 1:
                        PushMessage[] msgs = PushMessage.fromIntent(intent);
                        onPushMessages(context, msgs);
                        break;
                    case 2:
                        break;
                    case 3:
                        boolean expired = intent.getBooleanExtra("push.expired", false);
                        String uniqueID = intent.getStringExtra("push.data");
                        onPushData(uniqueID);
                        break;
                }
            } catch (Throwable e1) {
                Log.e("PushReceiver", "push handling failed", e1);
            }
        }
    }

    private static void noOp() {
    }
}
