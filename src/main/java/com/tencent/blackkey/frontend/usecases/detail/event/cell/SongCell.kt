package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.event.model.AwardInfo
import com.tencent.blackkey.frontend.usecases.song.SongItemCell

/**
 * A song of an event (detail_event_content_list_cell_song): the song's own cell and the award it
 * got; it shows as playing while the song plays.
 */
class SongCell(
    @JvmField val itemCell: SongItemCell,
    private val awardInfo: AwardInfo
) : IItemViewModel(itemCell.id), IAwardInfoProvider {

    var isPlaying: Boolean = false

    override fun getAward(): AwardInfo = awardInfo
}
