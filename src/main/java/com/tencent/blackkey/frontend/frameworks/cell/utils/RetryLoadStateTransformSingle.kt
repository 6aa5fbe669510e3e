package com.tencent.blackkey.frontend.frameworks.cell.utils

import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import i.b.e0
import i.b.j0
import i.b.k0

class RetryLoadStateTransformSingle<T>(private val vm: ICellContainer) : k0<T, T> {

    override fun apply(upstream: e0<T>): j0<T> {
        return upstream
            .i()
            .compose(RetryLoadStateTransform2<T> {
                vm.loadState.set(it)
            })
            .firstOrError()
    }

}
