/*
 * Configures ViewPagerLayoutManager with a zero interval and an empty setItemViewProperty, so no
 * per-item changes are applied.
 */
package com.tencent.blackkey.frontend.widget.recyclerviewpager

import android.content.Context
import android.view.View

class VanilaViewPagerLayoutManager(context: Context) : ViewPagerLayoutManager(context) {
    override fun setInterval(): Float = 0.toFloat()

    override fun setItemViewProperty(itemView: View?, targetOffset: Float) {}
}
