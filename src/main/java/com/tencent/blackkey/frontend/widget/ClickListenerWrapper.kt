package com.tencent.blackkey.frontend.widget

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Finds taps in a view's touches for a touch listener that takes every event itself: a press
 * released soon, near where it began, reaches [listener] as a click.
 */
class ClickListenerWrapper(private val listener: View.OnClickListener) {

    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    private var moved = false

    fun onTouch(view: View, event: MotionEvent) {
        val slop = ViewConfiguration.get(view.context).scaledTouchSlop
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                downTime = event.eventTime
                moved = false
            }
            MotionEvent.ACTION_MOVE ->
                if (Math.abs(event.x - downX) > slop || Math.abs(event.y - downY) > slop) moved = true
            MotionEvent.ACTION_UP ->
                if (!moved && event.eventTime - downTime < ViewConfiguration.getLongPressTimeout()) {
                    listener.onClick(view)
                }
        }
    }
}
