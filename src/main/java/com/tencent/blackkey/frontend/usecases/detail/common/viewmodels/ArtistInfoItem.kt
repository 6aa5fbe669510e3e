package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The info cell of an artist's page: name, follower count and whether the user follows the
 * artist; the follow button goes to the list as an operation.
 */
class ArtistInfoItem(
    id: Long,
    @JvmField val title: String?,
    @JvmField val count: Int,
    @JvmField val isFollowing: Boolean
) : IItemViewModel(id)
