package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.event.model.AwardInfo

/**
 * An artist of an event (detail_event_content_list_cell_artist*): avatar, name and the award the
 * artist got; a tap goes to the list as an operation.
 */
class ArtistCell(
    id: Long,
    val picture: String?,
    val title: CharSequence?,
    private val awardInfo: AwardInfo
) : IItemViewModel(id), IAwardInfoProvider {

    @JvmField
    val awardVisible: Boolean = awardInfo.visible

    override fun getAward(): AwardInfo = awardInfo
}
