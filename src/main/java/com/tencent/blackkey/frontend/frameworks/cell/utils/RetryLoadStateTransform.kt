/*
 * Drives a loadState through an Observable of list pages. An error never reaches the subscriber:
 * the stream waits, then resubscribes when retrySignal emits, either from the Error state's retry
 * action or from a network reconnect. Each resubscription passes doOnSubscribe again, which resets
 * count and shows Loading. Emptiness is judged only at completion. doFinally unregisters the
 * network listener on termination or disposal.
 */
package com.tencent.blackkey.frontend.frameworks.cell.utils

import androidx.databinding.ObservableField
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class RetryLoadStateTransform<T>(
    private val loadState: ObservableField<LoadState>,
    val isEmpty: (() -> Boolean)? = null
) : ObservableTransformer<List<T>, List<T>> {

    private val retrySignal = NetworkConnectSubject()

    constructor(vm: ICellContainer, isEmpty: (() -> Boolean)? = null) : this(vm.loadState, isEmpty)

    override fun apply(upstream: io.reactivex.Observable<List<T>>): ObservableSource<List<T>> {
        return upstream
            .doOnSubscribe {
                count = 0
                loadState.set(LoadState.Loading)
            }
            .doOnError {
                loadState.set(LoadState.Error(it) { retrySignal.onNext(true) })
            }
            .doOnNext {
                count += it.size
                loadState.set(LoadState.Idle)
            }
            .doOnComplete {
                // Example: pages of 0 and 3 items give count 3, so the state stays Idle, unless a
                // supplied isEmpty returns true.
                if (isEmpty != null && isEmpty.invoke()) {
                    loadState.set(LoadState.Empty())
                } else if (count == 0) {
                    loadState.set(LoadState.Empty())
                }
            }
            .retryWhen { retrySignal }
            .doFinally {
                retrySignal.onFinal()
            }
    }

    /**
     * Shared by every stream this instance is applied to; reset on each subscribe.
     */
    private var count = 0
}
