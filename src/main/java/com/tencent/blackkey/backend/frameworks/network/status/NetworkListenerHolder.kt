package com.tencent.blackkey.backend.frameworks.network.status

import com.tencent.qqmusic.net.http.HttpRequest

object NetworkListenerHolder {
    /**
     * Always a no-op: reports no network, not wifi, not metered, type 0, and ignores listeners.
     */
    val reporter: NetworkStatus = NoOpNetworkListener()

    class NoOpNetworkListener : NetworkStatus {
        override fun isMetered(): Boolean = false
        override fun isAvailable(): Boolean = false
        override fun getCarrierName(): String = ""
        override fun getNetworkType(): Int = 0
        override fun isWifi(): Boolean = false
        override fun addListener(listener: HttpRequest?) {}
    }
}
