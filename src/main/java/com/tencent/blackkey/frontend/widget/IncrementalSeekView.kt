/*
 * Turns horizontal drags into a progress value in 0..max that moves relative to where the touch
 * began, not to the touched point. Each event goes to a directional and a distance detector first.
 * Once the direction reads horizontal, the view claims the gesture from its parent. Moves report a
 * tentative value to the listener, but progress itself changes only when the drag ends. A touch
 * that never picks a direction ends as a click.
 */
package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class IncrementalSeekView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    interface OnSeekBarChangeListener {
        fun onProgressChanged(seekBar: IncrementalSeekView, progress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: IncrementalSeekView)
        fun onStopTrackingTouch(seekBar: IncrementalSeekView)
    }

    private var seekProgress = 0
    var progress = 0

    /**
     * Progress captured at ACTION_DOWN. Every move offsets from it, so dragging back to the start
     * point gives the same value again.
     */
    private var startProgress = 0
    var max: Int = 0

    private var horizontalDragging = false

    private val distanceDetector = DistanceGestureDetector()
    private val directionalDetector = DirectionalGestureDetector()
    private var shouldNotifyTrackStart: Boolean = true
    var seekListener: OnSeekBarChangeListener? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        directionalDetector.onTouchEvent(this, event)
        distanceDetector.onTouchEvent(this, event)

        if (directionalDetector.direction == DirectionalGestureDetector.directionHorizontal()) {
            horizontalDragging = true
            parent.requestDisallowInterceptTouchEvent(true)
        }

        when {
            event.actionMasked == MotionEvent.ACTION_DOWN -> {
                shouldNotifyTrackStart = true
                startProgress = progress
            }
            event.actionMasked == MotionEvent.ACTION_MOVE && horizontalDragging -> {
                // Start value plus the dragged distance relative to the width, scaled by max, then
                // clamped: with start 90 and max 100, a computed 130 becomes 100.
                seekProgress = startProgress + (distanceDetector.distanceX() / width * max).toInt()
                seekProgress = Math.max(0, seekProgress)
                seekProgress = Math.min(seekProgress, max)
                if (shouldNotifyTrackStart) {
                    shouldNotifyTrackStart = false
                    seekListener?.onStartTrackingTouch(this)
                }
                seekListener?.onProgressChanged(this, seekProgress, true)
            }
            event.actionMasked == MotionEvent.ACTION_CANCEL || event.actionMasked == MotionEvent.ACTION_UP -> {
                // only a finished drag moves the progress; a plain tap keeps it
                if (horizontalDragging) {
                    this.progress = seekProgress
                }
                seekProgress = 0
                if (horizontalDragging) {
                    horizontalDragging = false
                    seekListener?.onStopTrackingTouch(this)
                } else if (directionalDetector.direction == DirectionalGestureDetector.directionNone()) {
                    performClick()
                }
                // Undoes the claim made when the drag turned horizontal, so the parent may
                // intercept touches again.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true
    }
}
