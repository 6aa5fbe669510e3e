package com.tencent.blackkey.frontend.widget.recyclerviewpager

import android.content.Context
import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A list laid out as pages: items of one size in a row (orientation 0) or column (1), the current
 * one in the middle. [interval] is the distance between two items' centres: the item's size plus
 * the space that [setInterval] gives; at most [setMaxVisibleItemCount] items are laid out, and
 * [setItemViewProperty] styles each by its centre's distance from the middle.
 */
abstract class ViewPagerLayoutManager(
    context: Context,
    private val orientation: Int = 0
) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    private val appContext = context.applicationContext

    private var maxVisibleItemCount = 3

    /** Distance between the centres of two neighbouring items, in px; 0 until the first layout. */
    protected var interval = 0f
        private set

    /** How far the list has scrolled, in px: item i is in the middle at i * interval. */
    private var scrolled = 0f

    private var pendingPosition = RecyclerView.NO_POSITION

    /** The space between two neighbouring items, in px. */
    protected abstract fun setInterval(): Float

    /** Called for each laid-out item with its centre's distance from the middle, in px. */
    protected abstract fun setItemViewProperty(itemView: View?, targetOffset: Float)

    fun setMaxVisibleItemCount(count: Int) {
        maxVisibleItemCount = count
        requestLayout()
    }

    private val horizontal get() = orientation == 0

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
    )

    override fun canScrollHorizontally() = horizontal

    override fun canScrollVertically() = !horizontal

    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            scrolled = 0f
            return
        }
        if (interval == 0f) {
            // All items share one size: measure the first to find the step between centres.
            val probe = recycler.getViewForPosition(0)
            measureChildWithMargins(probe, 0, 0)
            interval = (if (horizontal) getDecoratedMeasuredWidth(probe) else getDecoratedMeasuredHeight(probe)) + setInterval()
            recycler.recycleView(probe)
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrolled = pendingPosition * interval
            pendingPosition = RecyclerView.NO_POSITION
        }
        scrolled = scrolled.coerceIn(0f, maxScroll(state.itemCount))
        layoutItems(recycler, state.itemCount)
    }

    private fun maxScroll(itemCount: Int) = ((itemCount - 1).coerceAtLeast(0)) * interval

    private fun layoutItems(recycler: RecyclerView.Recycler, itemCount: Int) {
        detachAndScrapAttachedViews(recycler)
        if (interval == 0f) return
        val current = (scrolled / interval).roundToInt()
        val side = maxVisibleItemCount / 2
        val first = (current - side).coerceAtLeast(0)
        val last = min(current + side, itemCount - 1)
        val centreX = width / 2f
        val centreY = height / 2f
        for (position in first..last) {
            val child = recycler.getViewForPosition(position)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val w = getDecoratedMeasuredWidth(child)
            val h = getDecoratedMeasuredHeight(child)
            // Offset of this item's centre from the middle of the list, in px.
            val offset = position * interval - scrolled
            val left = (if (horizontal) centreX + offset - w / 2f else centreX - w / 2f).toInt()
            val top = (if (horizontal) centreY - h / 2f else centreY + offset - h / 2f).toInt()
            layoutDecoratedWithMargins(child, left, top, left + w, top + h)
            setItemViewProperty(child, offset)
        }
        // Scrap views that are no longer visible go back to the pool.
        recycler.scrapList.toList().forEach { recycler.recycleView(it.itemView) }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) =
        scrollBy(dx, recycler, state)

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) =
        scrollBy(dy, recycler, state)

    private fun scrollBy(delta: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount == 0 || delta == 0) return 0
        val target = (scrolled + delta).coerceIn(0f, maxScroll(state.itemCount))
        val consumed = (target - scrolled).roundToInt()
        scrolled = target
        layoutItems(recycler, state.itemCount)
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        pendingPosition = position
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val scroller = LinearSmoothScroller(appContext)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) return null
        val direction = if (targetPosition * interval < scrolled) -1f else 1f
        return if (horizontal) PointF(direction, 0f) else PointF(0f, direction)
    }
}
