package com.tencent.blackkey.keyboard

import android.content.Context
import com.tencent.blackkey.frontend.utils.DisplayUtils
import kotlin.math.roundToInt

/**
 * Dp to pixel sizes, rounded to whole pixels, for the views that the main screen and the mini bar
 * lay out in code; the density is the display's that [DisplayUtils] holds.
 */
object DensityUtils {
    @JvmStatic
    fun init(context: Context) = DisplayUtils.init(context)

    @JvmStatic
    fun dp2px(dp: Int): Int = DisplayUtils.dpToPx(dp.toFloat()).roundToInt()

    @JvmStatic
    fun dp(dp: Int): Int = dp2px(dp)

    @JvmStatic
    fun dpToPx(dp: Int): Int = dp2px(dp)
}
