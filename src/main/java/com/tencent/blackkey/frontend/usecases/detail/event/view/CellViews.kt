package com.tencent.blackkey.frontend.usecases.detail.event.view

import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.blackkey.frontend.utils.DisplayUtils

/**
 * The one-time view setup that the event cells' layouts (detail_event_content_list_cell_*) run
 * when first bound: a cell takes its place in a row of two, as the event's album cell does; a
 * full-width cell keeps the list's side margins.
 */
object CellViews {

    /** The width of a cell in a row of two: the list's width less its margins and the gap, halved. */
    private fun halfRowWidth(view: View): Float {
        val res = view.resources
        return (DisplayUtils.getScreenWidth() - res.getDimension(R.dimen.list_horizontal_margin) * 2 -
                res.getDimension(R.dimen.list_cell_vertical_gap)) / 2
    }

    @JvmStatic
    fun setupCell(view: View) = BindingAdapters.setViewSize(view, halfRowWidth(view), null)

    @JvmStatic
    fun setupCellLayout(view: View) = setupCell(view)

    @JvmStatic
    fun setupHorizontalCell(view: View) = setupCell(view)

    @JvmStatic
    fun setupContainer(view: View) {
        val margin = view.resources.getDimension(R.dimen.list_horizontal_margin)
        BindingAdapters.setMargins(view, margin, null, margin, null)
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = BindingAdapters.setVisible(view, visible)
}
