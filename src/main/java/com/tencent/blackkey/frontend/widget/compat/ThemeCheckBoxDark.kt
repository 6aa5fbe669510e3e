/*
 * Tints the checkbox button from the theme, using the accent color when checked and
 * subtitleTextColor_d otherwise; both are resolved once, during construction.
 */
package com.tencent.blackkey.frontend.widget.compat

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.utils.ThemeUtils
import kotlin.jvm.JvmOverloads

class ThemeCheckBoxDark @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = android.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attributeSet, defStyleAttr) {

    init {
        // The checked entry comes before the empty set, which matches any state, so a checked box
        // gets the accent color.
        buttonTintList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(
                        ThemeUtils.resolveColor(R.attr.colorAccent, context),
                        ThemeUtils.resolveColor(R.color.subtitleTextColor_d, context)
                )
        )
    }
}
