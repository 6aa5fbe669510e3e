package com.tencent.blackkey.frontend.widget.recyclerview.edit

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.tencent.blackkey.BR

/** Whether a list's edit bar shows; bindings observing it rebind when [visible] changes. */
class EditCellState : BaseObservable() {
    @get:Bindable
    var visible: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            notifyPropertyChanged(BR.visible)
        }
}
