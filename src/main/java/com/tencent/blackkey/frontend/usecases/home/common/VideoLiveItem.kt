package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A live video on the home page: cover, title and a line under it.
 */
class VideoLiveItem(
    id: Long,
    val picture: String?,
    @JvmField val title: String?,
    @JvmField val subtitle: String?
) : IItemViewModel(id)
