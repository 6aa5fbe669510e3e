package com.tencent.tme.platform.permission;

import android.content.Intent;

import i.b.z;

public interface PermissionChecker {
  /**
   * Runs one check per intent; the Boolean comes back wrapped in z.
   */
  z<Boolean> check(Intent intent);
}
