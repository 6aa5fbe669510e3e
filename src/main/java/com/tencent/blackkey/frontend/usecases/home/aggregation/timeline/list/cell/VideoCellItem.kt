package com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.list.cell

import com.tencent.blackkey.frontend.frameworks.cell.PlayableVideoCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A video of the aggregation timeline: its title, duration (in ms) and cover picture.
 */
class VideoCellItem(
    id: Long,
    @JvmField val title: String?,
    @JvmField val duration: Int,
    override val picture: String? = null
) : IItemViewModel(id), PlayableVideoCell
