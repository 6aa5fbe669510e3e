package com.tencent.blackkey.frontend.widget.recyclerview.edit

import android.view.View
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/** What a bottom bar button does with the items picked in edit mode. */
interface OnOperateListener {
    fun onOperate(view: View, checked: List<IItemViewModel>)
}
