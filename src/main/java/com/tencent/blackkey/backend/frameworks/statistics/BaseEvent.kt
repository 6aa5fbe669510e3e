/*
 * Common base for events: id and flags are fixed at construction, each instance gets its own empty
 * mutable extra map, and subclasses supply data.
 */
package com.tencent.blackkey.backend.frameworks.statistics

abstract class BaseEvent(
        override val id: String,
        override val critical: Boolean = false,
        override val afterUid: Boolean = false,
        category: Statistics.EventCategory = Statistics.EventCategory.Other
) : Statistics.Event {
    override val extra = mutableMapOf<String, String>()
}
