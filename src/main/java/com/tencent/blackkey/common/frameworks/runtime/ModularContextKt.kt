/*
 * Exposes findModularContext to Java as static methods of ModularContextKt. The receiver itself
 * wins, then its wrapper chain, then at most one application context.
 */
@file:JvmName("ModularContextKt")

package com.tencent.blackkey.common.frameworks.runtime

import android.content.Context
import android.content.ContextWrapper

/**
 * 沿着 baseContext 以及 applicationContext 向上寻找 IModularContextProvider,
 * 并返回其持有的 ModularContext 的实例.
 */
fun Context.findModularContext(): ModularContext {
    if (this is IModularContextProvider) {
        return modularContext
    }

    if (this is ContextWrapper) {
        var context: Context? = baseContext
        var reachedApplication = false
        while (context != null) {
            if (context is IModularContextProvider) {
                return context.modularContext
            }
            if (context is ContextWrapper) {
                context = context.baseContext
            } else if (reachedApplication || context == context.applicationContext) {
                break
            } else {
                reachedApplication = true
                context = context.applicationContext
            }
        }
        throw IllegalArgumentException("can't find IModularContextProvider")
    }

    return applicationContext.let {
        if (it is IModularContextProvider)
            it.modularContext
        else
            throw IllegalArgumentException("can't find IModularContextProvider")
    }
}
