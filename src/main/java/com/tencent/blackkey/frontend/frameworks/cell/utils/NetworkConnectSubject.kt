/*
 * Turns network connection events into a Boolean stream that can drive resubscription. Subscribing
 * registers a listener with ApnManager. Each mobile or Wi-Fi connection then emits true through
 * the wrapped impl subject when the ReconnectListener allows that network type; disconnects emit
 * nothing. Every Subject call is forwarded to impl, so values pushed through onNext reach the same
 * observers as network events. onFinal unregisters the listener.
 */
package com.tencent.blackkey.frontend.frameworks.cell.utils

import com.tencent.blackkey.apn.ApnManager
import com.tencent.qqmusic.module.common.network.NetworkChangeInterface
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class NetworkConnectSubject(
    private val impl: Subject<Boolean> = PublishSubject.create(),
    private val becomeAccessible: ReconnectListener = InnerReconnectListener()
) :
    Subject<Boolean>() {

    /**
     * Decides, per network type, whether a new connection should produce an emission.
     */
    interface ReconnectListener {

        fun onMobile(): Boolean
        fun onWifi(): Boolean
    }

    /**
     * Default used when none is passed: both mobile and Wi-Fi connections emit.
     */
    private class InnerReconnectListener : ReconnectListener {
        override fun onMobile() = true

        override fun onWifi() = true
    }

    private val networkListener = object : NetworkChangeInterface {
        override fun onConnectMobile() {
            if (becomeAccessible.onMobile()) {
                impl.onNext(true)
            }
        }

        override fun onConnectWiFi() {
            if (becomeAccessible.onWifi()) {
                impl.onNext(true)
            }
        }

        override fun onDisconnect() {
        }
    }

    override fun getThrowable(): Throwable? = impl.getThrowable()

    override fun hasComplete(): Boolean = impl.hasComplete()

    override fun hasObservers(): Boolean = impl.hasObservers()

    override fun hasThrowable(): Boolean = impl.hasThrowable()

    override fun onComplete() {
        impl.onComplete()
    }

    override fun onError(e: Throwable) {
        impl.onError(e)
    }

    fun onFinal() {
        // stop listening for network changes
        ApnManager.unRegister(networkListener)
    }

    override fun onSubscribe(d: Disposable) {
        impl.onSubscribe(d)
    }

    override fun onNext(t: Boolean) {
        impl.onNext(t)
    }

    /**
     * Every subscription calls register with the same listener object before the observer is
     * attached to impl.
     */
    override fun subscribeActual(observer: Observer<in Boolean>) {
        ApnManager.register(networkListener)
        impl.subscribe(observer)
    }
}
