/*
 * Binds each AddToMusicCellItem of the list to add_to_folder_cell through BR.item and lays the
 * rows out in one vertical list. The rows and the load state come from IListViewModel, which
 * AddToFolderViewModel fills and replaces on every load.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.addtomusic

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The folders of the add-to-folder page, with their load state.
 */
class AddToFolderState : IListViewModel(0L, ObservableArrayList()) {
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>().map(AddToMusicCellItem::class.java, BR.item, R.layout.add_to_folder_cell)
    )
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
}
