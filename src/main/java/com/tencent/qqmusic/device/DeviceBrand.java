/*
 * Tests whether the device's manufacturer, brand and model, joined and lowercased, contain a given
 * brand text compared in lowercase; the named helpers call the single-argument or varargs form
 * with fixed names.
 */
package com.tencent.qqmusic.device;

import android.os.Build;
import android.text.TextUtils;

public class DeviceBrand {
    public static boolean isBrand(String brand) {
        if(TextUtils.isEmpty(brand)) {
            return false;
        }
        // A substring match on the joined text, so a name found in any of the three fields counts.
        String buildText = (Build.MANUFACTURER + Build.BRAND + Build.MODEL).toLowerCase();
        return buildText.contains(brand.toLowerCase());
    }

    public static boolean isOppo() {
        return isBrand("oppo");
    }

    public static boolean isVivo() {
        return isBrand("vivo");
    }

    public static boolean isXiaomi() {
        // Two names use the varargs form, which returns true on the first name that matches.
        return isBrand("xiaomi", "redmi");
    }

    public static boolean isBrand(String... brands) {
        String buildText = (Build.MANUFACTURER + Build.BRAND + Build.MODEL).toLowerCase();
        for(String brand : brands) {
            // Empty names are skipped; with no names, or only empty ones, the result is false.
            if(TextUtils.isEmpty(brand)) {
                continue;
            }
            if(buildText.contains(brand.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return isBrand("huawei");
    }
}
