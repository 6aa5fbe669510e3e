/*
 * Adapts a Kotlin function to an RxJava Consumer by invoking it with each value.
 */
package com.tencent.blackkey.backend.adapters.notification

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
