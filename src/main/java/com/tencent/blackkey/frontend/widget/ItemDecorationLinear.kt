/*
 * Uses item offsets to give RecyclerView items a fixed gap on the side facing the previous item:
 * top or left, or bottom or right when reversed. getItemOffsets() skips items that carry their own
 * margin and resolves each item's position, falling back to the old position during changes. It
 * then places the gap and adjusts the two ends. By default the first item gets no gap, while
 * keepBothEndsDivider keeps it and adds another gap after the last item.
 */
package com.tencent.blackkey.frontend.widget

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * This class use padding instead of margin
 *
 */
class ItemDecorationLinear(
    private val mSizeSpacingPx: Int,
    private val mOrientation: Int = RecyclerView.VERTICAL,
    private val reversed: Boolean = false,
    private val keepBothEndsDivider: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * Returns true when the item's own margin on the checked side is nonzero: end or bottom, or
     * start or top when reversed. In that case getItemOffsets() adds nothing. Non-margin layout
     * params and other orientation values give false.
     */
    private fun hasInnerOffset(view: View): Boolean {
        val layoutParam = view.layoutParams
        if (layoutParam is ViewGroup.MarginLayoutParams) {
            when (mOrientation) {
                RecyclerView.HORIZONTAL -> {
                    if (reversed) {
                        if (layoutParam.marginStart != 0) {
                            return true
                        }
                    } else {
                        if (layoutParam.marginEnd != 0) {
                            return true
                        }
                    }
                }
                RecyclerView.VERTICAL -> {
                    if (reversed) {
                        if (layoutParam.topMargin != 0) {
                            return true
                        }
                    } else {
                        if (layoutParam.bottomMargin != 0) {
                            return true
                        }
                    }
                }
            }
        }

        return false
    }

    /**
     * Clears all four sides and puts padding on the leading side only. Horizontal uses left/right
     * regardless of layout direction, and an orientation other than HORIZONTAL or VERTICAL leaves
     * the rect untouched.
     */
    private fun Rect.set(padding: Int) {
        when (mOrientation) {
            RecyclerView.HORIZONTAL -> {
                if (reversed) {
                    set(0, 0, padding, 0)
                } else {
                    set(padding, 0, 0, 0)
                }
            }
            RecyclerView.VERTICAL -> {
                if (reversed) {
                    set(0, 0, 0, padding)
                } else {
                    set(0, padding, 0, 0)
                }
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val padding = mSizeSpacingPx

        val adapterPosition = parent.getChildAdapterPosition(view)

        // if there is inner item offset, don't do it;
        if (hasInnerOffset(view)) return

        // With no adapter attached, the rect is left as RecyclerView passed it.
        parent.adapter?.let { adapter ->
            val itemPosition = adapterPosition.let {
                // A view that is being removed or animated has no adapter position, so its old
                // position is used. If that is also missing, the item gets no offset.
                if (it == RecyclerView.NO_POSITION) {
                    val oldPosition = parent.getChildViewHolder(view).oldPosition
                    if (oldPosition == RecyclerView.NO_POSITION) {
                        return
                    }

                    oldPosition
                } else {
                    it
                }
            }

            // Example with padding 8, VERTICAL, not reversed and 3 items: by default the tops are
            // 0, 8, 8. With keepBothEndsDivider they are 8, 8, 8, and the last item also gets
            // bottom 8.
            when (itemPosition) {
                0 -> {
                    outRect.set(padding)

                    if (!keepBothEndsDivider) {
                        when (mOrientation) {
                            RecyclerView.VERTICAL -> {
                                if (reversed) {
                                    outRect.bottom -= padding
                                } else {
                                    outRect.top -= padding
                                }
                            }
                            RecyclerView.HORIZONTAL -> {
                                if (reversed) {
                                    outRect.right -= padding
                                } else {
                                    outRect.left -= padding
                                }
                            }
                        }
                    }
                }
                // This branch is reached only when the position is not 0, so a single-item list
                // takes the first branch and never gets the trailing gap.
                adapter.itemCount - 1 -> {
                    outRect.set(padding)

                    if (keepBothEndsDivider) {
                        when (mOrientation) {
                            RecyclerView.VERTICAL -> {
                                if (reversed) {
                                    outRect.top += padding
                                } else {
                                    outRect.bottom += padding
                                }
                            }
                            RecyclerView.HORIZONTAL -> {
                                if (reversed) {
                                    outRect.left += padding
                                } else {
                                    outRect.right += padding
                                }
                            }
                        }
                    }
                }
                else -> {
                    outRect.set(padding)
                }
            }
        }
    }
}
