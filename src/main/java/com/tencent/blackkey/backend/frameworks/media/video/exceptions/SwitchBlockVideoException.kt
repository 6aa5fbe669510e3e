package com.tencent.blackkey.backend.frameworks.media.video.exceptions

import com.tencent.blackkey.backend.frameworks.media.video.MvId
import com.tencent.blackkey.backend.frameworks.songswitch.SongAction

/**
 * Action check failed.
 */
class SwitchBlockVideoException(val action: SongAction, val switch: Int, val mvId: MvId) : RuntimeException("switch blocked. action: $action, switch: $switch, id: $mvId")
