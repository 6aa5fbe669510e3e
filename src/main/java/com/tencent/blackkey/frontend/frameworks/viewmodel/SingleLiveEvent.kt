/*
 * A LiveData that hands each set value to one observer at most once. setValue raises a pending
 * flag, and every observer is wrapped so that it runs only if it can atomically clear that flag.
 * Since one flag is shared, the first wrapper to clear it wins and the rest skip the value, which
 * is why extra observers trigger a warning. Wrappers made by observeForever are remembered so
 * removeObserver can unregister them by the original observer.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.tencent.blackkey.component.logger.L
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val mPending = AtomicBoolean(false)

    /**
     * Maps each observer passed to observeForever to the wrapper actually registered.
     */
    private val mForeverWrappers = HashMap<Observer<in T>, Observer<T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            L.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun observeForever(observer: Observer<in T>) {
        if (hasActiveObservers()) {
            L.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        val wrapper = Observer<T> { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
        mForeverWrappers[observer] = wrapper
        super.observeForever(wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Observers without a stored wrapper are passed to the base class unchanged.
        val registered: Observer<in T> = mForeverWrappers.remove(observer) ?: observer
        super.removeObserver(registered)
    }

    @MainThread
    override fun setValue(t: T?) {
        // Raised before super.setValue because the base class notifies active observers during
        // that call, and they must see the flag set.
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Sets a null value, notifying the observer.
     */
    @MainThread
    fun call() {
        // Goes through setValue, so the flag is raised and an observer receives null.
        value = null
    }

    companion object {
        private var TAG = "SingleLiveEvent"
    }
}
