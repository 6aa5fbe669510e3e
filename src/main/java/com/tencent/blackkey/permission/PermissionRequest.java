/*
 * Holds one permission request for PermissionHelper: the permissions, an optional tip dialog,
 * whether the tip repeats, and a callback, all set through chained setters. At construction each
 * instance takes a unique request code from a shared counter and derives its tag from it.
 * Construction fails when no permissions are given.
 */
package com.tencent.blackkey.permission;

import java.util.concurrent.atomic.AtomicInteger;

public class PermissionRequest {
    /**
     * The counter starts at 10000, so the first request gets code 10001 and tag
     * "QMPermission#10001"; incrementAndGet keeps codes unique across threads.
     */
    static volatile AtomicInteger requestCodeCounter = new AtomicInteger(10000);

    protected String[] permissions;   //权限列表
    protected int tipId = -1;        //弹提示的唯一id，为-1表示没有
    protected String tipMessage = ""; //弹提示内容
    protected String tipTitle = "";//弹窗标题
    protected boolean alwaysShowTips = false; //每次操作都显示弹窗，如为false那么只有首次弹窗，之后不再提示
    protected int requestCode = requestCodeCounter.incrementAndGet(); //这次请求唯一的requestCode，系统也会回调用一样的id(也防止有其他授权回调时冲突)
    public final String tag;

    private PermissionCallback callback;

    /**
     * @param permissions 权限列表
     */
    public PermissionRequest(String... permissions) {
        this.permissions = permissions;
        tag = "QMPermission#" + requestCode;
        validatePermissions();
    }

    /**
     * Null or zero-length arrays are rejected with AssertionError, which is an Error, not an
     * Exception.
     */
    private void validatePermissions() {
        // Permission check
        if (permissions == null || permissions.length <= 0) {
            throw new AssertionError("PermissionRequest init error: bad permissions");
        }
    }

    /**
     * @param callback 请求结果回调, 如果是null，那么就不回调，体现不需要知道返回结果
     */
    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 弹出一个提示弹窗，点确定后，再请求权限
     *
     * @param tipId      弹框提示的唯一id，(不总是显示时只会弹一次)
     * @param tipMessage 弹窗内容
     */
    public PermissionRequest setTip(int tipId, String tipMessage) {
        this.tipId = tipId;
        this.tipMessage = tipMessage;
        return this;
    }

    /**
     * 总是显示提示弹窗，无论之前拒绝过没有，还是会弹出弹窗提示
     */
    public PermissionRequest setAlwaysShowTips(boolean tips) {
        this.alwaysShowTips = tips;
        return this;
    }

    protected PermissionCallback getCallback() {
        return callback;
    }
}
