/*
 * Overrides the two color properties of BottomOperationLayout: the background comes from a color
 * resource and the cell icon tint from a theme attribute.
 */
package com.tencent.blackkey.frontend.widget.recyclerview.edit

import android.content.Context
import android.util.AttributeSet
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.utils.ThemeUtils

class PlayListBottomOperationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BottomOperationLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Resolved once against the constructing context's theme, whereas backgroundColor is looked up
     * again on every read.
     */
    private val cellIconTint = ThemeUtils.resolveColor(R.attr.white, context)

    override val backgroundColor: Int
        get() = resources.getColor(R.color.colorPrimary_d)

    override val cellIconColor
        get() = cellIconTint
}
