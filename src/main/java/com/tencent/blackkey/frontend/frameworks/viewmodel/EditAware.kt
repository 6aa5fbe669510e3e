package com.tencent.blackkey.frontend.frameworks.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.frontend.frameworks.listview.viewmodel.CustomViewModelEditComponent

/**
 * A page model whose list can be edited (items picked, then acted on from the bottom bar):
 * [editMode] is true while it is; [editEntranceFrom] tells how the edit mode was entered, null
 * where the model does not track it.
 */
interface EditAware {
    val editMode: MutableLiveData<Boolean>

    val editEntranceFrom: MutableLiveData<CustomViewModelEditComponent.EntranceFromType>?
        get() = null
}
