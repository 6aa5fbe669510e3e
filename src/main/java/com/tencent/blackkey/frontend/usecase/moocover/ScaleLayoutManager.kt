package com.tencent.blackkey.frontend.usecase.moocover

import android.content.Context
import android.view.View
import com.tencent.blackkey.frontend.widget.recyclerviewpager.ViewPagerLayoutManager
import kotlin.math.abs
import kotlin.math.min

/**
 * The cover list's carousel: pages [itemSpace] apart in a row (orientation 0) or column (1), the
 * current one in the middle at full size and its neighbours shrunk towards [setMinScale] by how far
 * they are from the middle.
 */
open class ScaleLayoutManager(
    context: Context,
    private val itemSpace: Int,
    orientation: Int
) : ViewPagerLayoutManager(context, orientation) {

    private var minScale = 0.8f

    fun setMinScale(scale: Float) {
        minScale = scale
        requestLayout()
    }

    override fun setInterval(): Float = itemSpace.toFloat()

    /**
     * Scales each laid-out item from 1 in the middle down to the minimum scale at one interval away.
     * Subclasses add their own effects.
     */
    override fun setItemViewProperty(itemView: View?, targetOffset: Float) {
        itemView ?: return
        val fraction = if (interval == 0f) 0f else min(1f, abs(targetOffset) / interval)
        val scale = 1f - (1f - minScale) * fraction
        itemView.scaleX = scale
        itemView.scaleY = scale
    }
}
