/*
 * Scales a color's alpha channel by a factor, rounding, while keeping its RGB.
 */
package com.tencent.blackkey.frontend.utils

import android.graphics.Color
import kotlin.math.roundToInt

fun Int.alpha(factor: Float): Int {
    return Color.argb(
        (Color.alpha(this) * factor).roundToInt(),
        Color.red(this),
        Color.green(this),
        Color.blue(this))
}
