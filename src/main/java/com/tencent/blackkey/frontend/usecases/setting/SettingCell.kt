package com.tencent.blackkey.frontend.usecases.setting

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
 * The list of a settings page (the settings page and the close timing page): each row bound to its
 * cell layout. A tap on a row (operation 99) reaches the page's model through
 * [rootOperationDelegation].
 */
class SettingCell(rows: List<IItemViewModel>) : IListViewModel(0L, ObservableArrayList()) {

    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            .map(QualityCell::class.java, BR.item, R.layout.setting_quality_cell)
            .map(FlowRemindItem::class.java, BR.item, R.layout.setting_flow_remind_cell)
            .map(SettingItem::class.java, BR.item, R.layout.setting_text3_cell)
            .map(ClearCacheItem::class.java, BR.item, R.layout.setting_clear_cache_cell)
            .map(SettingItem2::class.java, BR.item, R.layout.setting_close_timing_item_cell)
    )

    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

    init {
        addAll(rows)
    }
}
