/*
 * Plain tracker event identified only by id, with null data and an empty extra map; flags default
 * to false and type to Other.
 */
package com.tencent.blackkey.backend.frameworks.statistics

open class EventId(
    override val id: String,
    override val critical: Boolean = false,
    override val afterUid: Boolean = false,
    override val type: ITracker.EventType = ITracker.EventType.Other
) : ITracker.Event {
    override val data: MutableMap<String, String>? = null

    override val extra: Map<String, String> = mutableMapOf()
}
