/*
 * Keeps the normal measured height when it is within maxHeight. Otherwise it sets the height to
 * the sum of the children that fit, plus half of the next child.
 */
package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attributeSet, defStyleAttr) {

    var maxHeight: Int = 0

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (measuredHeight > maxHeight) {
            var measuredHeight = 0
            // Adds child heights in order and stops at the first missing index. With maxHeight 250
            // and children of 100 pixels, the sums are 100, then 200, then 300 overflows, so the
            // height is 200 + 50 = 250.
            for (i in 0..Int.MAX_VALUE) {
                val childAt = getChildAt(i) ?: break
                val tmpHeight = measuredHeight + childAt.measuredHeight
                if (tmpHeight > maxHeight) {
                    // show half of the first child that no longer fits
                    measuredHeight += childAt.measuredHeight / 2
                    break
                }
                measuredHeight = tmpHeight
            }

            setMeasuredDimension(measuredWidth, measuredHeight)
        }
    }
}
