package com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.header

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The date heading a day of the aggregation timeline ([date] in ms).
 */
class HeaderItem(id: Long, @JvmField val date: Long) : IItemViewModel(id)
