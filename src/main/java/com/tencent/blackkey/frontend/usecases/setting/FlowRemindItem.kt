package com.tencent.blackkey.frontend.usecases.setting

import androidx.databinding.ObservableBoolean
import com.tencent.blackkey.backend.network.FlowReminderManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The mobile data reminder row: its switch is FlowReminderManager's switch (ask before playing
 * over the operator's network). While [hidden] the hint shows in place of the switch.
 */
class FlowRemindItem(@JvmField val text: String?, checked: Boolean) : IItemViewModel() {

    @JvmField
    val checked = ObservableBoolean(checked)

    @JvmField
    val hidden = ObservableBoolean(false)

    companion object {
        /** The switch was turned: the reminder is kept on or off from now on. */
        @JvmStatic
        fun onCheckedChanged(checked: Boolean) {
            BaseContext.get().getManager(FlowReminderManager::class.java).setSwitch(checked)
        }
    }
}
