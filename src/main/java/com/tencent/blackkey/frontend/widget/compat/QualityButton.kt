/*
 * Builds a button whose colors follow its selected flag: when selected, it has the theme accent
 * background and black text; otherwise, it has the title text color background and inverse primary
 * text. The colors are resolved from the theme once, during construction, and a 2dp radius is
 * passed to BindingAdapters.setRoundCorner.
 */
package com.tencent.blackkey.frontend.widget.compat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.frontend.utils.ThemeUtils
import kotlin.jvm.JvmOverloads

class QualityButton @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attributeSet, defStyleAttr) {

    private val background = StateListDrawable()

    init {
        background.addState(intArrayOf(android.R.attr.state_selected), ColorDrawable(ThemeUtils.resolveColor(R.attr.colorAccent, context)))
        // The empty state set matches every state, so it has to come after the selected entry,
        // because StateListDrawable uses the first entry that matches.
        background.addState(intArrayOf(), ColorDrawable(ThemeUtils.resolveColor(R.attr.titleTextColor, context)))
        BindingAdapters.setRoundCorner(this, DisplayUtils.dpToPx(2f))
        setBackground(background)
        setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(
                        ThemeUtils.resolveColor(R.attr.black, context),
                        ThemeUtils.resolveColor(android.R.attr.textColorPrimaryInverse, context)
                )
        ))
    }
}
