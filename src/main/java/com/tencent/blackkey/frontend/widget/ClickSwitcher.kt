package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewSwitcher

/**
 * A ViewSwitcher that shows its next child on each click (the root of the swipe container's
 * delete cell).
 */
class ClickSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewSwitcher(context, attrs) {
    init {
        setOnClickListener { showNext() }
    }
}
