/*
 * Runs the Android runtime-permission flow for an activity. checkAndRequest checks every
 * permission in a PermissionRequest. When any permission is missing, it either shows a tip dialog,
 * if the request has a tip id and message, or goes straight to the system prompt. Requests sent to
 * the system wait in a static map keyed by request code, so the host activity must pass its
 * onRequestPermissionsResult call to handleRequestResult, which calls the callback and removes the
 * entry. The dialog answer is saved per tip id, and afterwards, unless alwaysShowTips is set, the
 * helper reports a denial with source 2 without asking again. Below Android M every check counts
 * as granted.
 */
package com.tencent.blackkey.permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.component.logger.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PermissionHelper {
    /**
     * Built in the static initializer, so the ModularAdapters context must exist before this class
     * is first used.
     */
    private static final SharedPreferences permissionPrefs =
            ModularAdapters.getInstance().getContext().getSharedPreferences("PermissionHelper", Context.MODE_PRIVATE);

    /**
     * Entries are removed only in handleRequestResult, so a request whose result never arrives
     * keeps its callback here.
     */
    private static final HashMap<Integer, PermissionRequest> pendingRequests = new HashMap<>();

    /**
     * 检查权限，失败弹权限
     */
    public static boolean checkAndRequest(Activity context, PermissionRequest permissionRequest) {
        // True means already granted; false can mean a request has just started, whose outcome
        // arrives later through the callback, or that an exception occurred.
        try {
            if (isBelowMarshmallow()) {
                return true;
            }
            boolean hasPermission = hasPermissions(context, permissionRequest);
            L.i(permissionRequest.tag, "checkAndRequest result: " + hasPermission + " ,permissions:" + Arrays.toString(permissionRequest.permissions));
            if (!hasPermission) {
                showTipsThenRequest(context, permissionRequest);
            }
            return hasPermission;
        } catch (Exception e) {
            L.e("QMPermission#", e);
        }
        return false;
    }

    /**
     * Returns true only when no permission is denied; a null activity or request, or any
     * exception, gives false. Example: two permissions with one denied leaves one entry in the
     * list, so the result is false.
     */
    public static boolean hasPermissions(Activity activity, PermissionRequest permissionRequest) {
        if (isBelowMarshmallow()) {
            return true;
        }
        if (activity == null || permissionRequest == null) {
            return false;
        }
        try {
            ArrayList<String> denyPermissions = new ArrayList<>();
            for (String permission : permissionRequest.permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denyPermissions.add(permission);
                }
            }
            if (denyPermissions.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            L.e(permissionRequest.tag, e);
        }
        return false;
    }

    private static void showTipsThenRequest(
            final Activity context, final PermissionRequest permissionRequest) {
        //要提示，就只提示一次，提示过后就不再请求了，回调onDenied
        Boolean hasShown = null; //null未提示过，同意true，拒绝false，
        // The tip path needs a non-empty message and tipId above zero; the default tipId of -1
        // skips it, and so does 0.
        if (!TextUtils.isEmpty(permissionRequest.tipMessage) && permissionRequest.tipId > 0) {
            // readShownFlag gives null when the user never answered; any stored answer, even
            // "allow", leads to onDenied with source 2 and no system request.
            if ((hasShown = readShownFlag(permissionRequest.tipId)) != null) {
                if (!permissionRequest.alwaysShowTips) {
                    L.i(permissionRequest.tag, "[showPrivacyTipsIfNeed] give up. ");
                    PermissionCallback callback = permissionRequest.getCallback();
                    if (callback != null) {
                        // The results come from a fresh checkSelfPermission call for each
                        // permission, not from a system prompt.
                        int[] grantResults = collectGrantResults(context, permissionRequest.permissions);
                        L.i(permissionRequest.tag, "showPrivacyTipsIfNeed onPermissionDeny");
                        callback.onDenied(2, permissionRequest.permissions, grantResults);
                    }
                    return;
                }
            }
            L.i(permissionRequest.tag, "[showPrivacyTipsIfNeed] show. ");
            MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);
            if (!TextUtils.isEmpty(permissionRequest.tipTitle)) {
                dialog.title(permissionRequest.tipTitle);
            } else {
                dialog.title("权限申请");
            }
            dialog.content(permissionRequest.tipMessage);
            // With both cancel paths off, the user can leave the dialog only through one of the
            // two buttons, so one handler runs and stores the answer.
            dialog.cancelable(false);
            dialog.canceledOnTouchOutside(false);
            dialog.positiveText("允许").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                    // The flag is stored before the system request, so the tip is not shown again
                    // even if that request is never answered.
                    permissionPrefs.edit().putBoolean("HAS_SHOWN_" + permissionRequest.tipId, true).apply();
                    requestFromSystem(context, permissionRequest);
                    return;
                }
            });
            dialog.negativeText("不允许").onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                    // Saving false still counts as shown, so later calls skip the dialog unless
                    // alwaysShowTips is set.
                    permissionPrefs.edit().putBoolean("HAS_SHOWN_" + permissionRequest.tipId, false).apply();
                    PermissionCallback callback = permissionRequest.getCallback();
                    if (callback != null) {
                        int[] grantResults = collectGrantResults(context, permissionRequest.permissions);
                        L.i(permissionRequest.tag, "showPrivacyTipsIfNeed onPermissionDeny");
                        callback.onDenied(2, permissionRequest.permissions, grantResults);
                    }
                    return;
                }
            });
            // If showing fails, no flag is stored and no callback runs, so the next call tries the
            // dialog again.
            try {
                dialog.show();
            } catch (Exception e) {
                L.e(permissionRequest.tag, e);
            }
            return;
        }
        // No tip is configured, so the system prompt is shown directly.
        requestFromSystem(context, permissionRequest);
    }

    private static void requestFromSystem(Activity context, PermissionRequest permissionRequest) {
        if (isBelowMarshmallow()) {
            return;
        }
        L.i(permissionRequest.tag, "requestToSys");
        // The request is registered before the system call so that the result can be matched by
        // code; the same request object reuses its key.
        pendingRequests.put(permissionRequest.requestCode, permissionRequest);
        context.requestPermissions(permissionRequest.permissions, permissionRequest.requestCode);
    }

    /**
     * Tri-state read: null when the key was never written, otherwise the stored answer; the false
     * default is never reached because contains is checked first.
     */
    private static Boolean readShownFlag(int tipId) {
        if (permissionPrefs.contains("HAS_SHOWN_" + tipId)) {
            return permissionPrefs.getBoolean("HAS_SHOWN_" + tipId, false);
        }
        return null;
    }

    /**
     * Returns true when the code belongs to a pending request, and false so the caller can route
     * other codes elsewhere.
     */
    public static boolean handleRequestResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        L.i("PermissionHelper", "onRequestPermissionsResult :" + requestCode + "grantResults:" + grantResults.length);
        PermissionRequest permissionRequest = pendingRequests.get(requestCode);
        if (permissionRequest != null) {
            L.i(permissionRequest.tag, "onRequestPermissionsResult request: " + Arrays.toString(permissions));
            L.i(permissionRequest.tag, "onRequestPermissionsResult results: " + Arrays.toString(grantResults));
            // Example: results [GRANTED, DENIED] turn allGranted false at the second entry and
            // stop the loop.
            boolean allGranted = grantResults.length > 0;
            // An empty grantResults array counts as not granted.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            PermissionCallback callback = permissionRequest.getCallback();
            if (allGranted) {
                if (callback != null) {
                    L.i(permissionRequest.tag, "onRequestPermissionsResult onPermissionGranted");
                    callback.onGranted();
                }
            } else {
                if (callback != null) {
                    L.i(permissionRequest.tag, "onRequestPermissionsResult onPermissionDeny");
                    // Source 1 passes on the system's own arrays.
                    callback.onDenied(1, permissions, grantResults);
                }
            }
            pendingRequests.remove(permissionRequest.requestCode);
            return true;
        }
        return false;
    }

    /**
     * Returns one entry per permission, in the same order, holding its current grant state.
     */
    private static int[] collectGrantResults(Activity context, String[] permissions) {
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; ++i) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                grantResults[i] = context.checkSelfPermission(permissions[i]);
            }
        }
        return grantResults;
    }

    /**
     * M is API level 23, where runtime permissions start.
     */
    private static boolean isBelowMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
