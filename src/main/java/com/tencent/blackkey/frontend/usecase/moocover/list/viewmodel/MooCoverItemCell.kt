/*
 * Wraps one cover record as a selectable item keyed by its id. It holds a "year.month" label with
 * the month zero-padded, and a cell size in pixels.
 */
package com.tencent.blackkey.frontend.usecase.moocover.list.viewmodel

import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.adapter.SelectableItem
import kotlin.math.min

class MooCoverItemCell(cover: MooCoverManager.MooCoverGson) : SelectableItem(cover.id) {

    val label: String = run {
        val year = cover.year
        val month = "%02d".format(cover.month)
        "$year.$month"
    }
    /**
     * Takes the smallest of three values: e.g. a 1080x1920 screen at 3x density gives min(405,
     * 1440, 870) = 405.
     */
    val cellSize: Float =
        min(
            min(DisplayUtils.getScreenWidth() * 0.375f, DisplayUtils.getScreenHeight() * 0.75f),
            DisplayUtils.dpToPx(290f)
        )
}
