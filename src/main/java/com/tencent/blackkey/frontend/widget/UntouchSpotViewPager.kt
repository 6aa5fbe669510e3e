package com.tencent.blackkey.frontend.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.tencent.blackkey.R

class UntouchSpotViewPager : ViewPager {
    private val directionalGestureDetector = DirectionalGestureDetector()
    private var untouchDirection: Int = 0

    var unTouchBottomHeight: Int = 0
    var isPagingEnabled = false

    constructor(context: Context) : this(context, null)
    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.UntouchSpotViewPager, 0, 0)
        try {
            unTouchBottomHeight = a.getDimensionPixelOffset(R.styleable.UntouchSpotViewPager_unTouchBottomHeight, 0)
            // 1 maps to vertical and 2 to horizontal; any other value throws during inflation. The
            // default is 1.
            untouchDirection = when (val direction = a.getResourceId(R.styleable.UntouchSpotViewPager_unscroll_direction, 1)) {
                1 -> DirectionalGestureDetector.verticalDirection()
                2 -> DirectionalGestureDetector.horizontalDirection()
                else -> throw IllegalArgumentException("unsupported unscroll_direction: $direction")
            }
        } finally {
            a.recycle()
        }
    }

    /**
     * While paging is disabled nothing is intercepted, so children receive every touch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = when {
        !isPagingEnabled -> false
        else -> {
            // Every event goes to the detector before the check, so the gesture's direction is
            // known by the first move.
            directionalGestureDetector.onTouchEvent(this, ev)
            // Moves in the untouched direction near the bottom edge are left to the children
            if (directionalGestureDetector.direction == untouchDirection &&
                    ev.actionMasked == MotionEvent.ACTION_MOVE && (height - ev.y < unTouchBottomHeight)) {
                false
            } else super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * While disabled, this returns false so touches are not consumed.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean = isPagingEnabled && super.onTouchEvent(ev)
}
