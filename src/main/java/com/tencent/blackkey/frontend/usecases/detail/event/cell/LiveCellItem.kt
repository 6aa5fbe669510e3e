package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.cell.PlayableVideoCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A live show of an event (detail_event_content_list_cell_live): its picture, title and duration in
 * seconds; a tap goes to the list as an operation.
 */
class LiveCellItem(
    id: Long,
    override val picture: String?,
    @JvmField val title: String?,
    @JvmField val duration: Long
) : IItemViewModel(id), PlayableVideoCell
