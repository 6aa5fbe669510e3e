/*
 * Maps a playlist index-change event to its new index for MediaPlayEventManager's current index
 * stream.
 */
package com.tencent.blackkey.backend.frameworks.media

import io.reactivex.functions.Function
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent

object IndexChangeToIndex : Function<PlayListIndexChangedEvent, Int> {
    override fun apply(t: PlayListIndexChangedEvent) = t.newIndex
}
