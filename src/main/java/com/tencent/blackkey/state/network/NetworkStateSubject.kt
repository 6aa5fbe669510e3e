package com.tencent.blackkey.state.network

import com.tencent.blackkey.apn.ApnManager
import com.tencent.qqmusic.net.monitor.NetworkListener
import i.b.h0.c_2
import i.b.r0.b
import i.b.r0.e_2
import i.b.x

/**
 * 订阅后监听网络连接，按策略允许的网络类型连上时发出true。
 */
class NetworkStateSubject(
        private val subject: e_2<Boolean> = b.m(),
        private val policy: NetworkPolicy = DefaultNetworkPolicy())
    : e_2<Boolean>() {

    interface NetworkPolicy {
        fun allowsWifi(): Boolean
        fun allowsMobile(): Boolean
    }

    /**
     * Allows both Wi-Fi and mobile.
     */
    private class DefaultNetworkPolicy : NetworkPolicy {

        override fun allowsWifi() = true

        override fun allowsMobile() = true
    }

    private val callback = object : NetworkListener {

        override fun onConnectMobile() {
            if (policy.allowsMobile()) {
                subject.a(true)
            }
        }

        override fun onConnectWiFi() {
            if (policy.allowsWifi()) {
                subject.a(true)
            }
        }

        // Disconnects emit nothing; only an allowed connection emits true.
        override fun onDisconnect() {
        }
    }

    fun release() {
        ApnManager.unRegister(callback)
    }

    /**
     * Registers the callback on each subscription; release() must be called to unregister it.
     */
    override fun b(observer: x<in Boolean>) {
        ApnManager.register(callback)
        subject.a(observer)
    }

    /**
     * These overrides forward to the wrapped subject unchanged.
     */
    override fun a(state: Boolean) {
        subject.a(state)
    }

    override fun a() {
        subject.a()
    }

    override fun a(d: c_2) {
        subject.a(d)
    }

    override fun b(e: Throwable) {
        subject.b(e)
    }
}
