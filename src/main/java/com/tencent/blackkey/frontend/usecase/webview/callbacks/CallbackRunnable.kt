/*
 * Wraps a Kotlin lambda as a Runnable that just invokes it.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks

internal class CallbackRunnable(private val callback: () -> Unit) : Runnable {
    override fun run() {
        callback()
    }
}
