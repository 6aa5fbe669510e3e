/*
 * Mirrors the container's loadState onto an Observable of lists that may emit many times. It shows
 * Loading on subscribe and Error on failure. After every list it shows Empty or Idle, depending on
 * that list.
 */
package com.tencent.blackkey.frontend.frameworks.cell.utils

import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class NonCompleteLoadStateTransform<T>(private val vm: ICellContainer) : ObservableTransformer<List<T>, List<T>> {

    override fun apply(upstream: io.reactivex.Observable<List<T>>): ObservableSource<List<T>> {
        return upstream
                .doOnSubscribe {
                    vm.loadState.set(LoadState.Loading)
                }
                .doOnError {
                    vm.loadState.set(LoadState.Error(it))
                }
                .doOnNext {
                    // Only the latest list counts, so an empty list followed by a non-empty one
                    // ends at Idle; completion sets nothing, and a stream that completes without
                    // items stays Loading.
                    if (it.isEmpty()) {
                        vm.loadState.set(LoadState.Empty())
                    } else {
                        vm.loadState.set(LoadState.Idle)
                    }
                }

    }

}
