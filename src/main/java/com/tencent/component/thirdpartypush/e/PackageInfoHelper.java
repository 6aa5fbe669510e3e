/*
 * Reads one application meta-data entry from the app's manifest and returns it as text. It falls
 * back to the given default when the context is null, when the key is absent, or when the lookup
 * throws.
 */
package com.tencent.component.thirdpartypush.e;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class PackageInfoHelper {
    public static String getMetaData(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Manifest meta-data may hold non-string values such as numbers, so toString turns
            // whatever is stored into text. Any exception here, including one from a missing
            // metaData bundle, ends in the catch and returns the default.
            Object value = ai.metaData.get(key);
            if (value != null) {
                return value.toString();
            } else {
                return defaultValue;
            }
        } catch (Exception ex) {
            Log.w("PackageInfoHelper", "Get Meta string fail", ex);
            return defaultValue;
        }
    }
}
