package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A description made of titled parts (detail_content_list_cell_complicate_desc); an empty one
 * shows the cell's empty view instead of the list.
 */
class DetailComplicateDescViewModel(@JvmField val descList: List<IItemViewModel>) : IItemViewModel() {

    @JvmField
    val listModel = DetailComplicateListViewModel(descList)
}
