/*
 * Thin static wrappers over the Meizu push SDK: init hands the context to MeizuPushManager, and
 * isMeizu asks the SDK whether the device brand is Meizu. Both bump a shared static counter, and
 * both let any failure propagate to the caller.
 */
package com.tencent.component.thirdpartypush.d;

import android.content.Context;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.tencent.component.thirdpartypush.meizu.MeizuPushManager;

public class MeizuHelper {
    private static int callCount = 0;

    public static void init(Context context) throws Throwable {
        callCount++;
        MeizuPushManager.init(context);
    }

    public static boolean isMeizu(Context context) throws Throwable {
        callCount++;
        return MzSystemUtils.isBrandMeizu(context);
    }
}
