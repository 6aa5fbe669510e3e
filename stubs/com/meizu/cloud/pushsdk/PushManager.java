// Stand-in for Meizu's push client (a phone maker's push service, not here): a registration reaches
// no service, so no push id ever arrives.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {
    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
