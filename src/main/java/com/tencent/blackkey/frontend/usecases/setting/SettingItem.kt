package com.tencent.blackkey.frontend.usecases.setting

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A line of text of the settings page.
 */
class SettingItem(@JvmField val text: String?) : IItemViewModel()
