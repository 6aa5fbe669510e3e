/*
 * Persists resolved host entries to multi-process preferences and loads them back, one preference
 * file per network id named "DnsCache#-<id>". writeCache stores each entry of a DomainScoreStore
 * snapshot as JSON, and readCache feeds the entries that are young enough into DnsManager.setIp
 * with fromCache set. Each read stamps the time into "DNS_CACHE_MAP" under a key equal to that
 * network's file name, so clearOverdueEntries can open and empty the file by key.
 */
package com.tencent.qqmusicplayerprocess.network.dns

import com.tencent.qqmusic.net.hostscore.DomainScoreStore
import com.tencent.qqmusic.net.hostscore.HostEntry
import com.tencent.qqmusic.preference.SimplePreference
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import com.tencent.qqmusicplayerprocess.network.util.NetworkLog
import java.util.concurrent.TimeUnit

class DnsCacheStore {

    companion object {
        private const val TAG_SP_CACHE = "DnsCache"
        /**
         * Entries whose createTime is older than this are dropped by readCache; e.g. one created
         * 16 days ago is removed, one from 14 days ago is loaded.
         */
        private val CACHE_ABANDON_MILLIS = TimeUnit.DAYS.toMillis(15)
        /**
         * A network's whole file is emptied by clearOverdueEntries once its last read stamp is at
         * least this old.
         */
        private val CACHE_CLEAR_MILLIS = TimeUnit.DAYS.toMillis(30)
    }

    private fun toJsonString(info: HostEntry): String {
        return GsonHelper.toJsonString(info)
    }

    private fun fromJsonString(value: String): HostEntry? {
        return GsonHelper.safeFromJson(value, HostEntry::class.java)
    }

    fun markCacheTime(id: String) {
        val markList = SimplePreference.getMultiProcessInstance("DNS_CACHE_MAP")
        markList.putLong("DnsCache#-$id", System.currentTimeMillis())
    }

    fun writeCache(id: String, info: DomainScoreStore) {
        NetworkLog.d(TAG_SP_CACHE, "[cache] id:$id")
        val cache = info.snapshot()
        val cacheSp = SimplePreference.getMultiProcessInstance("DnsCache#-$id")
        // The outer key is the host name and each inner entry's domain is an address, giving keys
        // such as "<host>#-<address>".
        cache.entries.forEach { list ->
            list.value.entries.forEach { entry ->
                val key = "${list.key}#-${entry.domain}"
                val value = toJsonString(entry)
                cacheSp.putString(key, value)
                NetworkLog.d(TAG_SP_CACHE, "[cache] key:$key value:$value")
            }
        }
        NetworkLog.d(TAG_SP_CACHE, "[cache] finish")
    }

    fun readCache(id: String) {
        NetworkLog.d(TAG_SP_CACHE, "[read] id:$id")
        val deadTime = System.currentTimeMillis()
        val cacheSp = SimplePreference.getMultiProcessInstance("DnsCache#-$id")
        val map = cacheSp.all
        map.forEach { entry ->
            val value = entry.value
            if (value is String) {
                val info = fromJsonString(value)
                if (info != null) {
                    // Stale entries are deleted from the file as well as skipped.
                    if (deadTime - info!!.createTime > CACHE_ABANDON_MILLIS) {
                        NetworkLog.d(TAG_SP_CACHE, "[read] abandon:$value")
                        cacheSp.remove(entry.key)
                        return@forEach
                    }
                    // The part before the first separator is the host name written by writeCache;
                    // a key with no separator is skipped.
                    val keys = entry.key?.split("#-") ?: return@forEach
                    if (keys.size < 2) return@forEach
                    val domain = keys[0]
                    DnsManager.setIp(domain, info, true)
                }
            }
        }
        // 标记使用时间
        markCacheTime(id)
        NetworkLog.d(TAG_SP_CACHE, "[read] finish")
    }

    fun clearOverdueEntries() {
        val deadTime = System.currentTimeMillis()
        val markSp = SimplePreference.getMultiProcessInstance("DNS_CACHE_MAP")
        val map = markSp.all
        map.forEach {
            val value = it.value
            if (value is Long) {
                // A stamp from 20 days ago is kept; one from 30 days or more clears that network's
                // file.
                if (deadTime - value < CACHE_CLEAR_MILLIS) {
                    // 在一个月内都属于安全时间
                    return@forEach
                }
                val key = it.key
                NetworkLog.i(TAG_SP_CACHE, "[clearOverdueMap] $key $value $deadTime")
                SimplePreference.getMultiProcessInstance(key).clear()
            }
        }
    }
}
