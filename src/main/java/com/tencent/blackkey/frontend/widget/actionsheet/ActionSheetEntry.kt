package com.tencent.blackkey.frontend.widget.actionsheet

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean

/**
 * An action sheet entry that is on or off (new_jukebox_play_list_action_state_cell): its icon
 * ([resId]) shows [selected].
 */
open class ActionSheetEntry(val resId: Int) : BaseObservable() {

    @JvmField
    val selected = ObservableBoolean(false)
}
