/*
 * Turns a throwable into user-facing text by asking readers in registration order. Readers added
 * by hand come first; injected readers are fetched from the context's injector once, on the first
 * call, have onInjected run, then are appended.
 */
package com.tencent.blackkey.exception

import android.content.Context
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import java.util.concurrent.CopyOnWriteArrayList

object ExceptionHandler {
    private val readers: CopyOnWriteArrayList<IExceptionReader> = CopyOnWriteArrayList()

    private var initiated = false

    fun addReader(reader: IExceptionReader) {
        readers += reader
    }

    fun removeReader(reader: IExceptionReader) = readers.remove(reader)

    fun humanReadable(context: Context, e: Throwable): String? {
        synchronized(this) {
            if (initiated.not()) {
                initiated = true
                with(readers) {
                    val injected = context.ensureInjectProvider().getInjector(IExceptionReader::class.java)
                    injected.forEach {
                        it.onInjected(context)
                    }
                    addAll(injected)
                }
            }
        }

        // The lazy sequence stops at the first reader returning text; the result is null if none
        // does.
        return readers.asSequence().mapNotNull { it.getHumanReadable(e) }.firstOrNull()
    }
}
