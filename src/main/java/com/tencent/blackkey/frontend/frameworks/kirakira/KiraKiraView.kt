package com.tencent.blackkey.frontend.frameworks.kirakira

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * The snapshot of the page before a theme change, laid over the recreated page: it draws the
 * top [drawHeight] pixels of the snapshot, so shrinking it uncovers the new theme from the bottom.
 */
class KiraKiraView(context: Context, private val bitmap: Bitmap) : View(context) {

    var drawHeight: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private val src = Rect()

    override fun onDraw(canvas: Canvas) {
        if (bitmap.isRecycled || drawHeight <= 0) return
        src.set(0, 0, bitmap.width, drawHeight.coerceAtMost(bitmap.height))
        canvas.drawBitmap(bitmap, src, src, null)
    }
}

/** Takes the overlay away, and frees the snapshot, when the uncovering ends. */
class OverlayAnimatorListener(
    private val view: KiraKiraView,
    private val parent: ViewGroup,
    private val bitmap: Bitmap
) : AnimatorListenerAdapter() {

    var ended = false
        private set

    override fun onAnimationEnd(animation: Animator) {
        ended = true
        parent.removeView(view)
        bitmap.recycle()
    }
}

/** Moves the overlay's edge with the animated height, until [listener] says the animation ended. */
class ThemeAnimatorUpdateListener(
    private val view: KiraKiraView,
    private val listener: OverlayAnimatorListener
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (listener.ended) return
        view.drawHeight = animation.animatedValue as Int
    }
}
