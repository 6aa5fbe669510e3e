/*
 * Maps a playlist content-change event to its start index, which feeds MediaPlayEventManager's
 * current index stream.
 */
package com.tencent.blackkey.backend.frameworks.media

import io.reactivex.functions.Function
import dordara.paradox.modules.media.event.PlayListContentChangedEvent

object ContentChangeToIndex : Function<PlayListContentChangedEvent, Int> {
    override fun apply(t: PlayListContentChangedEvent) = t.startIndex
}
