/*
 * Sends the networkChanged event whenever the network switches to mobile, switches to WiFi or
 * disconnects, with GetNetworkInfoExecutor's detail as the payload. The single lazily built
 * listener is passed to both ApnManager.register and unRegister, so both calls act on the same
 * object.
 */
package com.tencent.blackkey.backend.api.events

import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.api.annotations.SingletonEvent
import com.tencent.blackkey.backend.api.executors.network.GetNetworkInfoExecutor
import com.tencent.blackkey.utils.io
import com.tencent.qqmusic.module.common.network.NetworkChangeInterface

@SingletonEvent(event = "networkChanged")
class NetworkChangedEventHost : BaseApiEventHost() {
    private val listener by lazy {
        object: NetworkChangeInterface {
            private fun trigger() {
                // All three callbacks funnel here, so the payload does not say which change
                // happened and carries only the detail read inside io.
                io {
                    trigger(data = GetNetworkInfoExecutor.getDetail())
                }
            }
            override fun onConnectMobile() {
                trigger()
            }

            override fun onConnectWiFi() {
                trigger()
            }

            override fun onDisconnect() {
                trigger()
            }

        }
    }

    override fun registerImpl(callback: ((result: RegisterResult) -> Unit)?) {
        ApnManager.register(listener)
        callback?.invoke(RegisterResult())
    }

    override fun unregisterImpl(callback: ((result: RegisterResult) -> Unit)?) {
        ApnManager.unRegister(listener)
        callback?.invoke(RegisterResult())
    }
}
