/*
 * Adapts an Rx Observable of StreamingRequest to the player's UriLoader interface. startLoading
 * subscribes and passes each emitted request to the listener's onLoaded and any error to its
 * onError. cancelLoading disposes the subscription and marks the loader inactive.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.datasource

import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest
import com.tencent.qqmusic.mediaplayer.upstream.UriLoader
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class SimpleUriLoader(private val source: Observable<StreamingRequest>) : UriLoader {
    companion object {
        private const val TAG = "SimpleUriLoader"
    }

    private var disposable: Disposable? = null
    /**
     * isActive reports the inverse; each startLoading resets it, so the loader is usable again
     * after a cancel.
     */
    private var cancelled = false

    override fun startLoading(timeout: Int, unit: TimeUnit?, listener: UriLoader.Listener) {
        cancelled = false
        // With Observable.just, as HttpAudioSource passes, the request is emitted during
        // subscribe, so onLoaded runs before startLoading returns.
        disposable = source.subscribe(LoadSuccessConsumer(listener), LoadErrorConsumer(listener))
    }

    override fun cancelLoading() {
        cancelled = true
        // Clearing the field makes a repeated cancel only set the flag.
        disposable?.also {
            it.dispose()
            disposable = null
        }
    }

    override fun isActive(): Boolean {
        return !cancelled
    }

    private class LoadSuccessConsumer(private val callback: UriLoader.Listener) : Consumer<StreamingRequest> {
        override fun accept(asyncSource: StreamingRequest) {
            L.info(TAG, "[startLoading] streaming request $asyncSource")
            callback.onLoaded(asyncSource)
        }
    }

    private class LoadErrorConsumer(private val callback: UriLoader.Listener) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            L.error(TAG, "[startLoading] exception is: ", throwable)
            callback.onError(throwable)
        }
    }

}
