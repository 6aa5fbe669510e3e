package com.tencent.blackkey.media.session.radio

import media.playback.control.api.core.PlaybackControl2
import dordara.paradox.data.entity.PlaySessionInfo

/**
 * Implementations arrange playback from the search action, the loaded items and the session copy.
 */
interface IPlayListArranger {

    fun arrange(
        actionAfterSearch: RadioPlaySessionControl.ActionAfterSearch,
        localItemList: PlayMediaLoader.Response,
        shadowCopy: PlaySessionInfo,
        control: PlaybackControl2
    )
}
