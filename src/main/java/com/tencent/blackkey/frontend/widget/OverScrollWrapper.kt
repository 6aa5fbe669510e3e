/*
 * Wraps a scrolling child in a FrameLayout that can take over vertical nested scrolls past the
 * child's top or bottom edge, moving its own content with resistance to reveal a header placed
 * above or a footer placed below. It acts as a nested-scrolling parent for the inner view and as a
 * nested-scrolling child of its own parent, offering each delta upward first. Drag deltas go from
 * onNestedPreScroll into dispatchNestedPreScroll, which adds them to scrollTotalY and passes them
 * to applyOverScroll while that total lies past the edge chosen by intercept. When a drag, fling
 * or nested scroll ends, finishIntercept settles the content, animated through OverScroller and
 * computeScroll, either to rest or to the header or footer position chosen by holdingDirection.
 * intercept must not be None when a gesture starts, or no nested scroll is accepted.
 */
package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.OverScroller
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import kotlin.math.roundToInt

class OverScrollWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), NestedScrollingParent2, NestedScrollingChild2 {

    private var mHeaderView: View? = null
    private var mFooterView: View? = null
    private var mWrappedView: View? = null

    private val mParentHelper: NestedScrollingParentHelper = NestedScrollingParentHelper(this)
    private val mChildHelper: NestedScrollingChildHelper = NestedScrollingChildHelper(this)

    /**
     * Offset this view has moved itself during the gesture; applyOverScroll uses it to damp each
     * step.
     */
    private var scrollDistance = 0
    private val scroller = OverScroller(context)

    /**
     * Running sum of every dy since the gesture began, seeded with scrollY; its sign tells whether
     * the drag is past the intercepted edge.
     */
    private var scrollTotalY: Int = 0

    enum class InterceptAction {
        None,
        ScrollDown,
        ScrollUp,
    }

    /**
     * Which edge may be over-scrolled: ScrollDown reveals the header (negative scrollY), ScrollUp
     * the footer (positive scrollY).
     */
    var intercept: InterceptAction = InterceptAction.None
        set(value) {
            if (field != value) {
                field = value
                // Switching to None in the middle of a gesture drops all tracking and snaps the
                // content back to 0.
                if (intercepting && field == InterceptAction.None) {
                    intercepting = false
                    scrollTotalY = 0
                    scrollDistance = 0
                    scrollTo(0, 0)
                }
            }
        }

    /**
     * Edge that stays revealed after release: None settles at 0, ScrollDown at minus the header
     * height, ScrollUp at the footer height.
     */
    var holdingDirection: InterceptAction = InterceptAction.None

    // Always follows intercept; writes are ignored
    private var currentIntercept: InterceptAction
        get() = intercept
        set(value) {}

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return mChildHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
            type
        )
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        if (currentIntercept == InterceptAction.None) {
            return false
        }

        // Seeding from scrollY means a header already held open (scrollY -150) makes scrollTotalY
        // start negative, so the next drag keeps over-scrolling at once.
        scrollDistance = this.scrollY
        scrollTotalY = scrollDistance
        prepareIntercept()
        return mChildHelper.startNestedScroll(axes, type)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        // The parent of this view gets the first chance to consume the delta.
        if (mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)) {
            return true
        }

        // After a fling that was not intercepted, pre-scroll deltas pass through untouched until
        // the next ACTION_DOWN clears justFling.
        if (justFling) {
            return false
        }

        scrollTotalY += dy
        when (currentIntercept) {
            InterceptAction.ScrollDown -> {
                if (scrollTotalY < 0) {
                    applyOverScroll(dy, consumed, offsetInWindow)
                    return true
                } else {
                    if (intercepting) {
                        // Crossing back over the edge jumps straight to the held position with no
                        // animation, so the inner view gets later deltas.
                        finishIntercept(false)
                    }
                }
            }

            InterceptAction.ScrollUp -> {
                if (scrollTotalY > 0) {
                    applyOverScroll(dy, consumed, offsetInWindow)
                    return true
                } else {
                    if (intercepting) {
                        finishIntercept(false)
                    }
                }
            }

            else -> {
            }
        }
        return false
    }

    private fun applyOverScroll(dy: Int, consumed: IntArray?, offsetInWindow: IntArray?) {
        prepareIntercept()

        // Resistance: within half the height each step moves dy / 2; beyond that it shrinks with
        // distance. With height 1000, scrollDistance -600 and dy -20 the step is -20 * 400 / 1000
        // = -8; at -200 it is -10. Integer division makes a dy of ±1 move nothing.
        val dry: Int = if (scrollDistance < 0) {
            if (-scrollDistance > height * 0.5) {
                (dy * (height + scrollDistance)).toFloat().div(height).roundToInt()
            } else {
                dy / 2
            }
        } else {
            if (scrollDistance > height * 0.5) {
                (dy * (height - scrollDistance)).toFloat().div(height).roundToInt()
            } else {
                dy / 2
            }
        }

        this.scrollDistance += dry
        scrollBy(0, dry)

        // The whole dy is reported as consumed even though only dry was moved, so the inner view
        // does not scroll as well.
        consumed?.let { it[1] = dy }
        offsetInWindow?.let { it[1] = dry }
    }

    private fun prepareIntercept() {
        if (intercepting) {
            return
        }

        // Has no effect, because the setter of currentIntercept ignores writes.
        currentIntercept = intercept
        // Stops any settle animation still running so it does not fight the drag.
        scroller.forceFinished(true)
        intercepting = true
    }

    private fun finishIntercept(autoScroll: Boolean) {
        if (!intercepting) {
            return
        }

        intercepting = false
        if (autoScroll) {
            // dy is the target minus scrollY. With scrollY -230, a header 150 high and
            // holdingDirection ScrollDown, dy = 80, ending at -150.
            val startY = scrollY
            val dy = when (holdingDirection) {
                InterceptAction.None -> -scrollY
                InterceptAction.ScrollDown -> -(scrollY + (mHeaderView?.height ?: 0))
                InterceptAction.ScrollUp -> -(scrollY - (mFooterView?.height ?: 0))
            }
            scroller.startScroll(0, startY, 0, dy)
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            val distance = when (holdingDirection) {
                InterceptAction.None -> 0
                InterceptAction.ScrollDown -> -(mHeaderView?.height ?: 0)
                InterceptAction.ScrollUp -> mFooterView?.height ?: 0
            }
            scrollTo(0, distance)
        }
    }

    /**
     * Called when this view acts as a nested-scrolling child; onStopNestedScroll below is the
     * matching parent-side call, and both settle the content.
     */
    override fun stopNestedScroll(type: Int) {
        mChildHelper.stopNestedScroll(type)

        if (intercepting) {
            finishIntercept(true)
        }
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return mChildHelper.hasNestedScrollingParent(type)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Shares one path with the child-side call, so parent forwarding and interception happen
        // in the same place.
        dispatchNestedPreScroll(dx, dy, consumed, null, type)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        mParentHelper.onStopNestedScroll(target, type)

        if (intercepting) {
            finishIntercept(true)
        }
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        if (currentIntercept == InterceptAction.None) {
            return false
        }
        if ((axes and SCROLL_AXIS_VERTICAL) == 0) {
            return false
        }

        scrollDistance = this.scrollY
        scrollTotalY = scrollDistance
        prepareIntercept()
        // Always true at this point, since the check above has already ruled out a missing
        // vertical axis.
        return (axes and SCROLL_AXIS_VERTICAL) != 0
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        mParentHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        if (dyUnconsumed == 0) {
            return
        }

        // The scrollY change is measured after scrollBy, so the parent is offered only what this
        // view did not take.
        val startY = scrollY
        scrollBy(0, dyUnconsumed)
        val consumedY = scrollY - startY
        val unconsumedY = dyUnconsumed - consumedY
        dispatchNestedScroll(0, consumedY, 0, unconsumedY, null, type)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        when (currentIntercept) {
            InterceptAction.ScrollDown -> {
                if (intercepting) {
                    finishIntercept(true)
                    return true
                } else if (velocityY < 0) {
                    finishIntercept(true)
                    return true
                }
            }

            InterceptAction.ScrollUp -> {
                if (intercepting) {
                    finishIntercept(true)
                    return true
                } else if (velocityY > 0) {
                    finishIntercept(true)
                    return true
                }
            }

            else -> {
            }
        }

        // A fling this view lets through marks later pre-scrolls as fling-driven, so they are not
        // intercepted.
        justFling = true
        return super.onNestedPreFling(target, velocityX, velocityY)
    }

    /**
     * Set by an unhandled pre-fling and cleared on ACTION_DOWN in onInterceptTouchEvent.
     */
    private var justFling: Boolean = false
    /**
     * True from prepareIntercept until finishIntercept; prevents double setup and double settling.
     */
    private var intercepting: Boolean = false

    override fun computeScroll() {
        // Advances the settle animation that finishIntercept(true) started, one frame per
        // invalidation.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            justFling = false
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * addView appends, so after replacement the child order may differ from the inflated order;
     * onLayout positions by reference, so this does not matter for layout.
     */
    fun setHeaderView(view: View) {
        mHeaderView?.let { removeView(it) }
        mHeaderView = view
        addView(view)
    }

    fun setFooterView(view: View) {
        mFooterView?.let { removeView(it) }
        mFooterView = view
        addView(view)
    }

    fun setWrappedView(view: View) {
        mWrappedView?.let { removeView(it) }
        mWrappedView = view
        addView(view)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Expects the inflated children in the order header, wrapped view, footer; getChildAt
        // gives null for any that are absent.
        mHeaderView = getChildAt(0)
        mWrappedView = getChildAt(1)
        mFooterView = getChildAt(2)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        mHeaderView?.let {
            // The header sits just above the top edge and the footer just below the bottom, so
            // each is hidden until scrollY moves past zero in its direction.
            it.y = -1f * it.height
        }

        mFooterView?.let {
            it.y = height.toFloat()
        }
    }
}
