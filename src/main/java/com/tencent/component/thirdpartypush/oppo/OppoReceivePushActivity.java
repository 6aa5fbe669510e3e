/*
 * Shows no UI of its own: onCreate hands the launching intent to handleOppoPush and then finishes
 * at once. Only an intent whose action is the package name followed by ".action.PUSH.OPPO" is
 * handled; its "wns_payload" extra goes to PushNotifier with vendor id 4 and flag true.
 */
package com.tencent.component.thirdpartypush.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.component.thirdpartypush.PushNotifier;
import com.tencent.component.thirdpartypush.e.Logger;

public class OppoReceivePushActivity extends Activity {
    private void handleOppoPush(Context context, Intent intent) {
        String oppoAction = String.format("%s.action.PUSH.OPPO", context.getPackageName());
        // Any other action, or none, is ignored, since calling equals on the built string also
        // tolerates a null action.
        if (oppoAction.equals(intent.getAction())) {
            String payload = intent.getStringExtra("wns_payload");
            Logger.logDebug("OppoReceivePushActivity", "onReceivedPush: oppo notification push, payload=" + payload);
            // 4 is the OPPO vendor id
            PushNotifier.sendPushMessage(payload, 4, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleOppoPush(this, getIntent());

        // finish runs whether or not the intent matched.
        finish();
    }
}
