/*
 * Checks whether an intent can be started. canResolve only asks whether any default activity
 * matches, while canLaunchWithoutPermission further requires a match that is exported and declares
 * no required permission.
 */
package com.tencent.tme.platform.permission.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

object IntentUtil {
    fun canLaunchWithoutPermission(context: Context, intent: Intent): Boolean {
        val availableActivities =
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

        for (activity in availableActivities) {
            // A missing activityInfo or permission counts as empty. For example, "" gives true and
            // any named permission gives false.
            val hasEmptyPermission = activity.activityInfo?.permission?.isEmpty()?.let { isEmpty -> isEmpty } ?: true
            if (activity.activityInfo != null && activity.activityInfo.exported && hasEmptyPermission) {
                return true
            }
        }

        return false
    }

    fun canResolve(context: Context, intent: Intent): Boolean {
        return context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
    }

}
