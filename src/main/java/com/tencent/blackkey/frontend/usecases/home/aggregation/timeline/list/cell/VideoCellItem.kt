package com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.list.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A video of the aggregation timeline: its title and duration (in ms).
 */
class VideoCellItem(id: Long, @JvmField val title: String?, @JvmField val duration: Int) : IItemViewModel(id)
