// Stand-in for Xiaomi's push client, under the name its caller imports (a phone maker's push
// service, not here): c registers and F unregisters; without the service nothing happens.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class l_2 {
    private l_2() {
    }

    public static void c(Context context, String appId, String appKey) {
    }

    public static void F(Context context) {
    }
}
