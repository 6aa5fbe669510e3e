package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A music list in a detail list: its cover, title and a line under it.
 */
class MusicListItemViewModel(
    id: Long,
    val picture: String?,
    @JvmField val title: String?,
    @JvmField val subtitle: String?
) : IItemViewModel(id)
