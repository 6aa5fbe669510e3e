package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers

/**
 * The title line of a music list's page (detail_content_list_cell_music_list_info_new): the title
 * and, under it, the list's tags in a row that wraps.
 */
class MusicListTitleViewModel(
    id: Long,
    @JvmField val title: ObservableField<String> = ObservableField()
) : IListViewModel(id, ObservableArrayList()) {

    override val itemBinding: ItemBinding<ICell> =
        ItemBinding.of(BR.item, R.layout.detail_content_list_cell_tag_item)

    override val layoutManager: LayoutManagers.LayoutManagerFactory =
        LayoutManagers.LayoutManagerFactory { FlexboxLayoutManager(it.context, FlexDirection.ROW) }
}
