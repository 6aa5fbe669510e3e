/*
 * A ConstraintLayout that turns horizontal drags near its bottom edge into seek-bar style progress
 * changes reported through seekListener. onInterceptTouchEvent feeds each event to the direction
 * and distance detectors and claims the gesture once a horizontal drag is seen in the bottom
 * strip. After that, onTouchEvent maps the horizontal distance onto 0..max relative to the
 * progress at touch-down. It reports start, changed and stop in that order, using
 * horizontalDragging, startProgress, seekProgress and shouldNotifyTrackStart as shared state.
 */
package com.tencent.blackkey.frontend.usecases.media.newjukebox.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.frontend.widget.DirectionalGestureDetector
import com.tencent.blackkey.frontend.widget.DistanceGestureDetector

class NewJukeboxConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazily created by findCachedView and emptied by clearViewCache.
     */
    private var viewCache: HashMap<Int, View>? = null

    var bottomHeight: Int = 0
    var seekListener: NewJukeboxConstraintLayout.OnSeekBarChangeListener? = null

    private var horizontalDragging = false
    var progress = 0
    var max = 0
    private var startProgress = 0
    private var seekProgress = 0

    private val dis = DistanceGestureDetector()
    private val dir = DirectionalGestureDetector()

    private val topAreaHeight = DisplayUtils.dpToPx(20f)

    var seekEnabled = true
    private var shouldNotifyTrackStart = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!seekEnabled) {
            return super.onInterceptTouchEvent(event)
        }

        // Any event within the top 20dp is intercepted, so children under that strip never get its
        // touches.
        if (event.y <= topAreaHeight) {
            return true
        }
        dir.handleEvent(this, event)
        dis.handleEvent(this, event)
        // Snapshot at touch-down so drag deltas are applied to the progress the gesture started
        // from, and the start callback is re-armed for this gesture.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            shouldNotifyTrackStart = true
            startProgress = progress
        }
        // 只有在底部才有拖拽效果
        if (height - event.y < bottomHeight) {
            if (dir.direction == DirectionalGestureDetector.horizontalDirection()) {
                horizontalDragging = true
                requestDisallowInterceptTouchEvent(true)
                return true
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (seekEnabled && horizontalDragging) {
            if (event.y <= topAreaHeight) {
                return true
            }
            dis.handleEvent(this, event)
            if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                // For example, with width 1000, max 300 and a 250px drag, delta is 75; starting
                // from 100 gives 175, clamped to 0..max on the next line.
                val delta = (dis.horizontalDistance() / width * max).toInt()
                seekProgress = Math.min(Math.max(0, startProgress + delta), max)
                // Fires once per drag, just before the first onProgressChanged.
                if (shouldNotifyTrackStart) {
                    shouldNotifyTrackStart = false
                    seekListener?.onStartTrackingTouch(this)
                }
                seekListener?.onProgressChanged(this, seekProgress, true)
            } else if (event.actionMasked == MotionEvent.ACTION_CANCEL || event.actionMasked == MotionEvent.ACTION_UP) {
                horizontalDragging = false
                requestDisallowInterceptTouchEvent(false)
                // Progress is committed only if at least one move was reported, so a tap with no
                // move leaves progress unchanged.
                if (!shouldNotifyTrackStart) {
                    progress = seekProgress
                    seekListener?.onStopTrackingTouch(this)
                }
                seekProgress = 0
            } else {
                super.onTouchEvent(event)
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

    private fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // Only views that were found are stored, so a missing id is looked up again on each call.
        return viewCache!![viewId] ?: findViewById<View>(viewId)?.also { viewCache!![viewId] = it }
    }

    interface OnSeekBarChangeListener {
        fun onProgressChanged(seekBar: NewJukeboxConstraintLayout, progress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: NewJukeboxConstraintLayout)
        fun onStopTrackingTouch(seekBar: NewJukeboxConstraintLayout)
    }
}
