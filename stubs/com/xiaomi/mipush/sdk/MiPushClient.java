// Stand-in for Xiaomi's push client (a phone maker's push service, not here): registerPush
// registers and unregisterPush unregisters; without the service nothing happens.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }
}
