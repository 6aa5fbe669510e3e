/*
 * Describes one permission: how to check it, request it, optionally confirm it and build a guide
 * view for it. It is Serializable, so an instance can be stored in a Bundle.
 */
package com.tencent.tme.platform.permission

import android.app.Activity
import android.content.Context
import android.view.View

import io.reactivex.Single

import java.io.Serializable

interface IPermission : Serializable {
    fun granted(context: Context): Boolean

    fun request(activity: Activity, requester: Requester): Single<Boolean>

    /**
     * A null default means this permission has no confirm step.
     */
    fun confirm(context: Context): Single<Boolean>? = null

    fun createGuide(context: Context, onDismiss: () -> Unit): View?

    val name: String

    val requireApi: Int

    fun onPermissionForbidden(activity: Activity, e: PermissionForbiddenException) = Unit
}
