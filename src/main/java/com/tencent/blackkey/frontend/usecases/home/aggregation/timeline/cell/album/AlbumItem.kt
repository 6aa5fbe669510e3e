package com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.album

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * An album on the aggregation timeline: its name, mid (which names its cover), singer and a
 * description.
 */
class AlbumItem(
    id: Long,
    @JvmField val album: String?,
    @JvmField val albumMid: String?,
    @JvmField val singer: String?,
    @JvmField val desc: String?
) : IItemViewModel(id)
