/*
 * Statistics event that reports whether push notifications are enabled, sending the flag converted
 * through asInt as its only data entry.
 */
package com.tencent.tme.platform.push.impl

import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.common.utils.asInt

internal class PushNotificationEnabled(enabled: Boolean) : Statistics.Event {
    val type: Statistics.EventCategory = Statistics.EventCategory.Other
    override val id: String = "PushNotificationEnabled"
    override val critical: Boolean = false
    override val extra: Map<String, String> = mutableMapOf()
    override val data: Map<String, String> = mapOf("enabled" to enabled.asInt.toString())
    override val afterUid: Boolean = false
}
