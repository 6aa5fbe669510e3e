package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header cell of an artist's detail list: the artist's avatar.
 */
class ArtistHeaderItem(id: Long, val picture: String?) : IItemViewModel(id)
