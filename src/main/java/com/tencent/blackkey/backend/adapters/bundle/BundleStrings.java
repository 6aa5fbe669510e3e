/*
 * Reads a Bundle entry as text: any non-null stored value is converted with toString, otherwise
 * the caller's default is returned.
 */
package com.tencent.blackkey.backend.adapters.bundle;

import android.os.Bundle;

public final class BundleStrings {
    public static final String getString(Bundle bundle, String key, String defaultValue) {
        Object obj = bundle.get(key);
        if (obj != null) {
            String value = obj.toString();
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }
}
