/*
 * Describes one permission the app can ask for: its request code, a grant check, a request flow
 * returned as a Single, and a view that guides the user.
 */
package com.tencent.tme.platform.permission

import android.app.Activity
import android.content.Context
import android.view.View
import io.reactivex.Single
import java.io.Serializable

interface PermissionItem : Serializable {
    val requestCode: Int
    fun isGranted(context: Context): Boolean
    fun requestPermission(activity: Activity, checker: PermissionChecker): Single<Boolean>
    fun openSettings(activity: Activity, exception: PermissionException) {
    }

    /**
     * Returns null unless an implementation overrides it.
     */
    fun checkEnabled(context: Context): Single<Boolean>? = null

    fun createView(context: Context, onClick: () -> Unit): View
}
