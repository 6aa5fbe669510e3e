package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell

/**
 * Two albums of an event side by side (detail_event_content_list_cell_album_pair); the second may
 * be missing.
 */
class AlbumPairItem(first: AlbumCell, second: AlbumCell?) : PairCell<AlbumCell>(listOfNotNull(first, second)) {
    @JvmField
    val firstItem: AlbumCell? = first

    @JvmField
    val secondItem: AlbumCell? = second
}
