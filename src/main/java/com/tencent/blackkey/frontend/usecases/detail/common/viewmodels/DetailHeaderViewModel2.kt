package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The picture header of a tag's detail page, with a line under it; a tag page shows it on top as
 * its header ([mainTitle] is the page's title).
 */
class DetailHeaderViewModel2(
        id: Long,
        picture: String?,
        @JvmField val subtitle: String?,
        override val mainTitle: String = ""
) : IItemViewModel(id), IMainCell {

    override val picture: String = picture.orEmpty()

    override val layoutResId: Int = R.layout.detail_content_list_cell_tag_detail_header
}
