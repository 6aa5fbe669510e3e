/*
 * Shows an adapter's three pages stacked vertically inside a scroll view, each sized to the pager,
 * and keeps the middle page in view so paging can go on without end. On release, SettleRunnable
 * picks the next, previous or nearest page from the fling velocity or the scroll position, and
 * swipeTo reports the move through onPageSelected and animates there. Scroll state moves from
 * dragging to settling, then to idle once scrolling has stopped for 100 ms. Reaching idle after a
 * swipe calls recenterViews, which moves the far page to the other end and jumps back to the
 * middle without animation.
 */
package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.database.DataSetObserver
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.PagerAdapter
import com.tencent.blackkey.common.utils.Event
import com.tencent.blackkey.frontend.utils.children

class InfiniteViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    interface OnAdapterChangeListener {
        fun onAdapterChanged(viewPager: InfiniteViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?)
    }

    interface OnPageChangeListener {
        /**
         * Called when the current item changes.
         *
         * @param position The new item minus the previous item.
         */
        fun onPageSelected(position: Int)

        /**
         * Called when the scroll state changes.
         *
         * @param state The new scroll state.
         */
        fun onPageScrollStateChanged(state: Int)
    }

    /**
     * Assigning a different adapter goes through updateAdapter; assigning the same instance again
     * does nothing and does not rebuild the pages.
     */
    var adapter: PagerAdapter? = null
        set(value) {
            if (field == value) return

            field = value

            updateAdapter(value)
        }

    /**
     * Only 0, 1 and 2 map to pages. A new value animates there through swipeTo, and once
     * recentering has run the getter reads 1 again.
     */
    var currentItem: Int
        get() = _currentItem
        set(value) {
            if (_currentItem == value) return
            swipeTo(value, animate = true)
        }

    val adapterEvent = Event<OnAdapterChangeListener>()
    val onPageChangeListener = Event<OnPageChangeListener>()

    /**
     * Container children in display order, so after a recenter this order no longer matches
     * adapter positions.
     */
    val views: List<View>
        get() = mContainer.children()

    private var _currentItem = 0
    private val mContainer = LinearLayout(context)

    /**
     * True from the start of an animated swipe until the idle transition recenters the pages.
     */
    private var pendingSwipe = false
    /**
     * Velocity of the last fling; SettleRunnable reads it and then resets it to 0.
     */
    private var flingVelocity = 0
    /**
     * These hold container children 0, 1 and 2 and are refreshed after each rebuild and each
     * recenter; recenterViews uses them to choose which view to move.
     */
    private var backwardView: View? = null
    private var centerView: View? = null
    private var forwardView: View? = null

    private var pagerAdapter: PagerAdapter? = null

    private var scrollState = SCROLL_STATE_IDLE
        set(value) {
            if (field == value) return

            field = value

            // Recentering waits for idle so the page order changes only after the smooth scroll
            // has landed; listeners are told about the idle state afterwards.
            if (field == SCROLL_STATE_IDLE && pendingSwipe) {
                recenterViews()
                pendingSwipe = false
            }

            onPageChangeListener.fire {
                onPageScrollStateChanged(value)
            }
        }

    /**
     * Delivers the delayed switch to idle that onScrollChanged schedules; any other message is
     * consumed without effect.
     */
    private val innerHandler = Handler(Handler.Callback {
        if (it.what == MSG_SET_SCROLL_STATE) {
            scrollState = it.arg1
        }
        true
    })

    private val adapterObserver = object : DataSetObserver() {
        override fun onChanged() {
            mContainer.removeAllViews()
            val adapter = pagerAdapter ?: return
            // Any count other than exactly three leaves the container empty.
            if (adapter.count != 3) return

            for (index in 0 until adapter.count) {
                // Under the PagerAdapter contract, instantiateItem adds the view to the container,
                // so the children are read back by index below.
                val itemView = adapter.instantiateItem(mContainer, index) as View

                val lp = itemView.layoutParams
                // Each page takes the pager's full size, which makes getItemOffset(1) equal to the
                // pager height.
                lp.width = width
                lp.height = height
                itemView.layoutParams = lp
            }

            backwardView = mContainer.getChildAt(0)
            centerView = mContainer.getChildAt(1)
            forwardView = mContainer.getChildAt(2)

            // Jump to the center page without animation, unless a finger is down at that moment.
            post {
                if (!mTouching) {
                    _currentItem = 1
                    scrollTo(0, getItemOffset(_currentItem))
                }
            }
        }
    }

    private var mTouching = false

    init {
        mContainer.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Vertical stacking makes each page's position a y offset, which getItemOffset sums.
        mContainer.orientation = LinearLayout.VERTICAL
        addView(mContainer)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Resize the pages whenever the pager's size changes so each one still fills it.
        if (changed) {
            views.forEach {
                val lp = it.layoutParams
                lp.width = width
                lp.height = height

                it.layoutParams = lp
            }
        }

        // height equals the offset of page 1 because every page is as tall as the pager.
        if (!mTouching && scrollState == SCROLL_STATE_IDLE) {
            // Keep the center item in view while idle
            scrollTo(0, height)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (scrollState == SCROLL_STATE_SETTLING) {
            // Ignore all touch events when settling
            return false
        }
        // mTouching is tracked here because the intercept path also sees events headed for child
        // pages.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            mTouching = true
        } else if (ev.actionMasked == MotionEvent.ACTION_UP
            || ev.actionMasked == MotionEvent.ACTION_CANCEL
        ) {
            mTouching = false
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (scrollState == SCROLL_STATE_SETTLING) {
            // Ignore all touch events when settling
            return false
        }
        if (ev.actionMasked == MotionEvent.ACTION_UP
            || ev.actionMasked == MotionEvent.ACTION_CANCEL
        ) {
            // On release, dragging becomes settling, any pending idle is cancelled, and the settle
            // decision is posted. It therefore runs after super has handled the up event, which
            // may call fling and set flingVelocity.
            mTouching = false
            if (scrollState == SCROLL_STATE_DRAGGING) scrollState = SCROLL_STATE_SETTLING
            innerHandler.removeMessages(MSG_SET_SCROLL_STATE, null)
            post(SettleRunnable())

            if (super.onTouchEvent(ev)) {
                return true
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun fling(velocityY: Int) {
        // Recorded for SettleRunnable before super starts the fling.
        flingVelocity = velocityY
        super.fling(velocityY)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Any scroll while a finger is down counts as dragging.
        if (mTouching) scrollState = SCROLL_STATE_DRAGGING

        // Handle extra scroll
        innerHandler.removeMessages(MSG_SET_SCROLL_STATE, null)
        // While settling, each scroll step restarts a 100 ms timer. For example, a fling that
        // scrolls every frame reaches idle only 100 ms after its last step.
        if (scrollState == SCROLL_STATE_SETTLING) {
            val message = innerHandler.obtainMessage(MSG_SET_SCROLL_STATE, SCROLL_STATE_IDLE)
            innerHandler.sendMessageDelayed(message, 100)
        }

        super.onScrollChanged(l, t, oldl, oldt)
    }

    private fun swipeTo(position: Int, animate: Boolean) {
        // diff is what onPageSelected receives: from center page 1, moving to 2 reports +1 and
        // moving to 0 reports -1.
        val diff = position - _currentItem

        _currentItem = position
        onPageChangeListener.fire { onPageSelected(diff) }

        val itemOffset = getItemOffset(_currentItem)

        // The view is already at the target offset, so no scroll follows and no idle transition
        // would trigger the recenter; it is done now instead.
        if (itemOffset == scrollY) {
            recenterViews()
            return
        }

        // Recentering is deferred until the scroll state turns idle.
        pendingSwipe = true
        smoothScrollTo(0, itemOffset)
    }

    private fun handleTouchUp(ev: MotionEvent): Boolean {
        mTouching = false
        if (scrollState == SCROLL_STATE_DRAGGING) scrollState = SCROLL_STATE_SETTLING
        innerHandler.removeMessages(MSG_SET_SCROLL_STATE, null)
        post(SettleRunnable())
        return super.onTouchEvent(ev)
    }

    private fun onScrolling() {
        innerHandler.removeMessages(MSG_SET_SCROLL_STATE, null)
        if (scrollState == SCROLL_STATE_SETTLING) {
            val message = innerHandler.obtainMessage(MSG_SET_SCROLL_STATE, SCROLL_STATE_IDLE)
            innerHandler.sendMessageDelayed(message, 100)
        }
    }

    private inner class SettleRunnable : Runnable {
        override fun run() {
            // A fling faster than 1000 in either direction moves one page that way, whatever the
            // scroll position; the setter animates there.
            if (flingVelocity > 1000) {
                currentItem++
            } else if (flingVelocity < -1000) {
                currentItem--
            } else {
                // Otherwise snap to the page covering most of the view. If that page is already
                // current, settle onto its offset; when scrollY is already there, no scroll will
                // follow, so idle is set directly.
                val mainItemPosition = getCurrentMainItemPosition()
                if (mainItemPosition != currentItem) {
                    currentItem = mainItemPosition
                } else {
                    val toScroll = getItemOffset(mainItemPosition)
                    if (scrollY == toScroll) {
                        scrollState = SCROLL_STATE_IDLE
                    } else {
                        smoothScrollTo(0, toScroll)
                    }
                }
            }

            flingVelocity = 0
        }
    }

    /**
     * Recenter views after a swipe.
     */
    private fun recenterViews() {
        // Example: after a swipe to page 0, the last child (the old forward view) moves to the
        // front, so the page on screen becomes child 1. Scrolling to its offset without animation
        // keeps that same page on screen.
        if (currentItem == 1) return

        forwardView ?: return
        backwardView ?: return

        when (currentItem) {
            0 -> {
                mContainer.removeView(forwardView)
                mContainer.addView(forwardView, 0)
            }
            2 -> {
                mContainer.removeView(backwardView)
                mContainer.addView(backwardView)
            }
        }

        backwardView = mContainer.getChildAt(0)
        centerView = mContainer.getChildAt(1)
        forwardView = mContainer.getChildAt(2)

        _currentItem = 1
        scrollTo(0, getItemOffset(_currentItem))
    }

    /**
     * Get position of the item that takes up most of the view.
     * 0 represents backward, 1 represents center, and 2 represents forward
     *
     * @return position of main view
     */
    private fun getCurrentMainItemPosition(): Int {
        // Example with height 1000 and offsets 0, 1000 and 2000. scrollY 1600 gives 1600 - 1000 =
        // 600 > 500 at index 1, so the result is 2. scrollY 1400 fails at index 1 and passes at
        // index 0, so the result is 1. scrollY 400 returns 0 early.
        val scrollY = scrollY
        val screenHeightHalf = height / 2
        if (scrollY <= screenHeightHalf) {
            return 0
        }
        for (index in views.indices.reversed()) {
            if (scrollY - getItemOffset(index) > screenHeightHalf) {
                return index + 1
            }
        }
        return views.size - 1
    }

    private fun getItemOffset(position: Int): Int {
        // Sums the heights of the children before position, counting a missing child as 0. For
        // example, position 2 with pages 1000 tall gives 2000.
        if (position == 0) return 0
        var offset = 0
        for (index in 0 until position) {
            val child = mContainer.getChildAt(index)
            offset += child?.height ?: 0
        }
        return offset
    }

    private fun dispatchScrollState(state: Int) {
        onPageChangeListener.fire { onPageScrollStateChanged(state) }
    }

    private fun updateAdapter(newAdapter: PagerAdapter?) {
        val oldAdapter = pagerAdapter
        // The old adapter stops notifying this pager before the swap.
        oldAdapter?.unregisterDataSetObserver(adapterObserver)

        val tmpAdapter = pagerAdapter
        pagerAdapter = newAdapter

        mContainer.removeAllViews()

        // Listeners receive the previous adapter and the new one, which may be null.
        adapterEvent.fire {
            onAdapterChanged(this@InfiniteViewPager, tmpAdapter, newAdapter)
        }

        if (newAdapter == null) return

        newAdapter.registerDataSetObserver(adapterObserver)
        // notifyDataSetChanged reaches adapterObserver, which builds the pages; with count 0 the
        // container stays empty.
        if (newAdapter.count != 0) {
            newAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        private const val MSG_SET_SCROLL_STATE = 1

        /**
         * Scroll states passed to onPageScrollStateChanged.
         */
        private const val SCROLL_STATE_IDLE = 0
        private const val SCROLL_STATE_DRAGGING = 1
        private const val SCROLL_STATE_SETTLING = 2
    }
}
