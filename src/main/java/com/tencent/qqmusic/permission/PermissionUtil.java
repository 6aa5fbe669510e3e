/*
 * Checks whether the app context holds every permission in a given set.
 */
package com.tencent.qqmusic.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.qqmusic.base.context.AppContext;

/**
 * 权限工具类，提供检查权限的方法
 *
 */
public class PermissionUtil {
    /**
     * 权限检查
     *
     * @param permissions 需要检查的权限列表
     * @return 只有列表里的权限都被检查通过后，才会返回true
     */
    public static boolean hasPermissions(String... permissions) {
        Context c = AppContext.getContext();
        // Without a context nothing can be checked, so the answer is false even for an empty list.
        if (c == null) {
            return false;
        }
        // A null or empty list passes once a context exists.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        for (String p : permissions) {
            // checkCallingOrSelfPermission also counts a grant held by the current IPC caller; the
            // first denial returns false.
            if (c.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
