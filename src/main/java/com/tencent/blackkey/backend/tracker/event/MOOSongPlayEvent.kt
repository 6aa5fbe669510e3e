/*
 * Wraps a caller-built parameter map as a critical songplay tracker event. The map is passed
 * through as data with no encoding and no added keys, and extra is an empty map.
 */
package com.tencent.blackkey.backend.tracker.event

import com.tencent.blackkey.backend.frameworks.statistics.ITracker

import java.util.LinkedHashMap

class MOOSongPlayEvent(params: Map<String, String>) : ITracker.Event {
    override val type: ITracker.EventType
        get() = ITracker.EventType.Other

    override val id: String
        get() = "songplay"

    override val afterUid: Boolean
        get() = true

    override val critical: Boolean
        get() = true

    override val data: Map<String, String> = params

    override val extra: Map<String, String> = LinkedHashMap()
}
