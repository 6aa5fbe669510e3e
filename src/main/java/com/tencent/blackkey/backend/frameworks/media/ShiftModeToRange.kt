/*
 * Packs a shift-mode change event's session id, timestamp and partial list into a TimedValue for
 * MediaPlayEventManager's merged current range stream.
 */
package com.tencent.blackkey.backend.frameworks.media

import io.reactivex.functions.Function
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.modules.media.event.PlayListShiftModeChangedEvent

object ShiftModeToRange : Function<PlayListShiftModeChangedEvent, MediaPlayEventManager.TimedValue<List<PlayMediaInfo>>> {
    override fun apply(t: PlayListShiftModeChangedEvent) = MediaPlayEventManager.TimedValue(t.playSessionId, t.timestamp, t.partial)
}
