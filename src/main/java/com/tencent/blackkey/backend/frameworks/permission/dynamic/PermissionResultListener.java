/*
 * Callback for a permission request: one call on success, or a denial call with the request code,
 * permissions and results.
 */
package com.tencent.blackkey.backend.frameworks.permission.dynamic;

import androidx.annotation.NonNull;

public interface PermissionResultListener {
    /**
     * 获取权限成功
     */
    void onPermissionGranted();

    /**
     * 拒绝授权
     */
    void onPermissionDeny(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
