package com.tencent.tme.platform.permission.helper

import android.content.Context
import com.tencent.tme.platform.permission.module.PermissionGuideProvider

/** PermissionModules.getPermissionModule in the extension form that the permission items call. */
fun Context.getPermissionModule(): PermissionGuideProvider = PermissionModules.getPermissionModule(this)
