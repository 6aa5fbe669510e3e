/*
 * Empty class whose constructor is marked for API 21 and does nothing.
 */
package com.tencent.qqmusic.net.monitor;

import android.annotation.TargetApi;

public class NetworkCompat {
    @TargetApi(21)
    public NetworkCompat() {
    }
}
