package com.tencent.blackkey.frontend.usecases.setting

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A setting that is chosen among others (such as a close timing): its title, a subtitle that can
 * change while it shows, and a mark while it is selected.
 */
class SettingItem2(
    id: Long,
    @JvmField val title: String?,
    @JvmField val subtitle: ObservableField<String> = ObservableField()
) : IItemViewModel(id)
