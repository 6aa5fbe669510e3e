/*
 * Passes only events whose timestamp is strictly greater than the shared last timestamp, so equal
 * timestamps are dropped.
 */
package com.tencent.blackkey.backend.frameworks.media

import io.reactivex.functions.Predicate
import dordara.paradox.modules.media.event.TimedEvent
import java.util.concurrent.atomic.AtomicLong

class NewerThanFilter(private val lastTimestamp: AtomicLong) : Predicate<TimedEvent> {
    override fun test(t: TimedEvent) = t.timestamp > lastTimestamp.get()
}
