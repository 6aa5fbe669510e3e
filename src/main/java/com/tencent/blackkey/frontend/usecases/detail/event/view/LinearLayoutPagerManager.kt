/*
 * Sizes each child of a LinearLayoutManager so that a set number fit along the RecyclerView's main
 * axis. Both layout-params factories pass their result through setProperItemSize, which sets the
 * main-axis dimension to the parent's width or height divided by itemsPerPage, rounded.
 */
package com.tencent.blackkey.frontend.usecases.detail.event.view

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads

class LinearLayoutPagerManager @JvmOverloads constructor(
    context: Context, orientation: Int = RecyclerView.VERTICAL,
    reversedLayout: Boolean = false,
    spanCount: Float = 4f
) : LinearLayoutManager(context, orientation, reversedLayout) {

    /**
     * A Float, so the division keeps fractions until rounding; it defaults to 4 items per page.
     */
    private var itemsPerPage = spanCount //控制每页显示的最大条目数


    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        return super.checkLayoutParams(lp) && lp.width == itemSize
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return super.generateDefaultLayoutParams().setProperItemSize()
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return super.generateLayoutParams(lp).setProperItemSize()
    }

    private fun RecyclerView.LayoutParams.setProperItemSize(): RecyclerView.LayoutParams {
        val itemSize = itemSize
        // For example, a horizontal list 1080 px wide with 4 items per page gives width 270; the
        // cross-axis dimension keeps the value from the parent class.
        if (orientation == RecyclerView.HORIZONTAL) {
            this.width = itemSize
        } else {
            this.height = itemSize
        }
        return this
    }

    /**
     * 获得item的大小
     */
    private val itemSize: Int
        get() = Math.round((if (orientation == LinearLayoutManager.HORIZONTAL) width else height) / itemsPerPage)
}
