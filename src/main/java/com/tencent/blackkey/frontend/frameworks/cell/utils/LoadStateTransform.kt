/*
 * Makes the container's loadState follow a Single list load. It shows Loading on subscribe and
 * Error with the throwable on failure. On success it shows Idle for a non-empty list, or an Empty
 * state for an empty one. Items pass through unchanged.
 */
package com.tencent.blackkey.frontend.frameworks.cell.utils

import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.functions.Consumer

class LoadStateTransform<T>(
    private val vm: ICellContainer,
    private val emptyState: LoadState.Empty? = null
) : SingleTransformer<List<T>, List<T>> {

    override fun apply(upstream: Single<List<T>>): SingleSource<List<T>> {
        return upstream
            .doOnSubscribe(Consumer {
                vm.loadState.set(LoadState.Loading)
            })
            .doOnError(Consumer {
                vm.loadState.set(LoadState.Error(it))
            })
            .doOnSuccess(Consumer {
                // An empty result counts as Empty, not Idle; a caller-supplied emptyState takes
                // priority over a fresh default instance.
                if (it.isEmpty()) {
                    vm.loadState.set(emptyState ?: LoadState.Empty())
                } else {
                    vm.loadState.set(LoadState.Idle)
                }
            })
    }

}
