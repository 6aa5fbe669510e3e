/*
 * Scales a packed ARGB color's alpha by factor and keeps its RGB channels.
 */
package com.tencent.blackkey.utils

import android.graphics.Color

fun Int.alpha(factor: Float): Int {
    // For example, alpha 255 with factor 0.5 gives 127.5, which rounds to 128.
    return Color.argb(Math.round(Color.alpha(this) * factor), Color.red(this), Color.green(this), Color.blue(this))
}
