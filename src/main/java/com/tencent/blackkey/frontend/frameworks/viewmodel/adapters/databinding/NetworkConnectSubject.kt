/*
 * An RxJava Subject that emits true whenever NetworkMonitor reports a Wi-Fi or mobile connection
 * that the ReconnectListener accepts; every other Subject call is forwarded to impl. Subscribing
 * registers the network listener with NetworkMonitor and onFinal removes it, so callbacks keep
 * arriving until onFinal is called. By default impl is a PublishSubject, so subscribers see only
 * connections made after they subscribe, and the default listener accepts both network types.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel.adapters.databinding

import com.tencent.blackkey.apn.NetworkMonitor
import com.tencent.qqmusic.module.common.network.NetworkChangeInterface
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class NetworkConnectSubject(
    private val impl: Subject<Boolean> = PublishSubject.create(),
    private val becomeAccessible: ReconnectListener = InnerReconnectListener()
) : Subject<Boolean>() {

    private val networkListener = object : NetworkChangeInterface {
        // Disconnects emit nothing: the stream only signals becoming reachable and never emits
        // false from the network.
        override fun onDisconnect() = Unit

        override fun onConnectWiFi() {
            if (becomeAccessible.onWifi()) {
                impl.onNext(true)
            }
        }

        override fun onConnectMobile() {
            if (becomeAccessible.onMobile()) {
                impl.onNext(true)
            }
        }
    }

    override fun onNext(t: Boolean) = impl.onNext(t)

    override fun hasThrowable(): Boolean = impl.hasThrowable()

    override fun hasObservers(): Boolean = impl.hasObservers()

    override fun onComplete() = impl.onComplete()

    override fun onSubscribe(d: Disposable) = impl.onSubscribe(d)

    override fun onError(e: Throwable) = impl.onError(e)

    override fun getThrowable(): Throwable? = impl.throwable

    /**
     * The listener is added on subscribe, not in the constructor, so no network callbacks happen
     * before the first observer.
     */
    override fun subscribeActual(observer: Observer<in Boolean>) {
        NetworkMonitor.addListener(networkListener)
        impl.subscribe(observer)
    }

    override fun hasComplete(): Boolean = impl.hasComplete()

    fun onFinal() {
        NetworkMonitor.removeListener(networkListener)
    }

    interface ReconnectListener {
        fun onWifi(): Boolean
        fun onMobile(): Boolean
    }

    private class InnerReconnectListener : ReconnectListener {
        override fun onWifi(): Boolean = true
        override fun onMobile(): Boolean = true
    }
}
