/*
 * Gives the permission code access to the host config and the app's display name.
 */
package com.tencent.tme.platform.permission.util

import android.content.Context
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.tme.platform.permission.contracts.IPermissionManagerConfig

/**
 * Looks the config up through the modular context on every access rather than caching it.
 */
val Context.config: IPermissionManagerConfig
    get() = modularContext().getConfig(IPermissionManagerConfig::class.java)

object InnerUtil {
    fun getAccentColor(context: Context): Int {
        return context.config.getAccentColor(context)
    }

    fun getAppName(context: Context): CharSequence {
        val labelId = context.applicationInfo.labelRes

        // A labelRes of 0 means the label is not a resource, so the raw nonLocalizedLabel is used
        // instead.
        return if (labelId == 0) {
            context.applicationInfo.nonLocalizedLabel
        } else {
            context.resources.getString(labelId)
        }
    }
}
