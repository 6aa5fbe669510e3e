/*
 * Sends an IFunc to the observing FunctionImpler by posting it onto the shared SingleLiveEvent.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

interface FunctionInvoker {

    fun getFunctionInvoker(): SingleLiveEvent<IFunc>

    fun invoke(func: IFunc) {
        getFunctionInvoker().postValue(func)
    }
}
