package com.tencent.blackkey.frontend.frameworks.cell.utils

import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import i.b.e0
import i.b.j0
import i.b.k0
import i.b.o0.g_2

class LoadStateTransform<T>(
    private val vm: ICellContainer,
    private val emptyState: LoadState.Empty? = null
) : k0<List<T>, List<T>> {

    override fun apply(upstream: e0<List<T>>): j0<List<T>> {
        return upstream
            .c(g_2 {
                vm.loadState.set(LoadState.Loading)
            })
            .b(g_2 {
                // The error state keeps the throwable but, unlike RetryLoadStateTransform, carries
                // no retry action.
                vm.loadState.set(LoadState.Error(it))
            })
            .d(g_2 {
                if (it.isEmpty()) {
                    // An empty list shows the caller's Empty state when one is given, otherwise a
                    // default Empty.
                    vm.loadState.set(emptyState ?: LoadState.Empty())
                } else {
                    vm.loadState.set(LoadState.Idle)
                }
            })
    }

}
