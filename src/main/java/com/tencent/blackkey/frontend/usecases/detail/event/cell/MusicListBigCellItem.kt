package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A music list of an event, shown big: its cover, title and a line under it.
 */
class MusicListBigCellItem(
    id: Long,
    val picture: String?,
    val title: CharSequence?,
    @JvmField val subtitle: String?
) : IItemViewModel(id)
