/*
 * Wraps an index-change event's media info in an Optional for MediaPlayEventManager's current
 * media stream.
 */
package com.tencent.blackkey.backend.frameworks.media

import com.tencent.blackkey.optional.Optional
import io.reactivex.functions.Function
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent

object IndexToMedia : Function<PlayListIndexChangedEvent, Optional<PlayMediaInfo>> {
    override fun apply(t: PlayListIndexChangedEvent) = Optional(t.playMediaInfo)
}
