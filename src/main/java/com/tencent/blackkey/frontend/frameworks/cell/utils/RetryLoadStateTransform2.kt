/*
 * Reports progress through a callback for an Observable of any item type. It reports Loading on
 * subscribe, Idle on each item, and an Error carrying a retry action. After an error, each
 * retrySignal emission resubscribes the upstream. It never reports Empty.
 */
package com.tencent.blackkey.frontend.frameworks.cell.utils

import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class RetryLoadStateTransform2<T>(private val loadState: (LoadState) -> Unit) : ObservableTransformer<T, T> {

    private val retrySignal = NetworkConnectSubject()

    override fun apply(upstream: io.reactivex.Observable<T>): ObservableSource<T> {
        return upstream
            .doOnSubscribe {
                loadState(LoadState.Loading)
            }
            .doOnError {
                loadState(LoadState.Error(it) { retrySignal.onNext(true) })
            }
            .doOnNext {
                loadState(LoadState.Idle)
            }
            .retryWhen { retrySignal }
            .doFinally {
                retrySignal.onFinal()
            }
    }

}
