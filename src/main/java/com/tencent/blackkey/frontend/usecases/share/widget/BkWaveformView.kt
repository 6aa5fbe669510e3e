/*
 * Draws a horizontally scrollable waveform of vertical strips, one per gain passed to
 * addFrameGain, and reports the scroll position to listeners. Touch events go to a direction
 * detector, a distance detector and a platform GestureDetector. A horizontal drag moves
 * mViewOffsetPixel relative to the value saved at touch down, while a fling hands off to an
 * OverScroller that a Choreographer callback polls each frame. Each move fires a listener event
 * with the offset divided by the total strip width, then invalidates so onDraw repaints.
 */
package com.tencent.blackkey.frontend.usecases.share.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Choreographer
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller

import com.tencent.blackkey.R
import com.tencent.blackkey.common.utils.Event
import com.tencent.blackkey.common.utils.choose
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.frontend.widget.DirectionalGestureDetector
import com.tencent.blackkey.frontend.widget.DistanceGestureDetector

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * 可横向滚动的波形视图，滚动进度通过 [listener] 回调。
 */
class BkWaveformView : View {

    /**
     * Largest gain seen so far; strip heights scale against it, so a louder new frame shrinks
     * earlier strips on the next draw.
     */
    private var mMaxGain = 0
    private var mDragging = false
    /**
     * Padding added to every strip's left edge and counted twice in mProgressWidth; it also marks
     * where the highlighted window starts in view coordinates.
     */
    var baseOffsetPixel = 0

    var windowWidth = 0

    /**
     * Strips plus the gaps between them; it is the denominator of every percent sent to listeners.
     */
    private var mTotalWidth = 0

    /**
     * Scrollable content width; the offset is clamped to this minus the view width.
     */
    private var mProgressWidth = 0

    private var mViewOffsetPixel = 0
    /**
     * Offset captured at touch down and touch up; drags apply the distance detector's total travel
     * to it.
     */
    private var mViewOffsetPixelBase = 0
    /**
     * Checked by the fling callback so completion is not reported while a finger is down.
     */
    private var mTouching = false

    interface Listener {

        fun onScrolling(timeUs: Long, percent: Float)
        fun onScrollStarted(timeUs: Long, percent: Float)
        fun onScrollCompleted(timeUs: Long, percent: Float)
    }

    /**
     * Every call here passes 0 for timeUs; percent is offset over mTotalWidth, so offset 150 with
     * width 600 gives 0.25.
     */
    val listener = Event<Listener>()

    private var mGapMultiplier = 1f
    private var mStripWidth = DisplayUtils.dpToPx(2f).toFloat()

    /**
     * Counts n strips as n widths plus n-1 gaps: with 2 px strips and multiplier 1, 10 px gives
     * (10 + 2) / (2 + 2) = 3.
     */
    fun getStripsOfWidth(pixel: Int): Float {
        val offsetWidthPixels = pixel
        val stripWidth = mStripWidth * mGapMultiplier
        return (offsetWidthPixels + stripWidth) / (mStripWidth + stripWidth)
    }

    fun addFrameGain(gain: Int, frameIndex: Int) {
        if (gain > mMaxGain) {
            mMaxGain = gain
        }
        mDrawSegment.add(Segment(frameIndex, gain))
        // Three 2 px strips with 2 px gaps give 3*2 + 2*2 = 10; the width uses the strip count
        // while each strip's position uses its frameIndex.
        mTotalWidth = Math.round((mDrawSegment.size * mStripWidth + (mDrawSegment.size - 1).toFloat() * mGapMultiplier * mStripWidth))
        mProgressWidth = baseOffsetPixel * 2 + mTotalWidth
        invalidate()
    }

    private var stripPaint = Paint().apply { color = Color.GRAY }
    private var stripSelectedPaint = Paint().apply { color = Color.WHITE }

    private var mDrawSegment = ArrayList<Segment>()
    private val stripRect = RectF()
    private var mOverScroller: OverScroller

    override fun onDraw(canvas: Canvas) {
        // Strips whose left edge lies left of the offset are skipped, and nothing is drawn when no
        // strip starts at or after it.
        val startIndex = getSegmentIndexAtPixelPosition(mViewOffsetPixel, true)
        if (startIndex < 0) {
            return
        }
        mDrawSegment
                .drop(startIndex)
                .forEach { drawOneSegment(canvas, it) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    private val dis = DistanceGestureDetector()
    private val dir = DirectionalGestureDetector()

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
            defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {

        mOverScroller = OverScroller(context)

        // Only onFling is overridden, so the detector consumes just the up event that ends a
        // fling; that event never reaches onTouchUp and the frame callback reports completion
        // instead.
        mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                fling(velocityX)
                mTouching = false
                Choreographer.getInstance().postFrameCallback(mFlingListener)
                return true
            }

        })

        // Index 1 holds the unselected colour and index 0 the selected one, each defaulting to the
        // paint's colour; the array is recycled even if reading throws.
        context.obtainStyledAttributes(attrs, R.styleable.BkWaveformView, defStyleAttr, 0).apply {
            val stripColor: Int
            val stripSelectedColor: Int
            try {
                stripColor = this.getColor(1, stripPaint.color)
                stripSelectedColor = this.getColor(0, stripSelectedPaint.color)
            } finally {
                recycle()
            }
            stripPaint.color = stripColor
            stripSelectedPaint.color = stripSelectedColor
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors see every event first so their direction and accumulated distance follow
        // the whole gesture.
        dir.handleTouchEvent(this, event)
        dis.handleTouchEvent(this, event)

        if (mGestureDetector.onTouchEvent(event)) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> return onTouchDown()
            MotionEvent.ACTION_MOVE -> return onTouchMove()
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> return onTouchUp()
        }

        return false
    }

    /**
     * Stops any fling and anchors later drags to the current offset; returning true keeps the
     * gesture coming to this view.
     */
    private fun onTouchDown(): Boolean {
        mTouching = true
        mDragging = false
        mOverScroller.forceFinished(true)
        mViewOffsetPixelBase = mViewOffsetPixel
        return true
    }

    private fun onTouchMove(): Boolean {
        if (!mDragging) {
            // Dragging begins only once the direction is horizontal, and onScrollStarted fires at
            // that moment.
            mDragging = dir.direction == DirectionalGestureDetector.HORIZONTAL
            if (mDragging) {
                listener.fire { onScrollStarted(0, mViewOffsetPixel.toFloat() / mTotalWidth) }
            }
        }

        if (mDragging || dir.direction == DirectionalGestureDetector.HORIZONTAL) {
            // Moving right lowers the offset to reveal earlier strips: base 300 with 100 px of
            // rightward travel gives 200.
            mViewOffsetPixel = mViewOffsetPixelBase - Math.round(dis.distanceX())
            if (mViewOffsetPixel < 0) {
                mViewOffsetPixel = 0;
            } else if (mViewOffsetPixel > mProgressWidth - width) {
                mViewOffsetPixel = mProgressWidth - width
            }
            listener.fire { onScrolling(0, mViewOffsetPixel.toFloat() / mTotalWidth) }
            invalidate()
            return true
        }
        return false
    }

    private fun onTouchUp(): Boolean {
        mTouching = false
        mViewOffsetPixelBase = mViewOffsetPixel
        listener.fire { onScrollCompleted(0, (mViewOffsetPixel.toFloat() / mTotalWidth)) }
        return true
    }

    private val mGestureDetector: GestureDetector

    private fun fling(velocityX: Float) {
        mOverScroller.forceFinished(true)
        // Velocity is negated as in drags, and the scroller shares the drag range with no vertical
        // motion.
        mOverScroller.fling(mViewOffsetPixel, 0, -velocityX.roundToInt(), 0, 0, mProgressWidth - width, 0, 0, 0, 0)
    }

    /**
     * 返回第一个左边缘不小于 [position] 的条的下标，没有则返回 -1。
     */
    private fun getSegmentIndexAtPixelPosition(position: Int, ignoreBaseOffset: Boolean): Int {
        return mDrawSegment.indexOfFirst { it.getLeft() >= position }
    }

    private inner class FlingFrameCallback : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // When the scroller has finished, including after onTouchDown forces it to stop, the
            // loop ends; completion is reported only with no finger down, since otherwise the
            // coming touch up reports it.
            if (!mOverScroller.computeScrollOffset()) {
                if (!mTouching) {
                    listener.fire { onScrollCompleted(0, (mViewOffsetPixel.toFloat() / mTotalWidth)) }
                }
                return
            }

            mViewOffsetPixel = mOverScroller.currX
            listener.fire { onScrolling(0, mViewOffsetPixel.toFloat() / mTotalWidth) }
            invalidate()
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    private val mFlingListener = FlingFrameCallback()

    private fun drawOneSegment(canvas: Canvas, segment: Segment) {
        val offsetLeft = segment.getLeft() - mViewOffsetPixel
        if (offsetLeft >= width) {
            return
        }
        // Halving the top centres the strip: view height 100 and strip height 40 give getTop 60
        // and a rect from 30 to 70.
        stripRect.set(offsetLeft, (segment.getTop() / 2), offsetLeft + mStripWidth, (segment.getTop() / 2) + segment.getHeight())
        val range = 0f..windowWidth.toFloat()
        // With base 50 and window 200, a strip at view x 240 measures 190, inside the range, so it
        // is selected.
        val selected = (stripRect.left - baseOffsetPixel) in range ||
                (stripRect.right - baseOffsetPixel) in range
        canvas.drawRect(stripRect, selected.choose(stripSelectedPaint, stripPaint))
    }

    /**
     * Being inner, it reads the view's current strip width, gap, padding, height and max gain at
     * draw time.
     */
    inner class Segment(private val stripIndex: Int, private val gain: Int) {

        fun getWidth(): Float {
            return mStripWidth
        }

        fun getLeft(): Float {
            // With 2 px strips, multiplier 1 and base 50, index 3 sits at 3 * 4 + 50 = 62.
            return stripIndex * (mStripWidth + mStripWidth * mGapMultiplier) + baseOffsetPixel
        }

        fun getHeight(): Float {
            // Proportional to gain over the largest gain, never below 1 px.
            return max(1f, measuredHeight * (gain.toFloat() / mMaxGain))
        }

        fun getTop(): Float {
            return measuredHeight.toFloat() - getHeight()
        }
    }

}
