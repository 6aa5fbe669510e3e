package com.tencent.blackkey.backend.frameworks.permission.dynamic;

import androidx.annotation.af;

/**
 * Receives the outcome of a dynamic permission request, granted or denied.
 */
public interface PermissionResultListener {
    /**
     * 获取权限成功
     */
    void onPermissionGranted();

    /**
     * 拒绝授权
     */
    void onPermissionDeny(int requestCode, @af String[] permissions, @af int[] grantResults);
}
