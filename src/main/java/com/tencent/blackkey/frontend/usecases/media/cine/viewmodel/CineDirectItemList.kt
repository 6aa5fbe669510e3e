package com.tencent.blackkey.frontend.usecases.media.cine.viewmodel

import com.tencent.blackkey.BR
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers

/**
 * The cells under the cine page's video that are laid out as a list: each [CineDirectItemCell]
 * inflates its own layout. The header and comments are included in the page; the list holds the
 * next-play cell.
 */
class CineDirectItemList(private val vm: CineViewModel) : IListViewModel(0) {

    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

    override val itemBinding: ItemBinding<ICell> = ItemBinding.of { binding, _, item ->
        binding.set(BR.item, (item as CineDirectItemCell).layout.layoutRes)
    }

    fun reset() {
        replace(listOf(CineDirectItemCell(vm, CineDirectItemCell.Layout.NextPlay, vm.param.ignoreOverride)))
    }
}
