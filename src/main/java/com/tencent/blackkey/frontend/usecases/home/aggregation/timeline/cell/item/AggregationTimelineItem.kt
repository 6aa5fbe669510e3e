package com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.item

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The title and subtitle of an entry of the aggregation timeline.
 */
class AggregationTimelineItem(@JvmField val title: CharSequence?, @JvmField val subtitle: CharSequence?) : IItemViewModel()
