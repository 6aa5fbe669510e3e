package com.tencent.blackkey.frontend.widget.recyclerview.edit

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.utils.ResourceUtils

/**
 * The edit bar of a list ([rootCell]): "select all" and "done". It shows while the list is in
 * edit mode, following the list's edit flag through [editCallback].
 */
class ListEditCell : EditCell(ResourceUtils.getString(R.string.common_list_edit_select_all, null)) {

    var rootCell: IListViewModel? = null

    val editCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            visible = (sender as? ObservableBoolean)?.get() == true
        }
    }
}
