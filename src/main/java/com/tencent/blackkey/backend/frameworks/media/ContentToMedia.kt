/*
 * Picks the media at a content-change event's start index, for MediaPlayEventManager's current
 * media stream.
 */
package com.tencent.blackkey.backend.frameworks.media

import com.tencent.blackkey.optional.Optional
import io.reactivex.functions.Function
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.modules.media.event.PlayListContentChangedEvent

object ContentToMedia : Function<PlayListContentChangedEvent, Optional<PlayMediaInfo>> {
    /**
     * getOrNull gives null when startIndex lies outside data, so no exception is thrown here.
     */
    override fun apply(t: PlayListContentChangedEvent) = Optional(t.data.getOrNull(t.startIndex))
}
