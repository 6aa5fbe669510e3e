/*
 * Switches DNS to bundled backup IPs once a host entry scores badly, then periodically checks
 * whether the network has recovered. check is the only entry point, and a config flag can skip it
 * entirely. The first entry scoring below -5 sets enable and loads the backup IPs for the last
 * known ISP into CgiDnsManager. After that, each check only runs checkNet, which at most once
 * every ten minutes runs a background connection test and clears CgiDnsManager's cache when the
 * test succeeds.
 */
package com.tencent.qqmusicplayerprocess.network.dns.strategy

import com.tencent.qqmusic.net.hostscore.HostEntry
import com.tencent.qqmusicplayerprocess.network.dns.CgiDnsManager
import com.tencent.qqmusicplayerprocess.network.dns.source.MusicCgiDns
import com.tencent.qqmusiccommon.util.NetworkConnectTest
import framework.platform.app.AppEnvironment
import framework.platform.app.Logs
import framework.platform.app.backup.BackupIps
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class BackupIpStrategy {
    /**
     * Starts at -1 so the first checkNet call passes the interval test.
     */
    private var lastCheckTime = -1L

    /**
     * compareAndSet lets the backups load only once, even with concurrent callers; nothing in this
     * class sets it back to false.
     */
    private val enable = AtomicBoolean(false)

    fun check(ipInfo: HostEntry?) {
        if (AppEnvironment.config.skipBackupIp()) {
            return
        }
        if (enable.get()) {
            checkNet()
            return
        }
        // A null entry never turns on backups.
        if (ipInfo != null && isErrorInfo(ipInfo)) {
            if (enable.compareAndSet(false, true)) {
                addBackupIp()
            }
        }
    }

    private fun addBackupIp() {
        Logs.dns.i(TAG, "[check] start backup logic")
        val backups: Map<String, Pair<String, List<String>>>
        val info = MusicCgiDns.lastAccessInfo()
        // ISP 0 is used when there is no last access info; each map entry pairs a domain with its
        // area and backup IP list.
        val isp = BackupIps.forIsp(info?.isp ?: 0)
        backups = isp
        for ((key, area) in backups) {
            val domain = key
            val pair = area
            val set = pair.second
            val ips = set
            val areaValue = pair.first
            ips.forEach { ip ->
                val domainInfo = HostEntry(ip)
                        .area(areaValue)
                        .source("backup")
                CgiDnsManager.setIp(domain, domainInfo)
            }
        }
    }

    private fun checkNet() {
        val now = System.currentTimeMillis()
        val dis = now - lastCheckTime
        // A call within ten minutes of the last accepted one returns without testing.
        if (dis > CHECK_INTERVAL) {
            lastCheckTime = now
        } else {
            return
        }
        AppEnvironment.executors.background().run(Runnable {
            if (NetworkConnectTest.test().success()) {
                Logs.dns.i(TAG, "[checkNet] network http dns reset")
                CgiDnsManager.clearCache(true)
            }
        })
    }

    companion object {
        private const val TAG = "BackupIpStrategy"

        private val CHECK_INTERVAL = TimeUnit.MINUTES.toMillis(10)

        private const val ERROR_IP_SCORE = -5

        fun isErrorInfo(ipInfo: HostEntry): Boolean {
            // The comparison is strict: a score of -6 counts as an error, but -5 does not.
            return ipInfo.score < ERROR_IP_SCORE
        }
    }
}
