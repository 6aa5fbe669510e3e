/*
 * Holds one shared HostEntry per address, so every host that resolves to the same address gets the
 * same object back from merge. A new entry has an empty area and source set to "unknown" and is
 * probed once; a known one takes the newcomer's area, source and createTime. Cached entries then
 * have their score halved. DnsManager clears the store before reloading a network's file.
 */
package com.tencent.qqmusicplayerprocess.network.dns

import android.text.TextUtils
import com.tencent.qqmusic.net.hostscore.HostEntry
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import com.tencent.qqmusicplayerprocess.network.util.NetworkLog
import java.util.concurrent.ConcurrentHashMap

class DomainInfoStore {

    companion object {
        private const val TAG_MATCH = "DomainInfoFactory"
    }

    /**
     * Keyed by HostEntry.domain, which DnsManager.setIp only passes on when it is an IP address.
     */
    private val domainMap: ConcurrentHashMap<String, HostEntry> = ConcurrentHashMap()

    // Probes a new entry once and moves its score up or down by the result
    private fun scoreDomain(info: HostEntry, fromHost: Boolean) {
        // merge passes fromCache here, so only live results are pinged; e.g. a new live entry
        // scored 20 becomes 25 after a successful ping and 15 after a failed one.
        if (!fromHost) {
            val domain = info.domain
            val suc = RequestDispatcher.ping(domain)
            val beforeScore = info.score
            if (suc) {
                info.score = info.score + 5
            } else {
                info.score = info.score - 5
            }
            NetworkLog.i(TAG_MATCH, "[match] test $domain score from $beforeScore to ${info.score}")
        }
    }

    fun getInfo(domain: String): HostEntry? {
        return domainMap[domain]
    }

    fun merge(info: HostEntry, fromCache: Boolean): HostEntry {
        val domain = info.domain
        var consolidated = info
        val oldInfo = domainMap[domain]
        if (oldInfo == null) {
            if (TextUtils.isEmpty(consolidated.area)) {
                consolidated.area = "unknown"
            }
            if (TextUtils.isEmpty(consolidated.source)) {
                consolidated.source = "unknown"
            }
            domainMap[domain] = consolidated
            scoreDomain(consolidated, fromCache)
        } else {
            val oldArea = oldInfo.area
            val newArea = info.area
            // An empty or "unknown" area never overwrites a stored one; the same rule holds for
            // source below.
            if (!TextUtils.isEmpty(newArea) && !TextUtils.equals("unknown", newArea) && !TextUtils.equals(oldArea, newArea)) {
                oldInfo.area = newArea
                NetworkLog.i(TAG_MATCH, "[match] update $domain area from $oldArea to $newArea")
            }
            val oldSource = oldInfo.source
            val newSource = info.source
            if (!TextUtils.isEmpty(newSource) && !TextUtils.equals("unknown", newSource) && !TextUtils.equals(oldSource, newSource)) {
                oldInfo.source = newSource
                NetworkLog.i(TAG_MATCH, "[match] update $domain source from $oldSource to $newSource")
            }
            // Only live results refresh createTime, so reloading from disk does not reset the age
            // readCache uses to drop entries after 15 days.
            if (!fromCache) {
                oldInfo.createTime = info.createTime
            }
            consolidated = oldInfo
        }
        // Applies to new and existing entries alike; integer division turns a score of 7 into 3.
        if (fromCache) {
            consolidated.score = consolidated.score / 2
        }
        return consolidated
    }

    fun clear() {
        domainMap.clear()
    }
}
