/*
 * Toolbar that moves its first child to the horizontal center after each layout pass.
 */
package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import com.tencent.blackkey.R

class CenteredToolbar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // It needs at least one child. For example, a width of 400 and a child width of 100 give x
        // = 150.
        getChildAt(0).x = ((width - getChildAt(0).width) / 2).toFloat()
    }
}
