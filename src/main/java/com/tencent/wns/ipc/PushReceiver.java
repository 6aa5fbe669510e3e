/*
 * Receives broadcasts whose action is "wns.push.to." plus this app's package name; other actions
 * are ignored. A push.type of 1 hands the pushes read from the intent to onPushMessages. A
 * push.type of 2 calls onRefreshEvent, and any other type does nothing. onReceive is final, so
 * subclasses only implement these hooks, and onPushMessages' return value is unused here.
 */
package com.tencent.wns.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.wns.data.PushData2;

public abstract class PushReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if((String.format("wns.push.to.%s", new Object[]{context.getPackageName()})).equals(intent.getAction())) {
            int pushType = intent.getIntExtra("push.type", 0);
            if(pushType == 1) {
                PushData2[] pushes = PushData2.readArrayFromIntent(intent);
                this.onPushMessages(pushes);
            } else if(pushType == 2) {
                this.onRefreshEvent();
            }
        }

    }

    public abstract boolean onPushMessages(PushData2[] pushes);

    public void onRefreshEvent() {
    }
}
