/*
 * A base view model for a switch row. Clicks arrive through onOperation, are flipped into the
 * opposite state and passed to switchChanged. The base switchChanged writes that state into the
 * observable enabled flag that the layout binds to.
 */
package com.tencent.blackkey.frontend.usecase.setting

import android.view.View

import androidx.annotation.CallSuper
import androidx.databinding.ObservableBoolean

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

abstract class SettingSwitchCell(val title: String) : IItemViewModel() {
    abstract val enabled: ObservableBoolean

    /**
     * Overrides must call super, or the enabled flag bound to the layout never changes.
     */
    @CallSuper
    open fun switchChanged(open: Boolean) {
        enabled.set(open)
    }

    override fun onOperation(view: View, operation: Int): Boolean {
        // Operations that the base class handles win, so only unhandled ones reach the toggle.
        if (super.onOperation(view, operation)) {
            return true
        }

        // 99: click toggles the switch
        return when (operation) {
            99 -> {
                // The current flag is read first, so true leads to switchChanged(false) and false
                // to switchChanged(true).
                val value = enabled.get()
                switchChanged(!value)
                true
            }
            else -> false
        }
    }
}
