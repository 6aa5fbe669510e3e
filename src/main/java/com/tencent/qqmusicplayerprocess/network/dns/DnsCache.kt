/*
 * Saves and restores DNS host entries across processes, using one multi-process preference store
 * per id, named SP_PRE_TAG + id. cache writes every HostEntry from a DnsScheduler into that store.
 * read later parses the entries back, drops stale ones and passes the rest to CgiDnsManager.setIp.
 * A separate DNS_CACHE_MAP store keeps one timestamp per store name: read refreshes it through
 * saveMap, and clearOverdueMap and clearAll use it to find stores to wipe. Entries are keyed as ip
 * + SEPARATOR + domain, so read can get the ip back from the key alone.
 */
package com.tencent.qqmusicplayerprocess.network.dns

import app.logging.Logger
import com.tencent.qqmusic.module.common.network.schedule.DnsScheduler
import com.tencent.qqmusic.net.hostscore.HostEntry
import com.tencent.qqmusic.preference.SimplePreference
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import java.util.concurrent.TimeUnit

/**
 * Persists HostEntry entries per id in an IPC store named SP_PRE_TAG + id. DNS_CACHE_MAP records,
 * per store name, when that store was last saved or read.
 */
class DnsCache {

    fun cache(id: String, scheduler: DnsScheduler) {

        Logger.debug(TAG, "[cache] id:${id}")

        // The map pairs each ip with its own scheduler, and every HostEntry listed under that ip
        // is stored as a separate preference entry.
        val currentDomains = scheduler.map()

        val sp = SimplePreference.getMultiProcessInstance("%s%s".format(SP_PRE_TAG, id))

        for ((ip, domainScheduler) in currentDomains) {
            for (domain in domainScheduler.list()) {
                val key = "%s%s%s".format(ip, SEPARATOR, domain.domain)
                val value = toJson(domain)
                sp.setString(key, value)
                Logger.debug(TAG, "[cache] key:$key value:$value")
            }
        }

        Logger.debug(TAG, "[cache] finish")
    }

    fun clear(id: String) {

        Logger.debug(TAG, "[clear] id:${id}")

        val sp = SimplePreference.getMultiProcessInstance("%s%s".format(SP_PRE_TAG, id))
        sp.clear()
    }

    fun clearAll() {
        val mapSp = SimplePreference.getMultiProcessInstance(SP_DNS_CACHE_MAP)

        val tags: Map<String, Any?> = mapSp.all

        // Only store names recorded in DNS_CACHE_MAP are visited, so a store never passed to
        // saveMap is not cleared, and the map's own timestamps are left in place.
        tags.keys.forEach {
            val sp = SimplePreference.getMultiProcessInstance(it)
            sp.clear()
            Logger.info(TAG, "[clearAll] $it")
        }
    }

    fun clearOverdueMap() {
        val now = System.currentTimeMillis()
        val mapSp = SimplePreference.getMultiProcessInstance(SP_DNS_CACHE_MAP)

        val tags: Map<String, Any?> = mapSp.all

        tags.forEach {
            val value = it.value
            if (value !is Long) {
                return@forEach
            }
            // A store is wiped once its timestamp is at least 30 days old; exactly 30 days fails
            // the < check and is cleared. Only the store's contents go, and its map entry keeps
            // the old timestamp.
            if ((now - value) < MAP_OVERDUE) {
                return@forEach
            }
            Logger.info(TAG, "[clearOverdueMap] ${it.key} $value $now")
            val sp = SimplePreference.getMultiProcessInstance(it.key)
            sp.clear()
        }
    }

    fun saveMap(id: String) {
        val mapSp = SimplePreference.getMultiProcessInstance(SP_DNS_CACHE_MAP)
        // The timestamp is keyed by the full store name, which is the name clearAll and
        // clearOverdueMap open.
        mapSp.setLong("%s%s".format(SP_PRE_TAG, id), System.currentTimeMillis())
    }

    fun read(id: String) {

        Logger.debug(TAG, "[read] id:${id}")

        val now = System.currentTimeMillis()
        val sp = SimplePreference.getMultiProcessInstance("%s%s".format(SP_PRE_TAG, id))

        val caches: Map<String, Any?> = sp.all

        caches.forEach { entry ->
            val value = entry.value
            // Non-String values are ignored, and a null parse result is skipped by the let below.
            if (value !is String) {
                return@forEach
            }
            val domainInfo = fromJson(value)
            domainInfo?.let {
                // Age is measured from the entry's own createTime. An entry 16 days old exceeds
                // SAVE_TIME (15 days) and is deleted from the store; one exactly 15 days old is
                // kept.
                if (now - domainInfo.createTime > SAVE_TIME) {
                    Logger.debug(TAG, "[read] abandon:$value")
                    sp.remove(entry.key)
                    return@let
                }

                // key 格式为 ip + 分隔符 + domain
                val keys = entry.key.split(SEPARATOR)
                // Only the first part of the split, the ip, is used, so a domain that itself
                // contains the separator still yields the right ip.
                if (keys.size < 2) {
                    return@let
                }

                val ip = keys[0]
                CgiDnsManager.setIp(ip, domainInfo, true)
            }
        }

        // 此处仅更新map时间
        saveMap(id)

        Logger.debug(TAG, "[read] finish")
    }

    private fun fromJson(content: String): HostEntry? {
        return GsonHelper.safeFromJson(content, HostEntry::class.java)
    }

    private fun toJson(info: HostEntry): String {
        return GsonHelper.toJson(info)
    }

    companion object {
        private const val TAG = "DnsCache"
        private const val SP_PRE_TAG = "DnsCache#-"
        private const val SP_DNS_CACHE_MAP = "DNS_CACHE_MAP"
        private const val SEPARATOR = "#-"
        private val SAVE_TIME = TimeUnit.DAYS.toMillis(15)
        private val MAP_OVERDUE = TimeUnit.DAYS.toMillis(30)
    }
}
