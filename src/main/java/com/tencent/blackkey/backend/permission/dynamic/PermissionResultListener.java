/*
 * Receives a request's outcome: a grant, or a denial with a PermissionHelper reason code and grant
 * results.
 */
package com.tencent.blackkey.backend.permission.dynamic;

import androidx.annotation.NonNull;

public interface PermissionResultListener {
    void onPermissionGranted();

    void onPermissionDeny(int reason, @NonNull String[] permissions,
                          @NonNull int[] grantResults);
}
