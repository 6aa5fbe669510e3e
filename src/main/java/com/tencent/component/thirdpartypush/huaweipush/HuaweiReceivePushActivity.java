/*
 * Handles an intent for a Huawei notification. It copies the query parameters of the intent's data
 * URI into its extras, takes the wns_payload extra, and passes it to PushNotifier with the value 2
 * and true. The activity then finishes straight away, and any failure along the way is logged
 * without stopping that finish.
 */
package com.tencent.component.thirdpartypush.huaweipush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.component.thirdpartypush.PushNotifier;
import com.tencent.component.thirdpartypush.e.Logger;

public class HuaweiReceivePushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maybeHandlePush(this, getIntent());
        // Handling runs synchronously inside onCreate, so the activity can close right after it.
        finish();
    }

    private void maybeHandlePush(Context context, Intent intent) {
        try {
            Intent payloadIntent = parseUrlIntent(intent);
            if (payloadIntent == null) {
                Logger.logError("HuaweiReceivePushActivity", "maybeHandlePush: payloadIntent cannot be null");
                return;
            }

            // This is null if the query had no wns_payload pair, and a null payload is still
            // forwarded.
            String payload = payloadIntent.getStringExtra("wns_payload");
            Logger.logDebug("HuaweiReceivePushActivity", "maybeHandlePush: huawei notification push, payload=" + payload);

            PushNotifier.sendPushMessage(payload, 2, true);
        } catch (Throwable throwable) {
            Logger.logError("HuaweiReceivePushActivity", "maybeHandlePush: ", throwable);
        }
    }

    // Copies the key=value pairs of the data URI's query into the intent's extras
    private Intent parseUrlIntent(Intent intent) {
        try {
            Uri url = intent.getData();
            String q = url.getQuery();
            // A URI with no query returns null. So does an intent with no data, whose
            // NullPointerException the catch below absorbs. In both cases the caller logs and
            // stops.
            if (null != q) {
                String[] arr = q.split("&");
                for (String a : arr) {
                    // The limit of 2 keeps any further '=' inside the value: "wns_payload=a=b"
                    // stores "a=b". A pair with no '=' is skipped.
                    String[] tmp = a.split("=", 2);
                    if (tmp.length == 2) {
                        intent.putExtra(tmp[0], tmp[1]);
                    }
                }
                return intent;
            }
        }catch (Exception e){
            Logger.logError("HuaweiReceivePushActivity", "解析URL 出错，url 有问题，请仔细查看url");
        }

        return null;
    }
}
