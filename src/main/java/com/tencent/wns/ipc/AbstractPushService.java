/*
 * Unbound service that accepts the same per-package push action as the receiver. It reads the push
 * type and the extras for types 1 and 3 but passes them nowhere, and it logs any failure. The
 * start mode always comes from the superclass.
 */
package com.tencent.wns.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tencent.base.AppContext;
import com.tencent.wns.client.push.PushMessage;

public abstract class AbstractPushService extends Service {

    public abstract boolean isPushEnabled();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Rebuilt on each call in the same format as PushReceiver.pushAction.
        String pushAction = String.format("wns.push.to.%s", AppContext.getPackageName());
        // The system may pass a null intent when it restarts the service.
        if ((intent != null) && pushAction.equals(intent.getAction())) {
            try {
                int pushType = intent.getIntExtra("push.type", 0);
                switch (pushType) {
                    case 1:
                        PushMessage[] msgs = PushMessage.fromIntent(intent);
                        break;
                    case 2:
                        // Nothing
                        break;
                    case 3:
                        boolean expired = intent.getBooleanExtra("push.expired", false);
                        String uniqueID = intent.getStringExtra("push.data");
                        break;
                }
            } catch (Throwable e) {
                Log.e("AbstractPushService", "push handling failed", e);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private static void noOp() {
    }
}
