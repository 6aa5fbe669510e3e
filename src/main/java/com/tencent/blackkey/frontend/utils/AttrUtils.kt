/*
 * Extension helpers that turn theme attribute ids or resource ids into floats, colors, dimensions,
 * animations, resource ids and strings for a given Context.
 */
package com.tencent.blackkey.frontend.utils

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.TypedValue
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.StyleableRes

/**
 * Follows references through the current theme and accepts only a float value; any other type, or
 * an unresolved attribute, throws NotFoundException with the id and type in hex.
 */
fun getFloat(context: Context, id: Int): Float {
    val value = TypedValue()
    if (context.theme.resolveAttribute(id, value, true) && value.type == TypedValue.TYPE_FLOAT) {
        return value.float
    } else throw Resources.NotFoundException(
        "Resource ID #0x" + Integer.toHexString(id) +
                " type #0x" + Integer.toHexString(value.type) + " is not valid"
    )
}

fun Int.resolveAnimation(context: Context): Animation {
    return AnimationUtils.loadAnimation(context, this)
}

fun Int.resolveColor(context: Context): Int {
    val value = TypedValue()
    // When the theme cannot resolve the attribute, it is read through obtainStyledAttributes as a
    // resource id, giving -1 if absent; the array is recycled even if reading throws.
    return if (context.theme.resolveAttribute(this, value, true)) {
        value.data
    } else {
        var array: TypedArray? = null
        try {
            array = context.obtainStyledAttributes(intArrayOf(this))
            array.getResourceId(0, -1)
        } finally {
            array?.recycle()
        }
    }
}

/**
 * getDimensionPixelOffset truncates the dimension to whole pixels.
 */
fun Int.resolveDimension(context: Context): Int {
    return context.resources.getDimensionPixelOffset(this)
}

fun Int.resolveDimensionAttr(context: Context): Int {
    val value = TypedValue()
    // References are followed, so data holds the final complex dimension. It is converted to
    // whole pixels for the current display.
    return if (context.theme.resolveAttribute(this, value, true)) {
        TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
    } else {
        throw Resources.NotFoundException("dimension attr not found: $this")
    }
}

fun Int.resolveFloat(context: Context): Float {
    return getFloat(context, this)
}

fun Int.resolveResource(context: Context, notFound: Int = -1): Int {
    val value = TypedValue()
    // References are not followed here, so for an attribute that points at a resource, data is
    // that resource's id rather than its value.
    return if (context.theme.resolveAttribute(this, value, false)) {
        value.data
    } else {
        var array: TypedArray? = null
        try {
            array = context.obtainStyledAttributes(intArrayOf(this))
            array.getResourceId(0, notFound)
        } finally {
            array?.recycle()
        }
    }
}

/**
 * getColor throws UnsupportedOperationException for values it cannot turn into a color; the raw
 * data is then returned, or fallback when the index holds no value.
 */
fun TypedArray.resolveColor(@StyleableRes styleableRes: Int, fallback: Int): Int {
    return try {
        getColor(styleableRes, fallback)
    } catch (ex: UnsupportedOperationException) {
        val value = TypedValue()
        if (getValue(styleableRes, value)) {
            value.data
        } else {
            fallback
        }
    }
}

fun Int.resolveString(context: Context, vararg args: Any?): String {
    return context.resources.getString(this, *args)
}
