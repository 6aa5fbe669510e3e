/*
 * Adapts a plain function to a LiveData Observer by passing each changed value to it.
 */
package com.tencent.blackkey.visualizer2

import androidx.lifecycle.Observer

class ValueObserver<T>(private val listener: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        listener(value)
    }
}
