/*
 * The rows of one NewFolderSubViewModel, in a vertical list. The empty-folder way holds a text
 * field and a confirm button. The import way holds the import guide. Each row class binds to its
 * own layout.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.newfolder

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The rows of the new-folder page: its input fields and its confirm button, or the import guide.
 */
class NewFolderListModel : IListViewModel(0L, ObservableArrayList()) {
    /**
     * Rows bind by their class. All three classes are final, so the mapping order does not matter.
     * A row of an unmapped class has no layout.
     */
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            .map(NewFolderEditItem::class.java, BR.item, R.layout.new_folder_edittext)
            .map(NewFolderItem::class.java, BR.item, R.layout.new_folder_comfirm_btn)
            .map(NewFolderImportGuideViewModel::class.java, BR.item, R.layout.new_folder_import_guide)
    )
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
}
