/*
 * Wraps every observer so that a value set through setValue is passed on at most once in total.
 * setValue raises a shared pending flag, and the first wrapper to clear it delivers the value.
 * Wrappers made by observeForever are stored under their original observer so that removeObserver
 * can unregister the wrapper.
 */
package com.tencent.blackkey.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.component.logger.L
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Delivers each new value only once, to a single observer.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    companion object {
        private val TAG = "SingleLiveEvent"
    }

    /**
     * Shared by all wrappers. postValue ends in setValue on the main thread, so posted values
     * raise the flag too.
     */
    private val pending = AtomicBoolean(false)

    private val foreverWrappers = HashMap<Observer<in T>, Observer<T>>()

    override fun setValue(o: T) {
        pending.set(true)
        super.setValue(o)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            L.e(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner, Observer<T> {
            // compareAndSet lets only one wrapper consume a value, and a redelivery on lifecycle
            // restart finds the flag already false.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    override fun observeForever(observer: Observer<in T>) {
        if (hasActiveObservers()) {
            L.e(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        val wrapper = Observer<T> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
        foreverWrappers[observer] = wrapper
        super.observeForever(wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Falls back to the given observer itself when no wrapper is stored for it.
        val registered: Observer<in T> = foreverWrappers.remove(observer) ?: observer
        super.removeObserver(registered)
    }
}
