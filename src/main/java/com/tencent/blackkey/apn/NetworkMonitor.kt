package com.tencent.blackkey.apn

import com.tencent.qqmusic.net.monitor.NetworkListener

/**
 * The network state and its listeners under the names some callers use; [ApnManager] keeps them.
 */
object NetworkMonitor {

    @JvmStatic
    fun isNetworkAvailable(): Boolean = ApnManager.isNetworkAvailable()

    /** On a mobile (operator) network. */
    @JvmStatic
    fun isMobileConnected(): Boolean = ApnManager.isOperatorsNetWork()

    @JvmStatic
    fun register(listener: NetworkListener) = ApnManager.register(listener)

    @JvmStatic
    fun unregister(listener: NetworkListener) = ApnManager.unRegister(listener)

    @JvmStatic
    fun addListener(listener: NetworkListener) = register(listener)

    @JvmStatic
    fun removeListener(listener: NetworkListener) = unregister(listener)
}
