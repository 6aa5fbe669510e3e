/*
 * Finds the modular context reachable from the given context and returns its manager for the
 * permission guide provider interface.
 */
package com.tencent.tme.platform.permission.helper;

import android.content.Context;

import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.tme.platform.permission.module.PermissionGuideProvider;

public final class PermissionModules {

    public final static PermissionGuideProvider getPermissionModule(Context context) {
        return ModularContextKt.findModularContext(context).getManager(PermissionGuideProvider.class);
    }
}
