/*
 * Holds the lines of a description made of titled parts in an observable list that starts empty
 * and is filled once, at construction. The item binding picks the title or the paragraph layout by
 * each line's class, and the lines stack in a single vertical column.
 */
package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The lines of a description made of titled parts: section titles and the text under them.
 */
class DetailComplicateListViewModel(items: List<IItemViewModel>) : IListViewModel(0L, ObservableArrayList()) {

    /**
     * Only these two line classes have a layout in this list.
     */
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            .map(DetailDescTitleItemViewModel::class.java, BR.item, R.layout.detail_content_list_cell_complicate_desc_item_title)
            .map(DetailDescNormalItemViewModel::class.java, BR.item, R.layout.detail_content_list_cell_complicate_desc_item_normal)
    )

    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

    init {
        // Nothing in this class adds or removes lines after this.
        addAll(items)
    }
}
