/*
 * Turns a share destination and its Report into a non-critical tracker event with id "share". The
 * data map holds the share type, a short code for the destination, and the source fields from
 * report.from, then goes to report.id.fillTo. The extra map starts empty.
 */
package com.tencent.blackkey.backend.frameworks.share.statistics

import com.tencent.blackkey.backend.frameworks.share.entity.ShareDestination
import com.tencent.blackkey.backend.frameworks.statistics.ITracker

class ShareEvent(dest: ShareDestination, report: Report) : ITracker.Event {
    override val type = ITracker.EventType.Other
    override val critical = false
    override val afterUid = false
    override val id = "share"

    override val data: Map<String, String>
    override val extra = mutableMapOf<String, String>()

    /**
     * As an expression with no else branch, this when must cover every ShareDestination value, so
     * a new destination needs its own code here.
     */
    private fun value(dest: ShareDestination) = when (dest) {
        ShareDestination.WechatFriend -> "weixin"
        ShareDestination.WechatMoment -> "pyq"
        ShareDestination.QQFriend -> "mqq"
        ShareDestination.QQZone -> "qzone"
        ShareDestination.Weibo -> "sinawb"
    }

    init {
        // A mutable map is built so that report.id.fillTo receives a map it can write into.
        data = mutableMapOf<String, String>(
            "sharetype" to report.shareType.toString(),
            "shareto" to value(dest),
            "from" to report.from.from,
            "srcid" to report.from.fromId,
            "srctype" to report.from.fromIdType
        ).also { report.id.fillTo(it) }
    }
}
