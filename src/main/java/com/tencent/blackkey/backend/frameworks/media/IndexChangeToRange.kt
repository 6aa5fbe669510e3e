/*
 * Packs an index-change event's session id, timestamp and partial list into a TimedValue for
 * MediaPlayEventManager's merged current range stream.
 */
package com.tencent.blackkey.backend.frameworks.media

import io.reactivex.functions.Function
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.modules.media.event.PlayListIndexChangedEvent

object IndexChangeToRange : Function<PlayListIndexChangedEvent, MediaPlayEventManager.TimedValue<List<PlayMediaInfo>>> {
    override fun apply(t: PlayListIndexChangedEvent) = MediaPlayEventManager.TimedValue(t.playSessionId, t.timestamp, t.partial)
}
