/*
 * Statistics event for the notification-permission prompt, recording whether the prompt was shown
 * or accepted, plus optional caller-supplied extras.
 */
package com.tencent.tme.platform.push.impl

import com.tencent.blackkey.backend.frameworks.statistics.Statistics

internal class OpenNotificationAlert(action: Action, extra: Map<String, String>? = null): Statistics.Event {
    enum class Action(val value: Int) {
        Exposure(1),
        ClickYes(2)
    }

    val type: Statistics.EventCategory = Statistics.EventCategory.Other
    override val id: String = "OpenNotificationAlert"
    override val critical: Boolean = false
    /**
     * The extras are copied into a new mutable map, and null gives an empty map.
     */
    override val extra: MutableMap<String, String> = extra?.toMutableMap() ?: mutableMapOf()
    /**
     * The action is sent as its numeric value, so ClickYes is reported as "2".
     */
    override val data: Map<String, String> = mapOf("action" to action.value.toString())
    override val afterUid: Boolean = false
}
