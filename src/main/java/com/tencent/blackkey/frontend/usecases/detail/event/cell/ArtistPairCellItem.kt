package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell

/**
 * Two artists of an event side by side (detail_event_content_list_cell_artist_pair); the right one
 * may be missing.
 */
class ArtistPairCellItem(left: ArtistCell, right: ArtistCell?) : PairCell<ArtistCell>(listOfNotNull(left, right)) {
    @JvmField
    val left: ArtistCell? = left

    @JvmField
    val right: ArtistCell? = right
}
