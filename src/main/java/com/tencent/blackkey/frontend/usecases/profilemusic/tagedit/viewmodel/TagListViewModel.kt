/*
 * Turns a TagGroupGson reply into the flat row list of the tag editor's picker and binds each row
 * class to its own layout. The caller passes the reply and a selection predicate to groupRows.
 * groupRows only builds and returns rows and leaves this list's items as they are.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The tags to pick from in the tag editor: each group's title and its tags, then the space at the
 * bottom. [groupRows] makes the rows of the service's groups, each tag selected when [selected]
 * holds it.
 */
open class TagListViewModel : IListViewModel(0L, ObservableArrayList()) {
    /**
     * Rows are bound by class, so a new row class built by groupRows also needs a map entry here,
     * or it gets no layout.
     */
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            .map(SectionHeaderViewModel::class.java, BR.item, R.layout.folder_tag_edit_section_header_cell)
            .map(TagItemViewModel::class.java, BR.item, R.layout.folder_tag_edit_tag_cell)
            .map(ExtraBottomViewModel::class.java, BR.item, R.layout.folder_tag_edit_extra_bottom)
    )
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

    companion object {
        // Two groups, A with tags x and y and B with null tags, give [header A, x, y, header B,
        // bottom]. A null groups list gives just the bottom row. The predicate runs once per tag.
        fun groupRows(data: TagGroupGson, selected: (TagItemViewModel) -> Boolean): List<IItemViewModel> =
            data.groups.orEmpty().flatMap { group ->
                listOf<IItemViewModel>(SectionHeaderViewModel(group.title)) +
                    group.tags.orEmpty().map { tag ->
                        TagItemViewModel(tag.id, tag.title, tag.toTag()).also {
                            it.selectable = true
                            it.selected = selected(it)
                        }
                    }
            } + ExtraBottomViewModel()
    }
}
