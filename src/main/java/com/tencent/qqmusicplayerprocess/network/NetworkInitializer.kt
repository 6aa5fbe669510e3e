package com.tencent.qqmusicplayerprocess.network

import com.tencent.qqmusicplayerprocess.network.dns.DnsManager

/**
 * Starts the network stack when RequestDispatcher is first used: creating it loads DnsManager,
 * which registers for network changes and reads its cached host addresses.
 */
class NetworkInitializer {
    init {
        DnsManager
    }
}
