/*
 * Resolves a host with the system resolver and stores the result in the shared DNS store as a
 * local-source entry tagged "unknown", then records feedback for that IP. A null host or a failed
 * lookup stores nothing.
 */
package com.tencent.qqmusicplayerprocess.network.dns2

import app.cyclone.CycloneLog
import com.tencent.qqmusic.net.hostscore.HostEntry
import com.tencent.qqmusicplayerprocess.network.dns.DnsManager as DnsStore
import java.net.InetAddress

/**
 * LocalDnsResolver
 *
 * 作用：使用系统 DNS 解析域名。
 */
object LocalDnsResolver : DnsLifecycle {

    // 使用系统 DNS 解析域名
    fun resolveHost(host: String): String? {
        try {
            // getByName yields a single address, so only one IP is stored even when the host has
            // several; a lookup failure is logged and gives null.
            val address = InetAddress.getByName(host)
            if (address != null) {
                return address.hostAddress
            }
        } catch (e: Throwable) {
            CycloneLog.exceptionLogger.log("LocalDns", e)
        }
        return null
    }

    /**
     * 用系统 DNS 的解析结果填充该域名的 IP
     */
    fun applyLocalDns(host: String?) {
        if (host == null) {
            return
        }
        val ip = resolveHost(host)
        if (ip != null) {
            val entry = HostEntry(ip)
            entry.setArea("unknown")
            entry.setSource("local")
            DnsStore.setIp(host, entry)
            DnsStore.recordFeedback(0, null, ip)
        }
    }

}
