/*
 * Receives a permission request's outcome: granted, or denied with a source.
 */
package com.tencent.blackkey.permission;

public interface PermissionCallback {
    void onGranted();

    void onDenied(int source, String[] permissions, int[] grantResults); // source: 1为系统授权结果，2为提示弹窗拒绝
}
