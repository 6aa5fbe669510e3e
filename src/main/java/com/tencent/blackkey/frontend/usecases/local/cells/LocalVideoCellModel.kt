package com.tencent.blackkey.frontend.usecases.local.cells

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A local video file in the local media list: its thumbnail and title.
 */
class LocalVideoCellModel(id: Long, val picture: String?, @JvmField val title: CharSequence?) : IItemViewModel(id)
