/*
 * Runs a Single through RetryLoadStateTransform2, writing states to vm.loadState. A failure shows
 * a retryable Error and waits for a retry instead of failing the Single.
 */
package com.tencent.blackkey.frontend.frameworks.cell.utils

import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class RetryLoadStateTransformSingle<T>(private val vm: ICellContainer) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream
            .toObservable()
            .compose(RetryLoadStateTransform2<T> {
                vm.loadState.set(it)
            })
            .firstOrError()
    }

}
