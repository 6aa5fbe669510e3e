package com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers

/**
 * A list inside a tag page's list (detail_content_list_cell_simple_container): its cells laid out
 * by [layoutManager] and bound by [itemBinding].
 */
class SimpleContainerViewModel(
    id: Long,
    items: List<IItemViewModel>,
    override val itemBinding: ItemBinding<ICell>,
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
) : IListViewModel(id, ObservableArrayList()) {
    init {
        addAll(items)
    }
}
