/*
 * Declares one hook that gets a search action, a loader response, a session info copy and a
 * playback control, and returns nothing.
 */
package com.tencent.blackkey.media.session.radio

import media.engine.playback.core.control.PlaybackControl
import dordara.paradox.data.entity.PlaySessionInfo

interface IPlayListArranger {

    fun arrange(
        actionAfterSearch: RadioPlaySessionControl.ActionAfterSearch,
        response: PlayMediaLoader.Response,
        shadowCopy: PlaySessionInfo,
        control: PlaybackControl
    )
}
