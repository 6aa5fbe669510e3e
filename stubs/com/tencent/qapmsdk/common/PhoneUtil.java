// Stand-in for QAPM's phone utilities (the maker's performance monitoring service): the device's id
// for this app.
package com.tencent.qapmsdk.common;

import android.content.Context;
import android.provider.Settings;

public final class PhoneUtil {
    private PhoneUtil() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
