package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A FrameLayout that shows each touch on it to the gesture listener set, before its children get
 * it; a gesture the listener takes (a tap that it handles) is not passed on.
 */
class GestureAwareFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var detector: GestureDetector? = null

    fun setGestureListener(listener: GestureDetector.SimpleOnGestureListener?) {
        detector = listener?.let { GestureDetector(context, it) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (detector?.onTouchEvent(ev) == true) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }
}
