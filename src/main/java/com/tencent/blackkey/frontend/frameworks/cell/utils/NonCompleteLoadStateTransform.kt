package com.tencent.blackkey.frontend.frameworks.cell.utils

import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import i.b.a0
import i.b.b0

/**
 * State follows each emitted list rather than completion, so a stream that never completes still
 * leaves Loading.
 */
class NonCompleteLoadStateTransform<T>(private val vm: ICellContainer) : b0<List<T>, List<T>> {

    override fun apply(upstream: i.b.v<List<T>>): a0<List<T>> {
        return upstream
                .doOnSubscribe {
                    vm.loadState.set(LoadState.Loading)
                }
                .doOnError {
                    vm.loadState.set(LoadState.Error(it))
                }
                .doOnNext {
                    // Every list resets the state, so a later empty list switches back to Empty.
                    if (it.isEmpty()) {
                        vm.loadState.set(LoadState.Empty())
                    } else {
                        vm.loadState.set(LoadState.Idle)
                    }
                }

    }

}
