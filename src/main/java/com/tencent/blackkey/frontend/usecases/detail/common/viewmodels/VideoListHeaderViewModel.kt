package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableBoolean
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of a video list: its title and whether the user has it among favourites.
 */
class VideoListHeaderViewModel(
    id: Long,
    @JvmField val title: String?,
    @JvmField val favorite: ObservableBoolean = ObservableBoolean(false)
) : IItemViewModel(id)
