/*
 * Wraps a Kotlin lambda as a LiveData Observer, passing each value through unchanged.
 */
package com.tencent.blackkey.frontend.usecase.moocover.detail

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val callback: (T?) -> Unit) : Observer<T> {
    override fun onChanged(t: T?) {
        callback.invoke(t)
    }
}
