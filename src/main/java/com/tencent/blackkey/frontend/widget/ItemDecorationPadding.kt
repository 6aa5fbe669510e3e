/*
 * Adds the same spacing to every RecyclerView item, on each side whose Gravity flags are all
 * present in mOrientation. For example, START|BOTTOM sets left and bottom. START writes left and
 * END writes right, whatever the layout direction.
 */
package com.tencent.blackkey.frontend.widget

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemDecorationPadding(
    private val mSizeSpacingPx: Int,
    private val mOrientation: Int
) : RecyclerView.ItemDecoration() {

    private fun set(outRect: Rect, padding: Int) {
        if (mOrientation test Gravity.START) {
            outRect.set(padding, outRect.top, outRect.right, outRect.bottom)
        }
        if (mOrientation test Gravity.TOP) {
            outRect.set(outRect.left, padding, outRect.right, outRect.bottom)
        }
        if (mOrientation test Gravity.END) {
            outRect.set(outRect.left, outRect.top, padding, outRect.bottom)
        }
        if (mOrientation test Gravity.BOTTOM) {
            outRect.set(outRect.left, outRect.top, outRect.right, padding)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val padding = mSizeSpacingPx
        set(outRect, padding)
    }

    /**
     * Every bit of mask must be set, so plain Gravity.LEFT fails the START test, which also needs
     * the relative-direction bit.
     */
    private infix fun Int.test(mask: Int): Boolean {
        return this and mask == mask
    }
}
