package com.tencent.qqmusic.net.http

import java.net.InetSocketAddress
import java.net.Proxy

/**
 * HTTP proxies for the network executors (the system proxy settings).
 */
object ProxyFactory {
    @JvmStatic
    fun create(host: String, port: Int): Proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port))
}
