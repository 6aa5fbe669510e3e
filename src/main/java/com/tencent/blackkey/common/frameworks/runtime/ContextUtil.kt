/*
 * Finds the ModularContext behind any Android Context. It also offers reified shortcuts that turn
 * a manager type parameter into the Class passed to getManager or getRemoteManager. A non-wrapper
 * context falls back to its application context, while a wrapper is searched down its baseContext
 * chain.
 */
package com.tencent.blackkey.common.frameworks.runtime

import android.content.Context
import android.content.ContextWrapper
import com.tencent.blackkey.common.frameworks.moduler.IManager
import io.reactivex.Single

fun Context.modularContext(): ModularContext {
    return when (this) {
        is IModularContextProvider -> modularContext
        !is ContextWrapper -> when (val appContext = applicationContext) {
            is IModularContextProvider -> appContext.modularContext
            else -> throw IllegalArgumentException("can't find IModularContextProvider")
        }
        else -> {
            // The loop unwraps layer by layer. When it reaches a plain context it may jump to that
            // context's application context once, and hopped keeps it from jumping again. A
            // context equal to its own application context stops the search.
            var context: Context? = baseContext
            var hopped = false
            while (context != null) {
                when {
                    context is IModularContextProvider -> return context.modularContext
                    context is ContextWrapper -> context = context.baseContext
                    !hopped && context != context.applicationContext -> {
                        hopped = true
                        context = context.applicationContext
                    }
                    else -> break
                }
            }
            // Reached when the chain ends without a provider, or after the single permitted hop.
            throw IllegalArgumentException("can't find IModularContextProvider")
        }
    }
}

inline fun <reified T : IManager> ModularContext.manager(): T {
    return getManager(T::class.java)
}

inline fun <reified T : IManager> remoteManager(context: ModularContext): Single<T> {
    return context.getRemoteManager(T::class.java)
}

inline fun <reified T : IManager> Context.manager(): T {
    return modularContext().getManager(T::class.java)
}

inline fun <reified T : IManager> remoteManager(context: Context): Single<T> {
    return context.modularContext().getRemoteManager(T::class.java)
}

/**
 * These overloads take no context and resolve through BaseContext.get() instead.
 */
inline fun <reified T : IManager> remoteManager(): Single<T> {
    return remoteManager<T>(BaseContext.get().modularContext())
}

/**
 * Calls getManager on BaseContext.get() directly rather than through modularContext().
 */
inline fun <reified T : IManager> manager(): T {
    return BaseContext.get().getManager(T::class.java)
}
