package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.event.model.AwardInfo

/**
 * An album of an event (detail_event_content_list_cell_album*): cover, title, a line under it and
 * the award it got; a tap goes to the list as an operation.
 */
class AlbumCell(
    id: Long,
    val picture: String?,
    val title: CharSequence?,
    @JvmField val subtitle: String?,
    private val awardInfo: AwardInfo
) : IItemViewModel(id), IAwardInfoProvider {
    override fun getAward(): AwardInfo = awardInfo
}
