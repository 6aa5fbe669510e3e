// Stand-in for vivo's push client (a phone maker's push service, not here): turning the push on or
// off reports failure, and there is no registration id.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    /** The state a turn on or off reports: the push service is not there. */
    private static final int STATE_NO_SERVICE = -1;

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return new PushClient();
    }

    public void initialize() {
    }

    public void checkManifest() {
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NO_SERVICE);
    }

    public void turnOffPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NO_SERVICE);
    }

    public String getRegId() {
        return null;
    }
}
