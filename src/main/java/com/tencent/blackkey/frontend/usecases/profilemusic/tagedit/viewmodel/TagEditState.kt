package com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The sub-tags of one tag in the sub-tag editor (folder_tag_subtag_edit_activity), each one
 * selectable.
 */
class TagEditState : IListViewModel(0L, ObservableArrayList()) {
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            .map(SectionHeaderViewModel::class.java, BR.item, R.layout.folder_tag_edit_section_header_cell)
            .map(TagItemViewModel::class.java, BR.item, R.layout.folder_tag_edit_tag_cell)
            .map(ExtraBottomViewModel::class.java, BR.item, R.layout.folder_tag_edit_extra_bottom)
    )
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
}
