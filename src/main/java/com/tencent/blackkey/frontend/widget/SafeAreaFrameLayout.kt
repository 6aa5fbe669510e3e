/*
 * A FrameLayout that keeps its content clear of the system bars. At construction it adds the
 * status bar height to its top padding and the navigation bar height to its bottom padding. Either
 * inset can be turned off through XML attributes, and both default to on.
 */
package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.blackkey.R
import com.tencent.blackkey.event.host.WindowInsetsMonitor

class SafeAreaFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val applyTopInset: Boolean
    private val applyBottomInset: Boolean

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.safe_area_frame_layout)
        applyTopInset = array.getBoolean(R.styleable.safe_area_frame_layout_applyTopInset, true)
        applyBottomInset = array.getBoolean(R.styleable.safe_area_frame_layout_applyBottomInset, true)
        val topInset = if (applyTopInset) WindowInsetsMonitor.statusBarHeight else 0
        val bottomInset = if (applyBottomInset) WindowInsetsMonitor.navigationBarHeight else 0
        array.recycle()
        // Insets are added to the padding already set, for example paddingTop 8 plus a status bar
        // of 24 gives 32. They are read only once here, so later changes to the bar heights are
        // not applied.
        setPadding(paddingLeft, paddingTop + topInset, paddingRight, paddingBottom + bottomInset)
    }
}
