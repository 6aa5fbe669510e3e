package com.tencent.blackkey.backend.frameworks.login

/**
 * Adapts a Kotlin lambda to Runnable; each run invokes it.
 */
internal class RunnableAdapter(private val callback: () -> Unit) : Runnable {
    override fun run() {
        callback()
    }
}
