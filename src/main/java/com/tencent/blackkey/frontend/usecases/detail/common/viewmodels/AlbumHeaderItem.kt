package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header cell of an album's detail list: the album cover.
 */
class AlbumHeaderItem(id: Long, val picture: String?) : IItemViewModel(id)
