package com.tencent.blackkey.frontend.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Colours and drawables of the current theme, looked up by attribute. A colour resource id given
 * instead of an attribute is read as that colour.
 */
object ThemeUtils {

    @JvmStatic
    fun resolveColor(attrOrColor: Int, context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attrOrColor, value, true)) {
            if (value.resourceId != 0 && value.type !in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                ContextCompat.getColor(context, value.resourceId)
            } else {
                value.data
            }
        } else {
            ContextCompat.getColor(context, attrOrColor)
        }
    }

    @JvmStatic
    fun getAttrColor(attr: Int, context: Context): Int = resolveColor(attr, context)

    @JvmStatic
    fun getColorByAttr(attr: Int, context: Context): Int = resolveColor(attr, context)

    /** The resource the attribute points at, 0 when the theme has none. */
    @JvmStatic
    fun resolveResourceId(attr: Int, context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else 0
    }

    @JvmStatic
    fun getThemeDrawable(attr: Int, context: Context): Drawable? =
        resolveResourceId(attr, context).takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) }
}
