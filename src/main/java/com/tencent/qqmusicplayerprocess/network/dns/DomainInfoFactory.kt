/*
 * Merges HostEntry objects into an in-memory map keyed by their domain field, so each domain keeps
 * one shared object. The public match looks up the domain and hands off to the private overload.
 * That overload either registers a new entry, defaulting area and source and adjusting the score
 * by a ping test, or copies newer area, source and createTime onto the stored one. match then
 * halves the score when the data came from cache. clear empties the map, and get reads it by the
 * same key.
 */
package com.tencent.qqmusicplayerprocess.network.dns

import app.logging.Logger
import android.text.TextUtils
import com.tencent.qqmusic.net.hostscore.HostEntry
import com.tencent.qqmusic.module.common.url.HostUtil
import com.tencent.qqmusicplayerprocess.network.Network
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps one HostEntry per domain. Later matches merge into the first stored object rather than
 * replacing it.
 */
class DomainInfoFactory {
    companion object {
        private const val TAG = "DomainInfoFactory"

        private const val CON_TEST_SUCCESS_DIFF = 5
        private const val IPV6_DIFF = 3
    }

    /**
     * Values are the same objects match returns, so later merges change objects callers already
     * hold.
     */
    private val cacheMap: ConcurrentHashMap<String, HostEntry> = ConcurrentHashMap()

    fun clear() {
        cacheMap.clear()
    }

    fun match(info: HostEntry, fromCache: Boolean): HostEntry {

        var domainInfo: HostEntry = info
        val dIn = cacheMap[info.domain]
        if (dIn == null) {
            match(null, domainInfo, fromCache)
        } else {
            // 新数据为权威数据 需要进行更新
            match(dIn, domainInfo, fromCache)

            // Callers get the stored object, not the argument, and the new info's score is never
            // copied onto it.
            domainInfo = dIn
        }

        if (fromCache) {
            // This halves the returned object even when it was already stored, so each cached
            // match of one domain halves it again; for example, 20 becomes 10, then 5.
            domainInfo.score /= 2
        }

        return domainInfo
    }

    /**
     * The argument is compared against the keys match stores, which are HostEntry.domain values.
     */
    fun get(ip: String): HostEntry? {
        return cacheMap[ip]
    }

    private inline fun match(par: HostEntry?, cur: HostEntry, fromCache: Boolean) {
        val targetCur = cur
        if (par == null) {
            // A blank area or source becomes "unknown" before storing, and the merge branch treats
            // "unknown" as carrying no information.
            if (TextUtils.isEmpty(targetCur.area)) {
                targetCur.area = "unknown"
            }
            if (TextUtils.isEmpty(targetCur.source)) {
                targetCur.source = "unknown"
            }
            cacheMap[targetCur.domain] = targetCur

            testIP(targetCur, fromCache)
        } else {
            // 新数据为权威数据 需要进行更新
            val curArea = par.area
            val valueArea = targetCur.area
            // The area is replaced only when the new value is non-empty, not "unknown" and
            // different; a stored "A" with a new "unknown" stays "A".
            if (!TextUtils.isEmpty(valueArea) && !TextUtils.equals("unknown", valueArea) &&
                !TextUtils.equals(curArea, valueArea)) {

                par.area = valueArea
                Logger.info(TAG, "[match] update ${targetCur.domain} area from $curArea to $valueArea")
            }

            val curSource = par.source
            val valueSource = targetCur.source
            if (!TextUtils.isEmpty(valueSource) && !TextUtils.equals(
                    "unknown",
                    valueSource
                ) && !TextUtils.equals(curSource, valueSource)
            ) {

                par.source = valueSource
                Logger.info(
                    TAG,
                    "[match] update ${targetCur.domain} source from $curSource to $valueSource"
                )
            }

            // Cached data keeps the stored createTime, so loading from cache does not make an
            // entry look fresher for the 15-day age check.
            if (!fromCache) {
                par.createTime = targetCur.createTime
            }
        }
    }

    private fun testIP(domainInfo: HostEntry, fromCache: Boolean) {
        // Entries restored from cache are not pinged and keep their score here.
        if (fromCache) {
            return
        }
        val ping = Network.ping(domainInfo.domain)
        val score = domainInfo.score
        // The ping result moves the score by CON_TEST_SUCCESS_DIFF either way: 50 becomes 55 on
        // success and 45 on failure.
        if (!ping) {
            domainInfo.score -= CON_TEST_SUCCESS_DIFF
            Logger.info(
                TAG,
                "[match] test ${domainInfo.domain} score from $score to ${domainInfo.score}"
            )
        } else {
            domainInfo.score += CON_TEST_SUCCESS_DIFF
            Logger.info(
                TAG,
                "[match] test ${domainInfo.domain} score from $score to ${domainInfo.score}"
            )
        }
    }

    private fun v6Strategy(domainInfo: HostEntry, fromCache: Boolean) {
        if (fromCache || !HostUtil.isIPv6(domainInfo.domain)) {
            return
        }

        val score = domainInfo.score
        domainInfo.score -= IPV6_DIFF
        Logger.info(
            TAG,
            "[match] v6 strategy ${domainInfo.domain} score from $score to ${domainInfo.score}"
        )
    }
}
