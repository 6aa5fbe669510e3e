package com.tencent.blackkey.frontend.usecase.cell

import androidx.databinding.ObservableBoolean
import com.tencent.blackkey.adapter.SelectableItem

/**
 * A settings row with a switch: [title] beside it, [switchState] its state. Turning it calls
 * [onCheckedChanged], where a row stores the new state.
 */
abstract class SettingSwitchCell(val title: String) : SelectableItem() {

    abstract val switchState: ObservableBoolean

    /** Overrides call this first, so the shown state follows the switch before it is stored. */
    open fun onCheckedChanged(checked: Boolean) {
        switchState.set(checked)
    }
}
