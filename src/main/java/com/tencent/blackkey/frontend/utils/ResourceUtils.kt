package com.tencent.blackkey.frontend.utils

import android.content.Context
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

/**
 * Resources by id, from the given context or, when it is null, from the app's.
 */
object ResourceUtils {
    private fun Context?.orApp(): Context = this ?: BaseContext.get()

    @JvmStatic
    fun getString(@StringRes id: Int, context: Context?): String = context.orApp().getString(id)

    /** The string [id] with [args] put in its format. */
    @JvmStatic
    fun getString(@StringRes id: Int, context: Context?, vararg args: Any?): String = context.orApp().getString(id, *args)

    @JvmStatic
    fun getText(@StringRes id: Int, context: Context?): CharSequence = context.orApp().getText(id)

    @JvmStatic
    fun getDimensionPixelSize(@DimenRes id: Int, context: Context?): Int = context.orApp().resources.getDimensionPixelSize(id)
}
