/*
 * Detects display notches and reports the status bar height, caching both answers in static fields
 * shared by all callers. getStatusBarHeight reads the system status_bar_height dimension once and
 * falls back to an app dimension. hasNotch uses the platform DisplayCutout on API 28 and above. On
 * API 26 and 27 it tries brand probes for Vivo, Oppo, Xiaomi and Huawei in that order, and each
 * probe returns false unless the device brand matches. Cached results last for the process, so the
 * Context that first produces them decides later answers.
 */
package com.tencent.blackkey.frontend.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import app.ui.common.res.R;

import com.tencent.blackkey.common.utils.DeviceInfo;
import com.tencent.blackkey.component.logger.L;

import java.lang.reflect.Method;

public class NotchScreenAdapter {
    private static final String HuaweiFeature = "com.huawei.android.util.HwNotchSizeUtil";
    private static final String OppoFeature = "com.oppo.feature.screen.heteromorphism";
    private final static String VivoFeature = "android.util.FtFeature";

    private static final String TAG = "NotchScreenAdapter";

    /**
     * Codes for notchState: BINGO means the platform cutout API found a top inset, and 1 to 4 name
     * the brand probe that found a notch.
     */
    private static final int BINGO = 5;
    private static final int VIVO_NOTCH = 1;
    private static final int OPPO_NOTCH = 2;
    private static final int XIAOMI_NOTCH = 3;
    private static final int HUAWEI_NOTCH = 4;

    /**
     * -1 means not yet computed; once the value is zero or more it is returned without a new
     * lookup.
     */
    private static int statusBarHeight = -1;
    /**
     * Shared flag that is OR-ed into each brand probe's result on API 28 and above.
     */
    private static boolean notchScreen = false;
    /**
     * -1 means unknown and 0 means no notch; hasNotch reports true only for values above zero.
     */
    private static int notchState = -1;

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight < 0) {
            do {
                try {
                    Resources res = context.getResources();
                    int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        statusBarHeight = res.getDimensionPixelSize(resourceId);
                    }
                } catch (Exception ex) {
                    L.e(TAG, ex, "[getStatusBarHeight] failed to get system statusBarHeight");
                }
                // Covers a missing resource id, a thrown lookup or a zero size by using the app's
                // title_bar_padding_top dimension instead; even a zero fallback is cached, because
                // it is no longer negative.
                if (statusBarHeight <= 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.title_bar_padding_top);
                    L.i(TAG, " [getStatusBarHeight] default "+statusBarHeight);
                }
            } while (false);
        }
        return statusBarHeight;
    }

    private static boolean hasHuaweiNotch(Context context) {
        if (DeviceInfo.RomHelper.getBrand() != DeviceInfo.Brand.Huawei) {
            return false;
        } else {
            boolean hasNotch = false;
            try {
                ClassLoader classLoader = context.getClassLoader();
                // Loads the helper class through the app's class loader; any failure is logged and
                // leaves hasNotch false.
                Class clz = classLoader.loadClass(HuaweiFeature);
                Method get = clz.getMethod("hasNotchInScreen");
                hasNotch = (boolean) get.invoke(clz);
            } catch (ClassNotFoundException e) {
                L.e(TAG, "hasNotchInScreen ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                L.e(TAG, "hasNotchInScreen NoSuchMethodException");
            } catch (Exception e) {
                L.e(TAG, "hasNotchInScreen Exception");
            }
            if (Build.VERSION.SDK_INT >= 28) {
                return notchScreen || hasNotch;
            } else {
                return hasNotch;
            }
        }
    }

    public static boolean hasNotch(Context context) {
        if (notchState < 0) {
            do {
                // On API 28 and above only a positive top safe inset is cached. A non-Activity
                // context, a window with null insets or no cutout leaves notchState at -1, so the
                // check runs again on the next call.
                if (Build.VERSION.SDK_INT >= 28) {
                    if (context instanceof Activity) {
                        Activity act = (Activity) context;
                        View decorView = act.getWindow().getDecorView();
                        WindowInsets windowInsets = decorView.getRootWindowInsets();
                        if (windowInsets == null) break;
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null && displayCutout.getSafeInsetTop() > 0) {
                            notchState = BINGO;
                            break;
                        }
                    }
                } else if (Build.VERSION.SDK_INT < 26) {
                    // Below API 26 no probing is done, and the negative answer is cached.
                    notchState = 0;
                } else if (hasVivoNotch(context)) {
                    notchState = VIVO_NOTCH;
                    break;
                } else if (hasOppoNotch(context)) {
                    notchState = OPPO_NOTCH;
                    break;
                } else if (hasXiaomiNotch(context)) {
                    notchState = XIAOMI_NOTCH;
                    break;
                } else if (hasHuaweiNotch(context)) {
                    notchState = HUAWEI_NOTCH;
                    break;
                } else {
                    notchState = 0;
                }
            } while (false);
        }
        return notchState > 0;
    }

    private static boolean hasOppoNotch(Context context) {
        if (DeviceInfo.RomHelper.getBrand() != DeviceInfo.Brand.Oppo) {
            return false;
        }
        boolean ret = false;
        try {
            PackageManager pm = context.getPackageManager();
            // The notch is read as a package-manager system feature flag; an exception is logged
            // and counts as no notch.
            ret = pm.hasSystemFeature(OppoFeature);
        } catch (Exception ex) {
            L.i(TAG, ex.getMessage());
            //不处理
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return notchScreen || ret;
        } else {
            return ret;
        }
    }

    private static boolean hasVivoNotch(Context context) {
        // 采用系统API查询
        if (DeviceInfo.RomHelper.getBrand() != DeviceInfo.Brand.Vivo) {
            return false;
        }
        boolean ret = false;
        try {
            Class<?> clzFeature = Class.forName(VivoFeature);
            if (clzFeature == null) {
                return false;
            }
            Method get = clzFeature.getMethod("isFeatureSupport", int.class);
            if (get == null) {
                return false;
            }
            // Calls isFeatureSupport through reflection with the argument 8; a missing class or
            // method throws and ends in false.
            ret = (boolean) get.invoke(null, 8);
        } catch (Exception ex) {
            L.i(TAG, "[isVivoNotch] " + ex);
        }

        if (Build.VERSION.SDK_INT >= 28) {
            L.i(TAG, "[isVivoNotch]: " + "isNotchScreen = " + notchScreen + "  ret = " + ret);
            return notchScreen || ret;
        } else {
            return ret;
        }
    }

    private static boolean hasXiaomiNotch(Context context) {
        if (DeviceInfo.RomHelper.getBrand() != DeviceInfo.Brand.Xiaomi) {
            return false;
        }
        boolean ret = false;
        try {
            Class<?> clzSysProp = Class.forName("android.os.SystemProperties");
            if (clzSysProp == null) {
                return false;
            }
            Method get = clzSysProp.getMethod("getInt", String.class, int.class);
            if (get == null) {
                return false;
            }
            // Reads ro.miui.notch through the hidden SystemProperties.getInt with a default of 0.
            // Only the value 1 counts as a notch, so an absent property gives false.
            ret = (get != null && (Integer) get.invoke(null, "ro.miui.notch", 0) == 1);
        } catch (Exception ex) {
            L.e(TAG, ex);
            //不处理
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return notchScreen || ret;
        } else {
            return ret;
        }
    }

}
