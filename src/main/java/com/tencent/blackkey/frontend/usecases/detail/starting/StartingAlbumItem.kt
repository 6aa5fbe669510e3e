package com.tencent.blackkey.frontend.usecases.detail.starting

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * An album of a starting list: its cover, headline, title, a line under it and a description.
 */
class StartingAlbumItem(
    id: Long,
    val picture: String?,
    @JvmField val headline: String?,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val desc: String?
) : IItemViewModel(id)
