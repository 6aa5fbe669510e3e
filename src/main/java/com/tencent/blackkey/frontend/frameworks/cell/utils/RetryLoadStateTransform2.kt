package com.tencent.blackkey.frontend.frameworks.cell.utils

import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import i.b.a0
import i.b.b0

class RetryLoadStateTransform2<T>(private val loadState: (LoadState) -> Unit) : b0<T, T> {

    private val retrySignal = NetworkConnectSubject()

    override fun apply(upstream: i.b.v<T>): a0<T> {
        return upstream
            .doOnSubscribe {
                loadState(LoadState.Loading)
            }
            .doOnError {
                // The error state carries a retry action; it, or a regained network connection,
                // makes retryWhen resubscribe.
                loadState(LoadState.Error(it) { retrySignal.onNext(true) })
            }
            .doOnNext {
                loadState(LoadState.Idle)
            }
            .retryWhen { retrySignal }
            .doFinally {
                // Unregisters the network listener once the stream ends or is disposed.
                retrySignal.onFinal()
            }
    }

}
