package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * Where an event's content comes from (detail_event_source_cell): its image, title and the source's
 * name.
 */
class EventSourceCellViewModel(
    id: Long,
    @JvmField val imageUrl: String?,
    @JvmField val title: String?,
    @JvmField val sourceName: String?
) : IItemViewModel(id)
