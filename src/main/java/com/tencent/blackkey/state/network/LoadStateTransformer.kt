/*
 * Reports load states for an Observable and retries it when the network returns. Loading is sent
 * on every subscription, including resubscriptions, and Finished is sent on each item. Errors go
 * out as Error states instead of ending the stream.
 */
package com.tencent.blackkey.state.network

import com.tencent.blackkey.item.ViewState
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class LoadStateTransformer<T>(private val onStateChange: (ViewState) -> Unit) : ObservableTransformer<T, T> {

    /**
     * One subject per transformer instance; it is released when the stream terminates or is
     * disposed.
     */
    private val stateSubject = NetworkStateSubject()

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream
                .doOnSubscribe(Consumer<Disposable> { onStateChange(ViewState.Loading) })
                .doOnError(Consumer<Throwable> { onStateChange(ViewState.Error(it) { stateSubject.onNext(true) }) })
                .doOnNext(Consumer<T> { onStateChange(ViewState.Finished) })
                // 网络恢复时重新订阅上游
                .retryWhen(Function<Observable<Throwable>, ObservableSource<*>> { stateSubject })
                .doFinally(io.reactivex.functions.Action { stateSubject.release() })
    }
}
