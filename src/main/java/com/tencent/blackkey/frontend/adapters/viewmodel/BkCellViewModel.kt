package com.tencent.blackkey.frontend.adapters.viewmodel

import android.app.Application

import com.tencent.blackkey.frontend.frameworks.cell.utils.RetryLoadStateTransformSingle
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel

import i.b.e0
import i.b.l0.b.a
import i.b.m0.b
import i.b.o0.g_2

abstract class BkCellViewModel<T: IListViewModel>(application: Application) : BkViewModel(application) {
    val disposable = b()
    abstract fun fetchCells(): e0<List<IItemViewModel>>
    abstract fun createRootCell(): T
    protected open fun onLoadFinish() {}

    open fun load(onFinish: (() -> Unit)? = null, onError: ((Throwable) -> Unit)? = null) {
        // Each call adds a new subscription; earlier loads are not cancelled, and all are disposed
        // together in onCleared.
        disposable.b(fetchCells()
            .a(RetryLoadStateTransformSingle(rootCell))
            .b(i.b.v0.b.b())
            .a(a.a())
            .a(g_2<List<IItemViewModel>> {
                // Results replace every existing cell rather than appending; onLoadFinish runs
                // before the caller's onFinish.
                rootCell.replace(it)
                onLoadFinish()
                onFinish?.invoke()
            }, g_2<Throwable> {
                // On error only onError runs; onLoadFinish and onFinish are skipped.
                onError?.invoke(it)
            }))
    }

    /**
     * Built on first access and registered through autoDispose, so it is released with the view
     * model.
     */
    val rootCell: T by lazy { autoDispose(createRootCell()) }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }

}
