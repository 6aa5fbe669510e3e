/*
 * Wraps a Kotlin lambda so it can be handed over as a Runnable.
 */
package com.tencent.blackkey.migration

internal class FunctionRunnable(val task: () -> Unit) : Runnable {

    override fun run() {
        task()
    }
}
