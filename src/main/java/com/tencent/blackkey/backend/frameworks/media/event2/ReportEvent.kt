/*
 * Defines statistics events for media reporting whose payload comes from an Android Bundle.
 * ReportEvent fixes the id, category and flags. BundleEvent turns the bundle into a string map
 * once, at construction. SongPlayEvent is the concrete event: it is reported under the id
 * "songplay" and keeps every bundle key.
 */
package com.tencent.blackkey.backend.frameworks.media.event2

import android.os.Bundle
import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import java.util.LinkedHashMap

sealed class ReportEvent(private val eventId: String, override val critical: Boolean = false, afterUid: Boolean = false) : Statistics.Event {
    override val category: Statistics.EventCategory
        get() = Statistics.EventCategory.Other
    override val afterUid: Boolean = afterUid
    override val id: String
        get() = eventId

    class SongPlayEvent(bundle: Bundle) : FilteredBundleEvent("songplay", bundle)

    abstract class FilteredBundleEvent(id: String, bundle: Bundle)
        : BundleEvent(id, bundle, { true })

    /**
     * keyFilter decides which bundle keys reach data; extra is always empty.
     */
    abstract class BundleEvent(id: String, bundle: Bundle, keyFilter: (String) -> Boolean)
        : ReportEvent(id) {
        override val extra: Map<String, String> = LinkedHashMap()
        // Keeps the accepted bundle entries that have a value, as strings
        override val data: Map<String, String> = bundle.keySet()
            .filter(keyFilter)
            .map { it to bundle[it] }
            .filter { it.second != null }
            .map { it.first to it.second.toString() }
            .toMap()
    }
}
