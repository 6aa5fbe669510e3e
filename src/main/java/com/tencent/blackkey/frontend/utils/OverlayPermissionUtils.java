/*
 * Checks, requests and configures the permission to draw windows over other apps. canDrawOverlays
 * answers by API level, createOverlayPermissionIntent targets this app's overlay settings page,
 * and createOverlayLayoutParams supplies the window parameters that the probe in canDrawOverlays
 * adds.
 */
package com.tencent.blackkey.frontend.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

public final class OverlayPermissionUtils {
    public static final boolean canDrawOverlays(Context context) {
        int i = Build.VERSION.SDK_INT;
        // Below API 23 there is no runtime overlay permission, so access is assumed.
        if (i < 23) {
            return true;
        }
        // From API 27 the Settings answer is returned as is; only API 23 to 26 go on to the live
        // probe below.
        if (i >= 27) {
            return Settings.canDrawOverlays(context);
        }
        if (!Settings.canDrawOverlays(context)) {
            return false;
        }
        try {
            // Probe the permission by adding and removing a test overlay view
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (windowManager != null) {
                View view = new View(context);
                WindowManager.LayoutParams createOverlayLayoutParams = createOverlayLayoutParams();
                createOverlayLayoutParams.format = -2;
                view.setLayoutParams(createOverlayLayoutParams);
                windowManager.addView(view, createOverlayLayoutParams);
                windowManager.removeView(view);
                return true;
            }
        } catch (Exception unused) {
        }
        // Reached when the WindowManager is missing or when adding or removing the test view
        // throws.
        return false;
    }

    public static final Intent createOverlayPermissionIntent(Context context) {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("package:");
        stringBuilder.append(context.getPackageName());
        // The package: URI scopes the settings screen to this app's own package.
        intent.setData(Uri.parse(stringBuilder.toString()));
        return intent;
    }

    public static final WindowManager.LayoutParams createOverlayLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window type is picked in three SDK bands: 26 and above, 20 to 25, and 19 and below.
        layoutParams.type = Build.VERSION.SDK_INT >= 26 ? 2038 : Build.VERSION.SDK_INT > 19 ? 2002 : 2005;
        layoutParams.flags = 776;
        return layoutParams;
    }
}
