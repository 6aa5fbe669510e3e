/*
 * Adapts an RxJava Observable of StreamingRequest to UriLoader. startLoading subscribes and
 * forwards results to the callback, and cancelLoading disposes the subscription.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.components

import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest
import com.tencent.qqmusic.mediaplayer.upstream.UriLoader
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class SimpleUriLoader(private val uriObservable: Observable<StreamingRequest>) : UriLoader {
    /**
     * Only this flag drives isLoading. It stays false after a request succeeds, so isLoading keeps
     * reporting true until cancelLoading is called.
     */
    private var cancelPending: Boolean = false
    private var uriLoadDisposable: Disposable? = null

    override fun cancelLoading() {
        cancelPending = true
        uriLoadDisposable?.run {
            dispose()
            uriLoadDisposable = null
        }
    }

    override fun isLoading() = !cancelPending

    override fun startLoading(timeout: Int, timeUnit: TimeUnit, callback: UriLoader.Callback) {
        cancelPending = false
        // Each emitted request goes to onSucceed and an error goes to onFailed. With
        // Observable.just, exactly one request is delivered.
        uriLoadDisposable = uriObservable.subscribe(Consumer { callback.onSucceed(it) }, Consumer { callback.onFailed(it) })
    }
}
