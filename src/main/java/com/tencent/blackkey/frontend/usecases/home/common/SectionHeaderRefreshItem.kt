package com.tencent.blackkey.frontend.usecases.home.common

import androidx.databinding.ObservableBoolean
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of a home section that can be refreshed: its title and a refresh button
 * (HomeCommonHelper.refreshOperation), [refreshing] while the section reloads.
 */
class SectionHeaderRefreshItem(
    id: Long,
    @JvmField val title: String?,
    @JvmField val refreshing: ObservableBoolean = ObservableBoolean(false)
) : IItemViewModel(id)
