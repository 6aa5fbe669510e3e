/*
 * Defines the host-supplied settings for the permission flow. They cover the accent colour read
 * through InnerUtil, an optional guide view per permission, and a confirmation prompt and a
 * forbidden notice that each resolve to a Boolean. They also give a hook to style the guide
 * activity.
 */
package com.tencent.tme.platform.permission.contracts

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.tme.platform.permission.DefaultPermissionConfig
import com.tencent.tme.platform.permission.IPermission
import com.tencent.tme.platform.permission.PermissionForbiddenException
import io.reactivex.Single

/**
 * DefaultPermissionConfig is named as the implementation to use when the host supplies none.
 */
@Import(
    defaultImpl = DefaultPermissionConfig::class
)
interface IPermissionManagerConfig {
    fun getAccentColor(context: Context): Int
    /**
     * A null return means no guide view is shown for this permission.
     */
    fun createGuide(context: Context, permission: IPermission, onDismiss: () -> Unit): View?
    fun showConfirm(context: Context, permission: IPermission): Single<Boolean>
    fun notifyPermissionForbidden(activity: Activity, exception: PermissionForbiddenException, message: CharSequence): Single<Boolean>
    fun configPermissionGuideActivity(activity: AppCompatActivity)
}
