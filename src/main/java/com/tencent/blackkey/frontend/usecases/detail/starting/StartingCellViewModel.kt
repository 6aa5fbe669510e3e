package com.tencent.blackkey.frontend.usecases.detail.starting

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * One line of text in the header of a starting tag's page (detail_content_list_cell_starting_header_cell).
 */
class StartingCellViewModel(@JvmField val content: String?) : IItemViewModel()
