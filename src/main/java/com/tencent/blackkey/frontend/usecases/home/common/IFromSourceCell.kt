package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.frontend.widget.BracketsEllipsisTextView

/**
 * A cell that shows where its content came from (detail_content_list_cell_from_source): the
 * portrait, title and subtitle of the source.
 */
interface IFromSourceCell {
    val fromSource: FromSource?

    class FromSource(
            @JvmField val picture: String?,
            @JvmField val title: BracketsEllipsisTextView.EllipsisText?,
            @JvmField val subtitle: BracketsEllipsisTextView.EllipsisText?
    )
}
