package com.tencent.blackkey.frontend.widget

import android.view.MotionEvent
import android.view.View

/**
 * How far a touch gesture has moved sideways since its touch down, in pixels.
 */
class DistanceGestureDetector {

    private var downX = 0f
    private var lastX = 0f

    fun onTouchEvent(view: View, event: MotionEvent) {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = event.x
        }
        lastX = event.x
    }

    fun handleEvent(view: View, event: MotionEvent) = onTouchEvent(view, event)

    fun handleTouchEvent(view: View, event: MotionEvent) = onTouchEvent(view, event)

    fun distanceX(): Float = lastX - downX

    fun horizontalDistance(): Float = distanceX()
}
