/*
 * Reads formatted strings and theme attributes from a Context. getThemeResourceId first asks the
 * theme to resolve the attribute without following references and returns the raw data. If that
 * fails, it reads the attribute as a resource id from styled attributes, falling back to
 * defaultValue (−1 unless given).
 */
package com.tencent.blackkey.frontend.utils

import android.content.Context
import android.content.res.TypedArray
import android.util.TypedValue

object ResourceHelper {
    @JvmStatic
    fun getFormattedString(resId: Int, context: Context, vararg formatArgs: Any): String {
        return context.resources.getString(resId, *formatArgs)
    }

    @JvmStatic
    fun getThemeResourceId(attr: Int, context: Context, defaultValue: Int = -1): Int {
        val tmpTypedValue = TypedValue()
        return if (context.theme.resolveAttribute(attr, tmpTypedValue, false)) {
            tmpTypedValue.data
        } else {
            var arr: TypedArray? = null
            try {
                arr = context.obtainStyledAttributes(intArrayOf(attr))
                arr.getResourceId(0, defaultValue)
            } finally {
                // Recycling in finally releases the TypedArray even when reading throws, and arr
                // stays null if obtaining it threw.
                arr?.recycle()
            }
        }
    }
}
