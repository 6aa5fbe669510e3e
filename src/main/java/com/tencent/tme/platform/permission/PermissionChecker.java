package com.tencent.tme.platform.permission;

import android.content.Intent;

import io.reactivex.Single;

public interface PermissionChecker {
  /**
   * Runs one check per intent; the Boolean comes back wrapped in a Single.
   */
  Single<Boolean> requestByIntent(Intent intent);
}
