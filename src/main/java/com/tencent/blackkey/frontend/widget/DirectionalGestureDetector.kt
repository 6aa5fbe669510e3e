package com.tencent.blackkey.frontend.widget

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Tells which way a touch gesture goes: none until the finger has moved beyond the touch slop,
 * then horizontal or vertical by the larger movement, kept until the next touch down.
 */
class DirectionalGestureDetector {

    var direction: Int = NONE
        private set

    private var downX = 0f
    private var downY = 0f

    fun onTouchEvent(view: View, event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                direction = NONE
            }
            MotionEvent.ACTION_MOVE -> if (direction == NONE) {
                val dx = Math.abs(event.x - downX)
                val dy = Math.abs(event.y - downY)
                if (Math.max(dx, dy) > ViewConfiguration.get(view.context).scaledTouchSlop) {
                    direction = if (dx > dy) HORIZONTAL else VERTICAL
                }
            }
        }
    }

    fun handleEvent(view: View, event: MotionEvent) = onTouchEvent(view, event)

    fun handleTouchEvent(view: View, event: MotionEvent) = onTouchEvent(view, event)

    companion object {
        const val NONE = 0
        const val HORIZONTAL = 1
        const val VERTICAL = 2

        @JvmStatic
        fun directionNone() = NONE

        @JvmStatic
        fun directionHorizontal() = HORIZONTAL

        @JvmStatic
        fun horizontalDirection() = HORIZONTAL

        @JvmStatic
        fun verticalDirection() = VERTICAL
    }
}
