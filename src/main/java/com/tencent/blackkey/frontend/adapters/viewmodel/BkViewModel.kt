/*
 * Base Android view model that owns two kinds of cleanup: Rx subscriptions gathered in a
 * CompositeDisposable, and ListViewModelComponents kept in a list. Components are registered
 * through createComponent or the protected autoDispose overload. onCleared disposes the
 * subscriptions and calls onDestroy on each component. It also passes each component and the model
 * itself to the context debugger's watchRef, then empties the list. It also serves as a
 * FunctionInvoker backed by a SingleLiveEvent.
 */
package com.tencent.blackkey.frontend.adapters.viewmodel

import android.app.Application

import androidx.annotation.CallSuper
import androidx.lifecycle.AndroidViewModel

import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.frontend.frameworks.viewmodel.FunctionInvoker
import com.tencent.blackkey.frontend.frameworks.viewmodel.IFunc
import com.tencent.blackkey.frontend.frameworks.viewmodel.ListViewModelComponent
import com.tencent.blackkey.frontend.frameworks.viewmodel.SingleLiveEvent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BkViewModel(application: Application) : AndroidViewModel(application), FunctionInvoker {
    val context: ModularContext = application.modularContext()
    private val functionInvoker = SingleLiveEvent<IFunc>()
    override fun getFunctionInvoker() = functionInvoker

    private val disposable = CompositeDisposable()
    private val components = ArrayList<ListViewModelComponent>()

    /**
     * The creator runs at once, and its result is registered so it is destroyed when the model is
     * cleared.
     */
    fun <T : ListViewModelComponent> createComponent(creator: () -> T) : T {
        val component = creator()
        components.add(component)
        return component
    }

    protected fun <T: ListViewModelComponent> autoDispose(c: T): T {
        components.add(c)
        return c
    }

    /**
     * 有可能遇上 dispose 时 subscribe 了的情况，这里必须要手动管理 dispose
     */
    fun <T : Disposable> autoDispose(c: T): T {
        // After clearing, the subscription is disposed at once instead of being added to the
        // disposed container.
        if (disposable.isDisposed) {
            c.dispose()
            return c
        }
        disposable.add(c)
        return c
    }

    override fun invoke(func: IFunc) = super.invoke(func)

    @CallSuper
    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
        // Components are destroyed in the order they were registered, and the list is cleared
        // afterwards to drop the references.
        for (it in components) {
            it.onDestroy()
            context.debugger.watchRef(it)
        }
        components.clear()
        context.debugger.watchRef(this)
    }
}
