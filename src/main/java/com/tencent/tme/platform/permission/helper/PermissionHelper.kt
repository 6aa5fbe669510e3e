/*
 * Offers two small helpers: one passes the status query to the context's permission module, and
 * the other returns the app's display label.
 */
package com.tencent.tme.platform.permission.helper

import android.content.Context

object PermissionHelper {
    fun getPermissionStatus(context: Context) = PermissionModules.getPermissionModule(context).getStatus(context)
    fun getAppLabel(context: Context): CharSequence {
        val appLabel: CharSequence
        val appLabelRes: Int = context.applicationInfo.labelRes
        // A labelRes of 0 means the manifest gives no label resource, so the plain
        // nonLocalizedLabel is returned instead of a looked-up string.
        appLabel = if (appLabelRes == 0) {
            context.applicationInfo.nonLocalizedLabel
        } else {
            context.resources.getString(appLabelRes)
        }
        return appLabel
    }
}
