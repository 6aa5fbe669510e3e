package com.tencent.blackkey.frontend.usecases.profilemusic.folderedit

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The tags of the folder being edited, in a row of tag buttons (folder_edit_tag_cell, and the
 * picked tags at the top of the tag editor).
 */
class FolderEditTagItem : IListViewModel(0L, ObservableArrayList()) {
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            .map(TagItemViewModel::class.java, BR.item, R.layout.folder_edit_tag_cell_tag_item_cell)
    )
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear(0, false)

    /** Shows [tags]. */
    fun show(tags: List<MusicListTag>) {
        clear()
        addAll(tags.map { TagItemViewModel(it.id, it.title, it) })
    }
}
