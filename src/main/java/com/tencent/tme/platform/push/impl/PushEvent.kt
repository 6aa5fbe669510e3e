/*
 * Statistics event for one step in a push's life (received, displayed or clicked), reported with
 * the push id, launch mode and push source.
 */
package com.tencent.tme.platform.push.impl

import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.common.utils.selectByCondition
import com.tencent.tme.platform.push.contracts.PushFrom

internal class PushEvent(pushId: Long, action: Action, coldStart: Boolean, from: PushFrom?): Statistics.Event {
    enum class Action {
        Received,
        Displayed,
        Clicked
    }
    val type: Statistics.EventCategory = Statistics.EventCategory.Other
    override val id: String = "push"
    override val critical: Boolean = true
    override val extra: Map<String, String> = mutableMapOf()
    /**
     * The action is reported by ordinal (Received 0, Displayed 1, Clicked 2), so reordering the
     * enum changes the reported values. launchMode is 1 or 2 depending on coldStart. A null source
     * becomes an empty string.
     */
    override val data: Map<String, String> = mapOf(
        "id" to pushId.toString(),
        "action" to action.ordinal.toString(),
        "launchMode" to selectByCondition(coldStart, 1, 2).toString(),
        "androidPushFrom" to (from?.ordinal?.toString() ?: "")
    )

    override val afterUid: Boolean = false
}
