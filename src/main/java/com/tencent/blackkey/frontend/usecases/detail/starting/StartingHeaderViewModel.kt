package com.tencent.blackkey.frontend.usecases.detail.starting

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of a starting tag's page (detail_content_list_cell_starting_header_info): its picture
 * and title.
 */
class StartingHeaderViewModel(
    id: Long,
    val picture: String?,
    @JvmField val headerTitle: String?
) : IItemViewModel(id)
