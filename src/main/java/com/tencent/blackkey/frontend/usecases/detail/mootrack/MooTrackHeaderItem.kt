package com.tencent.blackkey.frontend.usecases.detail.mootrack

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of a track page (detail_content_list_cell_moo_track_header_info): title and subtitle.
 */
class MooTrackHeaderItem(
    id: Long,
    val mainTitle: CharSequence,
    @JvmField val subtitle: String?
) : IItemViewModel(id)
