/*
 * Receives IFunc commands from a FunctionInvoker by observing its SingleLiveEvent under a
 * lifecycle owner and dispatching each non-null value to onInvoke on the main thread.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface FunctionImpler {

    fun registerFunctionInvoker(lifecycleOwner: LifecycleOwner, invoker: FunctionInvoker) {
        val functionInvoker = invoker.getFunctionInvoker()
        // The subscription is tied to lifecycleOwner. Null values are skipped, and onInvoke's
        // Boolean result is discarded.
        functionInvoker.observe(lifecycleOwner, Observer<IFunc> { t ->
            if (t != null) {
                onInvoke(t)
            }
        })
    }

    @MainThread
    fun onInvoke(func: IFunc): Boolean
}
