package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * An album in a detail list: cover, title and a line under it.
 */
class AlbumItem(
    id: Long,
    val picture: String?,
    val title: String?,
    @JvmField val subtitle: String?
) : IItemViewModel(id)
