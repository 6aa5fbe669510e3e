/*
 * Header cell of a record label's page, which can also act as the page's main cell through
 * IMainCell.
 */
package com.tencent.blackkey.frontend.usecases.detail.label

import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of a record label's page: its picture and name.
 */
class DetailLabelItem(id: Long, picture: String?, @JvmField val title: String?) : IItemViewModel(id), IMainCell {

    /**
     * A null picture or title becomes an empty string, so the non-null IMainCell members never
     * hold null.
     */
    override val picture: String = picture.orEmpty()

    override val mainTitle: String
        get() = title.orEmpty()

    override val layoutResId: Int = R.layout.detail_content_list_cell_label_header_info
}
