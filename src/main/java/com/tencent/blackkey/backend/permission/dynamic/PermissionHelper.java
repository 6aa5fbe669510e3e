/*
 * Runs the Android runtime-permission flow for an Activity and reports the outcome through the
 * request's PermissionResultListener. check only tests grants. When something is missing,
 * checkAndRequest and runAndRequest go on to an optional privacy-tips dialog, whose answer is
 * stored in SharedPreferences per tips type. They then call requestToSys, which parks the request
 * in the static pendingRequests map under its requestCode before asking the system. The host
 * Activity must forward its own onRequestPermissionsResult here; that method looks the request up,
 * sorts the outcome into granted, denied or denied for good, calls the listener and drops the
 * entry. A denial for good can instead open a guide dialog offering the system settings through
 * JumpHelper.
 */
package com.tencent.blackkey.backend.permission.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.component.logger.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * 权限申请工具类
 * 1. 有权限直接执行
 * 2. 申请权限
 * 3. 权限回调
 * 4. 系统弹窗勾选 不再提醒 后，显示状态弹窗，跳转设置页面
 * <p>
 * 特性：
 * 1. 支持动态申请
 * 2. 自动区分版本是否需要动态申请权限
 * <p>
 */
public class PermissionHelper {

    /**
     * ----
     * 权限弹窗 被拒理由：
     * ----
     */
    public static final int PERMISSION_DENY_FROM_SYSTEM_CALLBACK = 1;
    // 隐私弹窗被拒
    public static final int PERMISSION_DENY_FROM_PRIVACY_TIPS_DIALOG = 2;
    // 权限引导弹窗被拒，点击“我知道了”
    public static final int PERMISSION_DENY_FROM_NEVER_ASK_FAIL_DIALOG_IKNOW = 3;
    // 权限引导弹窗被拒，点击“设置”
    public static final int PERMISSION_DENY_FROM_NEVER_ASK_FAIL_DIALOG_SETTING = 4;



    /**
     * ----
     * 作用域常量，用来在 SP 中存储记录
     * ----
     */
    public static final int PRIVACY_TIPS_TYPE_STARTUP = 1;
    /**
     * Each tips type becomes part of a preference key, e.g. type 2 is stored as HAS_SHOWN_2, so
     * requests sharing a type share one remembered answer; a type of 0 or below disables the
     * privacy dialog.
     */
    public static final int PRIVACY_TIPS_TYPE_RECORD = 2;
    public static final int PRIVACY_TIPS_TYPE_WRITE_EXT_SDCARD = 5;


    private static final String TAG = "PermissionHelper";
    /**
     * Prefix for the preference keys; the stored boolean is true after the privacy dialog's
     * positive button and false after its negative one.
     */
    private static final String HAS_SHOWN_PREFIX = "HAS_SHOWN_";
    /**
     * Built when the class initialises, so BaseContext must already hold its root context before
     * any method here is first used.
     */
    private static final SharedPreferences sp = BaseContext.get().getRootContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
    // 请求 requestCode -> body
    private static final HashMap<Integer, PermissionRequest> pendingRequests = new HashMap<>();

    /**
     * 检查是否有权限，不自动触发请求
     */
    public static boolean check(Activity act, PermissionRequest request) {
        if (isBelowAPI23()) {
            // 23 以下，默认权限已经授予
            return true;
        }
        // A null Activity or request counts as not granted rather than throwing.
        if (act == null || request == null) {
            return false;
        }
        try {
            List<String> shouldReqPermissions = new ArrayList<>();
            // Collects every permission not yet granted, and a single missing one makes the result
            // false; e.g. two permissions with only the first granted leave one entry and return
            // false.
            for (String permission : request.permissions) {
                if (act.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    shouldReqPermissions.add(permission);
                }
            }
            if (shouldReqPermissions.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            // Any exception while checking is logged under the request's tag and treated as not
            // granted.
            L.e(request.TAG, e);
        }
        return false;
    }

    /**
     * 检查并自动进行权限申请
     *
     * @return 是否已有权限
     */
    public static boolean checkAndRequest(Activity act, PermissionRequest request) {
        try {
            if (isBelowAPI23()) {
                return true;
            }
            boolean check = check(act, request);
            L.i(request.TAG, "checkAndRequest result: " + check + " ," + "permissions:" + Arrays.toString(request.permissions));
            // When check passes the caller may proceed at once, and no dialog or system prompt
            // appears.
            if (check) {
                return true;
            }
            // 无权限，尝试申请
            showPrivacyTipsIfNeed(act, request);
            // false only means the flow has started or was refused; the final answer reaches the
            // listener later, from a dialog button or onRequestPermissionsResult.
            return false;
        } catch (final Exception e) {
            L.e("QMPermission#", e);
        }
        return false;
    }

    /**
     * 返回 null 表示从未记录过对话框的选择，否则为上次记录的选择。
     */
    private static Boolean getDialogShownState(final int privacyTipsType) {
        // contains is tested first because getBoolean's default alone could not tell "never
        // answered" from "answered no".
        if (sp.contains(HAS_SHOWN_PREFIX + privacyTipsType)) {
            return sp.getBoolean(HAS_SHOWN_PREFIX + privacyTipsType, false);
        }
        return null;
    }

    private static int[] getGrantResults(@NotNull Activity activity, @NotNull String[] permissions) {
        // Below API 23 the loop leaves each entry at 0, which equals
        // PackageManager.PERMISSION_GRANTED, so old devices report every permission as granted.
        int[] types = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                types[i] = activity.checkSelfPermission(permissions[i]);
            }
        }
        return types;
    }

    private static boolean isBelowAPI23() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean onRequestPermissionsResult(@NotNull Activity act, int requestCode,
                                                     @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        L.i(TAG, "onRequestPermissionsResult :" + requestCode + "grantResults:" + grantResults.length);
        // Codes not issued by requestToSys find no entry and the method returns false, letting the
        // caller handle that result itself.
        PermissionRequest req = pendingRequests.get(requestCode);
        if (req != null) {

            L.i(req.TAG, "onRequestPermissionsResult request: " + Arrays.toString(permissions));
            L.i(req.TAG, "onRequestPermissionsResult results: " + Arrays.toString(grantResults));

            // Starts true only when results exist, so an empty grantResults array counts as
            // denied; the loop below then finds nothing and the plain system-callback deny is
            // sent.
            boolean granted = grantResults.length > 0;
            for (int type : grantResults) {
                if (type != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            final PermissionResultListener listener = req.getListener();
            if (!granted) {
                // A denied permission whose rationale is no longer offered is treated as
                // never-ask-again; e.g. results [GRANTED, DENIED] with
                // shouldShowRequestPermissionRationale false for the second set this flag.
                boolean never_ask_again = false;
                for (int i = 0; i < grantResults.length; i++) {
                    String permission = permissions[i];
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                                && !act.shouldShowRequestPermissionRationale(permission)) {
                            // 永久不再提醒
                            never_ask_again = true;
                            break;
                        }
                    }
                }
                if (!never_ask_again) {
                    if (listener != null) {
                        L.i(req.TAG, "onRequestPermissionsResult onPermissionDeny");
                        listener.onPermissionDeny(PermissionHelper.PERMISSION_DENY_FROM_SYSTEM_CALLBACK, permissions, grantResults);
                    }
                } else {
                    // When the guide dialog is shown, its buttons deliver the deny callback later
                    // with reason 3 or 4, so the system-callback deny is sent here only when no
                    // dialog appeared.
                    if (!showNeverAskGuideDialogIfNeed(act, req) && listener != null) {
                        L.i(req.TAG, "onRequestPermissionsResult onPermissionDeny");
                        listener.onPermissionDeny(PermissionHelper.PERMISSION_DENY_FROM_SYSTEM_CALLBACK, permissions, grantResults);
                    }
                }
            } else {
                if (listener != null) {
                    L.i(req.TAG, "onRequestPermissionsResult onPermissionGranted");
                    listener.onPermissionGranted();
                }
            }
            // The entry is removed after the listener runs, so a requestCode is answered once; a
            // later result with that code returns false unless requestToSys registers it again.
            pendingRequests.remove(req.requestCode);
            return true;
        }
        return false;
    }

    private static void requestToSys(@NotNull Activity activity, @NotNull PermissionRequest request) {
        // Below API 23 there is no system prompt and no pendingRequests entry, so no result
        // callback follows.
        if (isBelowAPI23()) {
            return;
        }
        L.i(request.TAG, "requestToSys");
        // Registered before requestPermissions so the entry is in place whenever the result
        // arrives; reusing the same request object keeps its code and replaces its own entry.
        pendingRequests.put(request.requestCode, request);
        activity.requestPermissions(request.permissions, request.requestCode);
    }

    /**
     * 检查权限并执行回调
     * 若没有权限则请求
     */
    public static void runAndRequest(Activity act, PermissionRequest r) {
        // The granted callback runs synchronously only when permissions already exist; otherwise
        // the listener is called later by the dialog or result path.
        if (!checkAndRequest(act, r)) {
            return;
        }
        PermissionResultListener listener = r.getListener();
        if (listener == null) {
            return;
        }
        listener.onPermissionGranted();
    }

    /**
     * 判断是否需要显示引导用户去应用权限设置页去修改权限。
     *
     * @return 是否显示了权限设置页跳转引导。
     */
    public static boolean showNeverAskGuideDialogIfNeed(final @NotNull Activity activity, final @NotNull PermissionRequest request) {
        // Without a guide message no dialog is built, and false tells onRequestPermissionsResult
        // to send the system-callback deny itself.
        if (TextUtils.isEmpty(request.neverAskGuideDialogMsg)) {
            return false;
        }

        L.i(request.TAG, "showNeverAskGuideDialogIfNeed");

        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);

        if (!TextUtils.isEmpty(request.neverAskGuideDialogTitle)) {
            dialog.title(request.neverAskGuideDialogTitle);
        } else {
            dialog.title("权限申请");
        }
        dialog.content(request.neverAskGuideDialogMsg);
        // Neither back press nor an outside touch closes the dialog, so the user leaves it through
        // one of the two buttons, each of which reports a deny.
        dialog.cancelable(false);
        dialog.canceledOnTouchOutside(false);
        dialog.positiveText("设置").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction which) {
                // Opens settings first, then reports reason 4 with grant results read right after
                // the settings screen is launched.
                JumpHelper.jumpToPermissionSetting(activity);
                if (request.getListener() != null) {
                    request.getListener().onPermissionDeny(
                            PermissionHelper.PERMISSION_DENY_FROM_NEVER_ASK_FAIL_DIALOG_SETTING,
                            request.permissions,
                            getGrantResults(activity, request.permissions));
                }
                return;
            }
        });
        dialog.negativeText("我知道了").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction which) {
                if (request.getListener() != null) {
                    request.getListener().onPermissionDeny(
                            PermissionHelper.PERMISSION_DENY_FROM_NEVER_ASK_FAIL_DIALOG_IKNOW,
                            request.permissions,
                            getGrantResults(activity, request.permissions));
                }
                return;
            }
        });
        // If showing throws, the error is logged and false lets the caller send the deny callback
        // instead.
        try {
            dialog.show();
            return true;
        } catch (Exception e) {
            L.e(request.TAG, e);
        }
        return false;
    }

    /**
     * 判断是否需要显示隐私告知提示。
     * 如果需要显示，则显示并在用户允许的情况下才真正请求申请权限。
     */
    private static void showPrivacyTipsIfNeed(final @NotNull Activity activity,
                                              final @NotNull PermissionRequest request) {
        // With no message or a tips type of 0 or below, for example the default -1, the system
        // prompt is requested directly.
        if (TextUtils.isEmpty(request.privacyTipsMsg)
                || request.privacyTipsType <= 0) {
            // 此作用域没有设置隐私提醒，直接申请
            requestToSys(activity, request);
            return;
        }
        Boolean hasShown = getDialogShownState(request.privacyTipsType);
        // Any recorded answer, allow or not, skips both the dialog and the system prompt unless
        // alwaysShowPrivacyTips is set; the listener then gets reason 2 with the current grant
        // results.
        if (!request.alwaysShowPrivacyTips
                && hasShown != null) {
            L.i(request.TAG, "[showPrivacyTipsIfNeed] give up. ");
            // 给出回调，直接按“拒绝”处理
            final PermissionResultListener listener = request.getListener();
            if (listener != null) {
                final int[] permissionResults = getGrantResults(activity, request.permissions);
                L.i(request.TAG, "showPrivacyTipsIfNeed onPermissionDeny");
                listener.onPermissionDeny(PermissionHelper.PERMISSION_DENY_FROM_PRIVACY_TIPS_DIALOG, request.permissions, permissionResults);
            }
        } else {

            L.i(request.TAG, "[showPrivacyTipsIfNeed] show. ");


            MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);

            if (!TextUtils.isEmpty(request.privacyTipsTitle)) {
                dialog.title(request.privacyTipsTitle);
            } else {
                dialog.title("权限申请");
            }

            dialog.content(request.privacyTipsMsg);
            // Not cancelable, so the answer is stored only through one of the two buttons.
            dialog.cancelable(false);
            dialog.canceledOnTouchOutside(false);
            dialog.positiveText("允许").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                    // Stores true before asking the system, so later requests of this type take
                    // the skip branch above unless they always show tips.
                    sp.edit().putBoolean(HAS_SHOWN_PREFIX + request.privacyTipsType, true).apply();
                    requestToSys(activity, request);
                    return;
                }
            });
            dialog.negativeText("不允许").onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                    // Stores false, so later requests of this type are also refused without a
                    // dialog, unless alwaysShowPrivacyTips is set.
                    sp.edit().putBoolean(HAS_SHOWN_PREFIX + request.privacyTipsType, false).apply();
                    // 给出回调，直接按“拒绝”处理
                    final PermissionResultListener listener = request.getListener();
                    if (listener != null) {
                        final int[] permissionResults = getGrantResults(activity, request.permissions);
                        L.i(request.TAG, "showPrivacyTipsIfNeed onPermissionDeny");
                        listener.onPermissionDeny(PermissionHelper.PERMISSION_DENY_FROM_PRIVACY_TIPS_DIALOG, request.permissions, permissionResults);
                    }
                    return;
                }
            });

            // A failed show is only logged, and no listener callback follows in that case.
            try {
                dialog.show();
            } catch (Exception e) {
                L.e(request.TAG, e);
            }
        }
    }
}
