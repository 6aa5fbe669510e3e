package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that takes part in nested scrolling only while it is touched: a fling that goes
 * on after the finger is up (a non-touch nested scroll) does not move the parents.
 */
class NoNonTouchNestedRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return type != ViewCompat.TYPE_NON_TOUCH && super.startNestedScroll(axes, type)
    }
}
