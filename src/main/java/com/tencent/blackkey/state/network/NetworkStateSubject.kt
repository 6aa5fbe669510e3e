/*
 * A Boolean subject that emits true when the device connects to a network type the policy allows.
 * Subscribing registers a connection callback with ApnManager and attaches the observer to an
 * inner subject. release unregisters that callback. Observer calls and status queries are
 * forwarded to the inner subject, so values pushed directly also reach subscribers.
 */
package com.tencent.blackkey.state.network

import com.tencent.blackkey.apn.ApnManager
import com.tencent.qqmusic.net.monitor.NetworkListener
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.reactivex.Observer

/**
 * 订阅后监听网络连接，按策略允许的网络类型连上时发出true。
 */
class NetworkStateSubject(
        private val subject: Subject<Boolean> = PublishSubject.create(),
        private val policy: NetworkPolicy = DefaultNetworkPolicy())
    : Subject<Boolean>() {

    interface NetworkPolicy {
        fun allowsWifi(): Boolean
        fun allowsMobile(): Boolean
    }

    /**
     * Default policy that accepts both Wi-Fi and mobile connections.
     */
    private class DefaultNetworkPolicy : NetworkPolicy {

        override fun allowsWifi() = true

        override fun allowsMobile() = true
    }

    private val callback = object : NetworkListener {

        override fun onConnectMobile() {
            if (policy.allowsMobile()) {
                subject.onNext(true)
            }
        }

        override fun onConnectWiFi() {
            if (policy.allowsWifi()) {
                subject.onNext(true)
            }
        }

        // Disconnects emit nothing, so subscribers only hear about reconnects.
        override fun onDisconnect() {
        }
    }

    /**
     * Must follow use, or the callback stays registered with ApnManager.
     */
    fun release() {
        ApnManager.unRegister(callback)
    }

    override fun subscribeActual(observer: Observer<in Boolean>) {
        // Registration happens on each subscription, before the observer is attached to the inner
        // subject.
        ApnManager.register(callback)
        subject.subscribe(observer)
    }

    override fun onNext(state: Boolean) {
        subject.onNext(state)
    }

    override fun onComplete() {
        subject.onComplete()
    }

    override fun onSubscribe(d: Disposable) {
        subject.onSubscribe(d)
    }

    override fun onError(e: Throwable) {
        subject.onError(e)
    }

    override fun getThrowable(): Throwable? = subject.getThrowable()

    override fun hasComplete(): Boolean = subject.hasComplete()

    override fun hasObservers(): Boolean = subject.hasObservers()

    override fun hasThrowable(): Boolean = subject.hasThrowable()
}
