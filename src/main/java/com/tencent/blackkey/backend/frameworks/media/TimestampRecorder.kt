/*
 * Writes each passed event's timestamp into the shared AtomicLong read by NewerThanFilter,
 * overwriting the previous value.
 */
package com.tencent.blackkey.backend.frameworks.media

import io.reactivex.functions.Consumer
import dordara.paradox.modules.media.event.TimedEvent
import java.util.concurrent.atomic.AtomicLong

class TimestampRecorder(private val lastTimestamp: AtomicLong) : Consumer<TimedEvent> {
    override fun accept(t: TimedEvent) {
        lastTimestamp.set(t.timestamp)
    }
}
