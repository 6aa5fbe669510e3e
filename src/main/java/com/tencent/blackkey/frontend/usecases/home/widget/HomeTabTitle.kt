/*
 * Slides and cross-fades two factory-built TextViews (indices 0 and 1) as an offset goes from 0 to
 * 1. setAdapter rebuilds both views, then applies any offset stored while no factory existed, or 0
 * if none was stored.
 */
package com.tencent.blackkey.frontend.usecases.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.blackkey.frontend.utils.DisplayUtils

class HomeTabTitle : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, style: Int) : super(context, attrs, style)

    private var factory: ((Int) -> TextView)? = null
    private var view0: View? = null
    private var view1: View? = null
    private var gap: Float = DisplayUtils.dpToPx(4f)
    /**
     * A value of -1 means no offset is pending, and setAdapter then falls back to 0.
     */
    private var mOffset: Float = -1f

    fun setOffset(offset: Float) {
        // Views not created yet: remember the offset until an adapter is set
        if (!ensureViews()) {
            mOffset = offset
            return
        }

        mOffset = -1f

        val view0 = view0!!
        val view1 = view1!!

        // Squaring makes view1 fade in slowly: offset 0.5 gives view1 alpha 0.25 and view0 alpha
        // 0.75.
        view1.alpha = offset * offset
        view0.alpha = 1 - view1.alpha

        // The slide distance is view0's right edge plus the gap, so at offset 1 view0 has moved
        // left by it and view1 sits at its laid-out place.
        val width = view0.left + view0.width + gap

        view0.translationX = -offset * width
        view1.translationX = (1 - offset) * width
    }

    fun setAdapter(factory: (Int) -> TextView) {
        this.factory = factory
        // Clearing both views makes ensureViews build fresh ones from the new factory.
        view0 = null
        view1 = null

        removeAllViews()

        ensureViews()

        val offset = mOffset
        if (offset >= 0) {
            setOffset(offset)
        } else {
            setOffset(0f)
        }
    }

    private fun ensureViews(): Boolean {
        val it = factory ?: return false
        if (view0 == null) {
            view0 = it.invoke(0)
            addView(view0)
        }

        if (view1 == null) {
            view1 = it.invoke(1)
            addView(view1)
        }

        return true
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun doNothing() {

    }
}
