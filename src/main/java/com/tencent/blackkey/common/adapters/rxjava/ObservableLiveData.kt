/*
 * Bridges an RxJava Observable into a LiveData. Each time the LiveData becomes active it
 * subscribes anew and posts every item it receives, and it disposes that subscription when it
 * becomes inactive. The current subscriber is held in an atomic reference that both the lifecycle
 * callbacks and the subscriber's completion update.
 */
package com.tencent.blackkey.common.adapters.rxjava

import androidx.lifecycle.LiveData
import com.tencent.blackkey.frontend.utils.DelayUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

class ObservableLiveData<T>(private val observable: Observable<T>): LiveData<T>() {
    private var observer: Observer<T>? = null
    internal val mSubscriber = AtomicReference<ObservableDataSubscriber?>()

    override fun onActive() {
        super.onActive()
        // A new subscriber is made for each activation, so every activation opens its own
        // subscription.
        val subscriber = ObservableDataSubscriber()
        observable.subscribe(subscriber)
        mSubscriber.set(subscriber)
        observer = subscriber
    }

    override fun onInactive() {
        super.onInactive()
        // The subscriber is already cleared once the source has completed
        mSubscriber.getAndSet(null)?.cancelSubscription()
    }

    inner class ObservableDataSubscriber : AtomicReference<Disposable>(), Observer<T> {
        override fun onComplete() {
            mSubscriber.compareAndSet(this, null)
        }

        override fun onSubscribe(d: Disposable) {
            // Only the first disposable is stored, and any later one is ignored.
            compareAndSet(null, d)
        }

        override fun onNext(o: T & Any) {
            // postValue lets items that arrive on any thread reach observers on the main thread.
            postValue(o)
        }

        override fun onError(e: Throwable) {
            // The error is thrown from a posted task rather than inside the Rx callback.
            DelayUtils.post {
                throw RuntimeException(
                        "LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state",
                        e
                )
            }
        }

        fun cancelSubscription() {
            get().dispose()
        }
    }
}
