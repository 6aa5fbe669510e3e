package app.cyclone.core.dns.listener

import com.tencent.qqmusicplayerprocess.network.dns2.CgiAccessExpress

/**
 * Told when DnsManager has fetched a new access configuration (the hosts' IP lists).
 */
interface DnsConfigListener {
    fun update(config: CgiAccessExpress)
}
