/*
 * Builds the start-up tracker event. The constructor maps the launch action to a start_type code
 * and adds the URL-encoded source, share id and ADTAG from the start-up deep link. It then lays
 * the caller's data over these, so the caller's keys win on any clash.
 */
package com.tencent.blackkey.backend.tracker.event

import com.tencent.blackkey.backend.deeplink.BKSchemeUrl
import com.tencent.blackkey.backend.deeplink.DeepLinkManager
import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.utils.urlEncode

import java.util.LinkedHashMap

class MOODauEvent(
        action: String,
        data: Map<String, String>,
        startUpUrl: BKSchemeUrl? = BaseContext.get().getManager(DeepLinkManager::class.java).startUpUrl
) : ITracker.Event {
    override val type: ITracker.EventType
        get() = ITracker.EventType.Other

    override val id: String
        get() = "start_up"

    override val afterUid: Boolean
        get() = true

    override val critical: Boolean
        get() = true

    override val data: Map<String, String>

    override val extra: Map<String, String> = LinkedHashMap()

    init {
        val map = LinkedHashMap<String, String>()

        // Cold start gives "1", hot start gives "2", and any other action string gives "0".
        map["start_type"] = when (action) {
            "ACTION_COLD_START" -> {
                "1"
            }
            "ACTION_HOT_START" -> {
                "2"
            }
            else -> {
                "0"
            }
        }

        if (startUpUrl != null) {
            map["source_url"] = startUpUrl.source.urlEncode
            map["share_id"] = startUpUrl.shareId.urlEncode
            map["adtag"] = startUpUrl.ADTAG.urlEncode
        }

        // This runs last so that a caller-supplied start_type or adtag replaces the derived value.
        map.putAll(data)

        this.data = map
    }
}
