package com.tencent.blackkey.frontend.usecases.setting

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A line of text of the settings page, with a [subtitle] under it that can change while shown.
 */
class SettingItem(@JvmField val text: String?) : IItemViewModel() {
    @JvmField
    val subtitle = ObservableField<String>()
}
