/*
 * Holds one permission request: the permissions to ask for, optional privacy-tips and never-ask
 * guide texts, a listener, and a unique requestCode. PermissionHelper uses that code as the key
 * between asking the system and receiving its result. Setters return this so calls chain after the
 * constructor.
 */
package com.tencent.blackkey.backend.permission.dynamic;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * 权限请求体
 * <p>
 * 用法：
 * new PermissionRequest("a", "b")
 * .alwaysShowPrivacyTips(true)
 * .privacyTips(PRIVACY_TIPS_TYPE_RECORD, "YOU MFW")
 */
public class PermissionRequest {
    public static final String TAG_PREFIX = "QMPermission#";
    public final String TAG;
    // 成员区
    protected String[] permissions;                       // 权限
    // 隐私保护文案相关
    protected int privacyTipsType = -1;                   // 区分场景
    protected String privacyTipsMsg = "";                 // 隐私文案
    protected String privacyTipsTitle = "";               // tips 标题
    int privacyNegativeButtonText = 0;                    // 隐私提示弹框的反向按钮文字
    protected boolean alwaysShowPrivacyTips = false;      // 总是显式隐私提示
    // 管控禁止使用权限引导相关
    protected String neverAskGuideDialogMsg = "";         // 权限引导文案
    protected String neverAskGuideDialogTitle = "";       // 权限引导标题
    /**
     * Each instance takes the next value of the shared counter, so the first request gets 10001
     * and the next 10002; the static counter is set up when the class loads, before any instance
     * field runs.
     */
    protected int requestCode = sReqCodeIncrementer.incrementAndGet();
    static volatile AtomicInteger sReqCodeIncrementer = new AtomicInteger(10000);
    private PermissionResultListener resultListener;

    public PermissionRequest(@NotNull String... permissions) {
        this.permissions = permissions;
        // Built from the requestCode, e.g. QMPermission#10001, so log lines of one request can be
        // told apart.
        TAG = TAG_PREFIX + requestCode;
        checkValid();
    }

    private void checkValid() {
        // A null or empty permission list fails fast with AssertionError, so every built request
        // carries at least one permission.
        if (permissions == null || permissions.length <= 0) {
            throw new AssertionError("PermissionRequest init error: bad permissions");
        }
    }

    // ----
    // 对外的 api 区
    // ----
    // 每次申请都弹隐私提醒弹窗
    public PermissionRequest alwaysShowPrivacyTips(boolean alwaysShow) {
        this.alwaysShowPrivacyTips = alwaysShow;
        return this;
    }

    protected PermissionResultListener getListener() {
        return this.resultListener;
    }

    // 设置权限管控文案
    public PermissionRequest neverAskGuideDialog(String msg) {
        neverAskGuideDialogMsg = msg;
        return this;
    }

    public PermissionRequest neverAskGuideDialogTitle(String title) {
        neverAskGuideDialogTitle = title;
        return this;
    }

    public PermissionRequest privacyNegativeButtonText(int resId) {
        privacyNegativeButtonText = resId;
        return this;
    }

    // 隐私提示弹窗必须携带 type 和 msg，其他无需
    public PermissionRequest privacyTips(int type, String msg) {
        privacyTipsType = type;
        privacyTipsMsg = msg;
        return this;
    }

    public PermissionRequest privacyTipsTitle(String title) {
        privacyTipsTitle = title;
        return this;
    }

    public PermissionRequest resultListener(PermissionResultListener listener) {
        resultListener = listener;
        return this;
    }
}
