/*
 * Reserves vertical space at the top of a layout equal to the system window top inset, as a
 * zero-width view.
 */
package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.blackkey.frontend.utils.NotchUtils

/**
 * 用于占据刘海的矩形区域
 */
class TopSystemWindowPlaceHolder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : View(context, attrs, defStyleAttr, defStyleRes) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val systemWindowTopInset = NotchUtils.getSystemWindowTopInset(context)
        // Both measure specs are ignored, so parents cannot stretch or shrink it.
        setMeasuredDimension(0, systemWindowTopInset)
    }
}
