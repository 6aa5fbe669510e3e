package com.tencent.blackkey.frontend.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing for a grid of [spanCount] columns: [horizontalSpace] between columns and at both
 * outer edges, [verticalSpace] below each row. An item spanning several columns gets the edges of
 * the columns it covers.
 */
class GridSpaceDecoration(
    private val horizontalSpace: Int,
    private val verticalSpace: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams
        val spanIndex = params?.spanIndex ?: 0
        val spanSize = params?.spanSize?.takeIf { it > 0 } ?: 1
        // For example, 4 columns and 16 px: the first column gets 16 left and 4 right, the second
        // 12 and 8, so every gap is 16 and every column is as wide as the others.
        outRect.left = horizontalSpace - spanIndex * horizontalSpace / spanCount
        outRect.right = (spanIndex + spanSize) * horizontalSpace / spanCount
        outRect.bottom = verticalSpace
    }
}
