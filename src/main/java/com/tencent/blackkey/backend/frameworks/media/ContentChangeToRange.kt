/*
 * Packs a content-change event's session id, timestamp and partial list into a TimedValue for
 * MediaPlayEventManager's merged current range stream.
 */
package com.tencent.blackkey.backend.frameworks.media

import io.reactivex.functions.Function
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.modules.media.event.PlayListContentChangedEvent

object ContentChangeToRange : Function<PlayListContentChangedEvent, MediaPlayEventManager.TimedValue<List<PlayMediaInfo>>> {
    override fun apply(t: PlayListContentChangedEvent) = MediaPlayEventManager.TimedValue(t.playSessionId, t.timestamp, t.partial)
}
