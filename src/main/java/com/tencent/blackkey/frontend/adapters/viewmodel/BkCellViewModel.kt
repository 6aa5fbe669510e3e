/*
 * Base view model that loads a list of item view models into a lazily created root cell. load
 * fetches cells on the io scheduler and passes them through a retry and load-state transformer
 * bound to rootCell. On the main thread it then replaces the root cell's items, calls onLoadFinish
 * and finally the caller's onFinish. Each load subscription is added to disposable, which is
 * disposed when the view model is cleared.
 */
package com.tencent.blackkey.frontend.adapters.viewmodel

import android.app.Application

import com.tencent.blackkey.frontend.frameworks.cell.utils.RetryLoadStateTransformSingle
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

abstract class BkCellViewModel<T: IListViewModel>(application: Application) : BkViewModel(application) {
    val disposable = CompositeDisposable()
    abstract fun fetchCells(): Single<List<IItemViewModel>>
    abstract fun createRootCell(): T
    protected open fun onLoadFinish() {}

    open fun load(onFinish: (() -> Unit)? = null, onError: ((Throwable) -> Unit)? = null) {
        disposable.add(fetchCells()
            .compose(RetryLoadStateTransformSingle(rootCell))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<List<IItemViewModel>> {
                rootCell.replace(it)
                onLoadFinish()
                onFinish?.invoke()
            }, Consumer<Throwable> {
                onError?.invoke(it)
            }))
    }

    /**
     * Built on first access, at the latest in load's compose step, and registered through
     * autoDispose so the base class destroys it in onCleared.
     */
    val rootCell: T by lazy { autoDispose(createRootCell()) }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }

}
