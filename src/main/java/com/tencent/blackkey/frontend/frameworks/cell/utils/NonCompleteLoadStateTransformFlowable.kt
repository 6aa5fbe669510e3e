/*
 * Applies the same state mapping as the Observable variant to a Flowable of lists. It shows
 * Loading on subscribe, Error on failure, and then Empty or Idle after each list, depending on
 * whether it is empty.
 */
package com.tencent.blackkey.frontend.frameworks.cell.utils

import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.functions.Consumer

class NonCompleteLoadStateTransformFlowable<T>(private val vm: ICellContainer) : FlowableTransformer<List<T>, List<T>> {

    override fun apply(upstream: Flowable<List<T>>): Flowable<List<T>> {
        return upstream
                .doOnSubscribe(Consumer {
                    vm.loadState.set(LoadState.Loading)
                })
                .doOnError(Consumer {
                    vm.loadState.set(LoadState.Error(it))
                })
                .doOnNext(Consumer {
                    // State tracks only the most recent list; nothing is set on completion.
                    if (it.isEmpty()) {
                        vm.loadState.set(LoadState.Empty())
                    } else {
                        vm.loadState.set(LoadState.Idle)
                    }
                })

    }

}
