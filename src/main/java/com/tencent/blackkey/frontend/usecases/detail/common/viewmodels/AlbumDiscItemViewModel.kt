package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The heading of one disc of an album's song list.
 */
class AlbumDiscItemViewModel(@JvmField val title: String?) : IItemViewModel()
