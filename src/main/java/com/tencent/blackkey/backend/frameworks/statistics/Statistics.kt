/*
 * Defines what gets reported and how observers join in: an Event carries its id, maps and delivery
 * flags, and path elements announce entering and leaving scenes to transition hooks.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import android.content.Context
import com.tencent.blackkey.appstate.AppStateMonitor
import com.tencent.blackkey.backend.frameworks.statistics.path.MediaPathNode
import com.tencent.blackkey.backend.frameworks.statistics.path.PortalSource

interface Statistics {

    interface Event {
        val id: String
        val data: Map<String, String>
        val extra: Map<String, String>
        /**
         * In TrackerImpl a critical event always reaches its reporter with now set to true.
         */
        val critical: Boolean
        /**
         * In TrackerImpl such an event is held back while queueing is on and replayed later by
         * flushPending.
         */
        val afterUid: Boolean
        /**
         * The kind of event; an event that names none counts as Other.
         */
        val category: EventCategory
            get() = EventCategory.Other
    }

    enum class EventCategory {
        Other, Click, Exposure
    }

    enum class LifecycleState {
        Entered, Left, Destroyed
    }

    interface PathElement {
        val node: MediaPathNode
        val source: PortalSource?
    }

    interface SceneTransitionHook {
        fun onTransition(context: Context, element: PathElement, state: LifecycleState)
    }

    val appState: AppStateMonitor

    fun onEvent(event: Event, succeed: Boolean = true, now: Boolean = false)

    fun flush()

    fun track(name: String, map: Map<String, String>)

    val tracker: StatisticsTracker

    /**
     * Called around each reported event, start before the reporter runs and end after it, but not
     * for events that are held back.
     */
    interface EventListener {
        fun onEventStart(event: Event, succeed: Boolean, now: Boolean)
        fun onEventEnd(event: Event, succeed: Boolean, now: Boolean)
    }
}
