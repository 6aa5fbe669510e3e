/*
 * Builds the critical "start_up" statistics event, filling its data map once in init from an
 * action name, caller params and deep-link state. The default arguments read the startup URL and
 * push data from DeepLinkManager when the caller gives none. The fields are added in a fixed
 * order, so later sources overwrite earlier keys.
 */
package com.tencent.blackkey.statistics.event

import com.tencent.blackkey.backend.deeplink.BKSchemeUrl
import com.tencent.blackkey.backend.deeplink.DeepLinkManager
import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.backend.startup.ABIManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.urlEncode

class StartUpEvent(action: String, params: Map<String, String>, startUpUrl: BKSchemeUrl? = BaseContext.getInstance().loadManager(DeepLinkManager::class.java).startUpUrl, pushData: Map<String, String>? = BaseContext.getInstance().loadManager(DeepLinkManager::class.java).getAndClearPushData()) : Statistics.Event {

    override val id = "start_up"

    override val afterUid = true

    override val critical = true

    /**
     * Unlike FlashScreenEvent, this map is built once and then kept.
     */
    override val data: MutableMap<String, String>

    override val extra = mutableMapOf<String, String>()

    init {
        // Any action not listed, including an empty one, maps to "0".
        val startType = when (action) {
            "ACTION_COLD_START" -> "1"
            "ACTION_HOT_START" -> "2"
            "ACTION_ON_FOREGROUND" -> "6"
            else -> "0"
        }
        data = mutableMapOf<String, String>().apply {
            put("start_type", startType)
            // The source, share and adtag fields are present only when a startup URL exists.
            startUpUrl?.let {
                put("source_url", urlEncode(it.source))
                put("share_id", urlEncode(it.shareId))
                put("adtag", urlEncode(it.ADTAG))
            }
            put("abi", if (BaseContext.getInstance().loadManager(ABIManager::class.java).shouldLoadArm64()) "64bit" else "32bit")
            // params are added after start_type and abi and can replace them, and push data is
            // added last, so it wins on any key clash.
            putAll(params)
            pushData?.let {
                putAll(it)
            }
        }
    }
}
