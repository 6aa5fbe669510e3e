/*
 * Posts a "networkChanged" event carrying the current network info whenever ApnManager reports a
 * mobile connection, a WiFi connection or a disconnect.
 */
package com.tencent.blackkey.event.host

import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.event.annotation.EventPoster
import com.tencent.blackkey.event.host.EventHost.RegisterResult
import com.tencent.blackkey.backend.api.executors.network.NetworkInfoExecutor
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.qqmusic.net.monitor.NetworkListener

@EventPoster(event = "networkChanged")
class NetworkChangedEventHost : EventHost() {
    /**
     * Lazy, so the host has one listener instance; unregister must hand ApnManager the same object
     * that register added.
     */
    private val listener by lazy {
        object : NetworkListener {
            override fun onConnectMobile() {
                notifyNetworkChanged()
            }

            override fun onConnectWiFi() {
                notifyNetworkChanged()
            }

            override fun onDisconnect() {
                notifyNetworkChanged()
            }

            private fun notifyNetworkChanged() {
                // All three callbacks lead here. The payload is built inside the AsyncRunner
                // block, not in the listener call itself.
                AsyncRunner.runOnComputation {
                    trigger(data = NetworkInfoExecutor.buildNetworkInfo())
                }
            }
        }
    }

    override fun onUnregister(callback: ((RegisterResult) -> Unit)?) {
        ApnManager.unRegister(listener)
        callback?.invoke(RegisterResult())
    }

    override fun onRegister(callback: ((RegisterResult) -> Unit)?) {
        ApnManager.register(listener)
        callback?.invoke(RegisterResult())
    }
}
