package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell

/**
 * Two videos of an event side by side (detail_event_content_list_cell_video_pair); the second may
 * be missing.
 */
class DetailEventVideoPairItem(first: DetailEventVideoItem, second: DetailEventVideoItem?) :
    PairCell<DetailEventVideoItem>(listOfNotNull(first, second))
