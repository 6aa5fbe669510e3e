package com.tencent.blackkey.frontend.frameworks.viewmodel.utils

import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.setSelectedForAll

/** Edit mode of a list's rows. */
object ListEditUtils {
    /** Leaving edit mode ([editing] false) clears every row's pick. */
    @JvmStatic
    fun setEditing(root: IListViewModel, editing: Boolean) {
        if (!editing) {
            root.setSelectedForAll(false)
        }
    }
}
