package com.tencent.blackkey.backend.adapters.network.config

import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.qqmusic.net.monitor.NetworkListener

/**
 * Counts QUIC errors separately for Wi-Fi and mobile. Each count resets when that network type
 * connects again, so a blocked QUIC path is retried after a reconnect.
 */
class QUICFuseStrategyManager : IManager, NetworkListener {
    private var recordQUICWifiErrorCount = 0
    private var recordQUICMobileErrorCount = 0

    /**
     * True if the count for the current network type is strictly above its limit (a limit of 5
     * allows five errors) or the current network type is not listed. An empty type list therefore
     * always disables QUIC.
     */
    fun disableRequestByQUIC(configMobileErrorCount: Int, configWifiErrorCount: Int, configSupportNetworkType: List<Int>): Boolean {
        val isSupportQUICNetworkType = configSupportNetworkType.contains(ApnManager.getNetWorkType())
        val isOverErrorLimit = when {
            ApnManager.isWifiNetWork() -> recordQUICWifiErrorCount > configWifiErrorCount
            ApnManager.isOperatorsNetWork() -> recordQUICMobileErrorCount > configMobileErrorCount
            else -> false
        }
        return isOverErrorLimit || !isSupportQUICNetworkType
    }

    fun recordQUICErrorCount() {
        if (ApnManager.isWifiNetWork()) {
            recordQUICWifiErrorCount++
        } else if (ApnManager.isOperatorsNetWork()) {
            recordQUICMobileErrorCount++
        }
    }

    override fun onCreate(modularContext: ModularContext) {
        ApnManager.register(this)
    }

    override fun onDestroy(modularContext: ModularContext) {
        ApnManager.unRegister(this)
    }

    override fun onConnectMobile() {
        recordQUICMobileErrorCount = 0
    }

    override fun onConnectWiFi() {
        recordQUICWifiErrorCount = 0
    }

    override fun onDisconnect() {
    }
}
