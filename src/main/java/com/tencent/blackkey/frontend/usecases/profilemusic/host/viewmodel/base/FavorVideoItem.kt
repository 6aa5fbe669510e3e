package com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base

import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A collected video (favor_video_cell): its title, the singers under it, and the video mark shown
 * when [mvInfo] has a video to play.
 */
class FavorVideoItem(@JvmField val mvInfo: MvInfo) : IItemViewModel(mvInfo.id) {

    val title: CharSequence = mvInfo.title

    @JvmField
    val summary: CharSequence = mvInfo.singers.joinToString("/") { it.name }

    /** The same line, as the no-copyright recommendation cell reads it. */
    @JvmField
    val subtitle: CharSequence = summary
}
