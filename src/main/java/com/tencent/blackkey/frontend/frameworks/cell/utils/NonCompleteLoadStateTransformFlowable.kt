package com.tencent.blackkey.frontend.frameworks.cell.utils

import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import i.b.i_2
import i.b.n_2
import i.b.o0.g_2

/**
 * Mirrors NonCompleteLoadStateTransform: an empty list sets Empty, any other list Idle, with no
 * custom empty state.
 */
class NonCompleteLoadStateTransformFlowable<T>(private val vm: ICellContainer) : n_2<List<T>, List<T>> {

    override fun apply(upstream: i_2<List<T>>): i_2<List<T>> {
        return upstream
                .c(g_2 {
                    vm.loadState.set(LoadState.Loading)
                })
                .a(g_2 {
                    vm.loadState.set(LoadState.Error(it))
                })
                .b(g_2 {
                    if (it.isEmpty()) {
                        vm.loadState.set(LoadState.Empty())
                    } else {
                        vm.loadState.set(LoadState.Idle)
                    }
                })

    }

}
