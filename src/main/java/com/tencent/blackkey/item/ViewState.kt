/*
 * Closed set of states a view can show: the Loading and Finished singletons, an open Content with
 * optional per-view callbacks, and an Error with message, retry action and cause.
 */
package com.tencent.blackkey.item

import android.view.View

sealed class ViewState {

    object Loading : ViewState()

    object Finished : ViewState()

    open class Content(val onLoading: ((View) -> Unit)? = null,
                       val onError: ((View) -> Unit)? = null,
                       val actionsById: Map<Int, ((View) -> Unit)?>? = null)
        : ViewState()

    data class Error(val msg: CharSequence?,
                     val onRetry: (() -> Unit)?,
                     val error: Throwable?)
        : ViewState() {

        /**
         * Takes the throwable first and leaves msg as an empty string rather than null.
         */
        constructor(error: Throwable?, onRetry: (() -> Unit)?) : this("", onRetry, error)
    }

}
