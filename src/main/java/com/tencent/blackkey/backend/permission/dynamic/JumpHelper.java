/*
 * Opens a settings screen where the user can change this app's permissions.
 * jumpToPermissionSetting picks one of five vendor-specific permission screens by a lowercase
 * substring match on Build.MANUFACTURER, and each builder method fills an explicit-component
 * intent. checkIntentAndJump starts that intent only when isIntentAvailable confirms the target
 * activity exists, is exported and resolves; otherwise the platform's application-details settings
 * page for this package opens instead. Each intent carries FLAG_ACTIVITY_NEW_TASK so any Context,
 * not only an Activity, can launch it.
 */
package com.tencent.blackkey.backend.permission.dynamic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.blackkey.component.logger.L;

/**
 * 跳转到权限管理页面
 */
public class JumpHelper {
    public static final String TAG = "JumpHelper";

    /**
     * 跳转前先判断是否能接收该intent
     *
     * @param context context
     * @param intent  intent
     */
    private static void checkIntentAndJump(Context context, Intent intent) {
        // Falls back to the app-details page, so a missing or hidden vendor screen still leads the
        // user to a settings page.
        if (isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            jumpToAppSetting(context);
        }
    }

    private static boolean isIntentAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        try {
            if (intent != null) {
                ComponentName component = intent.getComponent();
                // getActivityInfo throws PackageManager.NameNotFoundException when the component
                // is not installed; the catch below logs it and the method answers false.
                ActivityInfo activityInfo = packageManager.getActivityInfo(component, 0);
                // All three must hold: the activity exists, it is exported so another app may
                // start it, and queryIntentActivities with MATCH_DEFAULT_ONLY returns at least one
                // match for the full intent.
                return activityInfo != null && activityInfo.exported && packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
            }
        } catch (Exception e) {
            L.e(TAG, "[isIntentAvailable] ", e);
        }
        return false;
    }

    /**
     * 跳转到应用详情权限管理页
     *
     * @param context context
     */
    private static void jumpToAppSetting(Context context) {
        L.i(TAG, "[jumpToAppSetting] ");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a URI of the form package:<own package name>, which
        // ACTION_APPLICATION_DETAILS_SETTINGS reads to pick the app whose details page opens.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 跳转到华为权限管理页
     *
     * @param context context
     */
    private static void jumpToHuaweiPermissionSetting(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package name goes in as an extra under the key this target screen reads; the key
        // differs per screen, for example extra_pkgname in the last builder.
        intent.putExtra("packageName", "com.tencent.blackkey");
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        checkIntentAndJump(context, intent);
    }

    /**
     * 跳转到魅族权限管理页
     *
     * @param context context
     */
    private static void jumpToMeizuPermissionSetting(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", "com.tencent.blackkey");
        checkIntentAndJump(context, intent);
    }

    /**
     * 跳转到OPPO权限管理页
     *
     * @param context context
     */
    private static void jumpToOppoPermissionSetting(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", "com.tencent.blackkey");
        intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity"));
        checkIntentAndJump(context, intent);
    }

    /**
     * 跳转到权限管理页
     *
     * @param context context
     */
    public static void jumpToPermissionSetting(Context context) {
        // Lowercased so matching ignores case, and matched with contains so a manufacturer string
        // with extra text still matches. Branches are tested in order and the first hit wins; a
        // value holding none of the five substrings falls through to the app-details page.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        L.i(TAG, "[jumpToPermissionSetting] manufacturer:%s, model:%s, brand:%s", Build.MANUFACTURER, Build.MODEL, Build.BRAND);
        if (manufacturer.contains("xiaomi")) {
            jumpToXiaoMiPermissionSetting(context);
        } else if (manufacturer.contains("meizu")) {
            jumpToMeizuPermissionSetting(context);
        } else if (manufacturer.contains("huawei")) {
            jumpToHuaweiPermissionSetting(context);
        } else if (manufacturer.contains("oppo")) {
            jumpToOppoPermissionSetting(context);
        } else if (manufacturer.contains("vivo")) {
            jumpToVivoPermissionSetting(context);
        } else {
            jumpToAppSetting(context);
        }
    }

    /**
     * 跳转到vivo权限管理页
     *
     * @param context context
     */
    private static void jumpToVivoPermissionSetting(Context context) {
        Intent intent = new Intent();
        intent.putExtra("packageName", "com.tencent.blackkey");
        // setClassName sets the same explicit component that setComponent sets in the other
        // builders, so isIntentAvailable can look it up.
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        checkIntentAndJump(context, intent);
    }

    /**
     * 跳转到小米权限管理页
     *
     * @param context context
     */
    private static void jumpToXiaoMiPermissionSetting(Context context) {
        // This intent names both a custom action and a component, and isIntentAvailable checks the
        // whole intent, so both must match on the device.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_pkgname", "com.tencent.blackkey");
        checkIntentAndJump(context, intent);
    }
}
