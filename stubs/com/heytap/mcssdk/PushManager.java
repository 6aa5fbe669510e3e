// Stand-in for the OPPO (HeyTap) push SDK's manager (a phone maker's push service, not here): the
// device does not support the service, and a registration reports failure with no id.
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.g.b;

public class PushManager {
    /** The code a registration reports: the push service is not there. */
    private static final int ERROR_NO_SERVICE = -1;
    private static final PushManager INSTANCE = new PushManager();

    /** Whether the device supports the push service: no. */
    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Registers with the app id and key; the callback hears of the failure. */
    public void register(Context context, String appId, String appKey, b callback) {
        if (callback != null) {
            callback.b(ERROR_NO_SERVICE, (String) null);
        }
    }

    /** Unregisters: there is nothing registered. */
    public void unRegister() {
    }
}
