package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A collection in a detail list: its cover, title, a line under it, its maker's avatar and the
 * icon of its "more" mark.
 */
class CollectionViewModel(
    id: Long,
    @JvmField val coverUrl: String?,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val moreIconUrl: String?
) : IItemViewModel(id)
