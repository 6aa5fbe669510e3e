package com.tencent.blackkey.backend.frameworks.network.status

import com.tencent.qqmusic.net.http.HttpRequest

object NetworkListenerHolder {
    /**
     * Always a no-op: reports no network, not wifi, not metered, type 0, no guid or imsi, no free flow or
     * proxy switches, logs and reports nothing, and ignores listeners.
     */
    @JvmStatic
    val reporter: NetworkStatus = NoOpNetworkListener()

    class NoOpNetworkListener : NetworkStatus {
        override fun isMetered(): Boolean = false
        override fun isAvailable(): Boolean = false
        override fun getCarrierName(): String = ""
        override fun getNetworkType(): Int = 0
        override fun isWifi(): Boolean = false
        override fun addListener(listener: HttpRequest?) {}
        override fun log(request: HttpRequest?) {}
        override fun isLogEnabled(): Boolean = false
        override fun isReportEnabled(): Boolean = false
        override fun getGuid(): String = ""
        override fun getImsi(): String = ""
        override fun isFreeFlowUser(): Boolean = false
        override fun isServerSwitchMode(): Boolean = false
        override fun getProxySwitchFlags(): Int = 0
    }
}
