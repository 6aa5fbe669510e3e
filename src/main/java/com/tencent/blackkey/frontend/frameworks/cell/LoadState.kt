/*
 * A closed set of container load states: loading, empty with optional callbacks, error with a
 * message and cause, and idle.
 */
package com.tencent.blackkey.frontend.frameworks.cell

import android.view.View

sealed class LoadState {
    object Loading : LoadState()

    open class Empty(
        val onInflate: ((View) -> Unit)? = null,
        val emptyClick: ((View) -> Unit)? = null,
        val childViewClick: Map<Int, ((View) -> Unit)?>? = null
    ) : LoadState()


    data class Error(
        val msg: CharSequence,
        val onRetry: (() -> Unit)?,
        val error: Throwable
    ) : LoadState() {

        /**
         * Given only a message, the cause becomes a RuntimeException built from that message.
         */
        constructor(msg: CharSequence, onRetry: (() -> Unit)? = null) : this(msg, onRetry, RuntimeException(msg.toString()))

        /**
         * Given only a throwable, the message is left blank.
         */
        constructor(throwable: Throwable, onRetry: (() -> Unit)? = null) : this("", onRetry, throwable)
    }

    object Idle : LoadState()
}
