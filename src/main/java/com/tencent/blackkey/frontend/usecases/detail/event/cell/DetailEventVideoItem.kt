package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.cell.PlayableVideoCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.event.model.AwardInfo

/**
 * A video of an event (detail_event_content_list_cell_video*): its picture, title, a line under it, its
 * duration in seconds and the award it got; a tap goes to the list as an operation.
 */
class DetailEventVideoItem(
    id: Long,
    override val picture: String?,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val duration: Long,
    private val awardInfo: AwardInfo
) : IItemViewModel(id), IAwardInfoProvider, PlayableVideoCell {
    override fun getAward(): AwardInfo = awardInfo
}
