package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * An artist in a detail list: avatar, name and a line under it; a tap goes to the list as an
 * operation.
 */
class ArtistItemViewModel(
    id: Long,
    @JvmField val avatar: String?,
    @JvmField val title: String?,
    @JvmField val subtitle: String? = null
) : IItemViewModel(id)
