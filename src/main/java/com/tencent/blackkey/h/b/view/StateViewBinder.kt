/*
 * Shows a list's ViewState on a LoadStateView by converting it to the view's LoadState and, for
 * errors, wiring a click to the retry callback.
 */
package com.tencent.blackkey.h.b.view

import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView
import com.tencent.blackkey.item.ViewState

object StateViewBinder {
    @JvmStatic
    fun bindState(view: LoadStateView, state: ViewState?) {
        // A null state is shown as loading.
        view.state = loadStateOf(state ?: ViewState.Loading)

        (view.state as? LoadState.Error)?.run {
            // With no retry callback, any click listener set earlier is left in place.
            this.onRetry?.let { cb -> view.setOnClickListener { cb.invoke() } }
        }
    }

    /** The list's state (ViewState) under the view's name for it (LoadState), field for field. */
    private fun loadStateOf(state: ViewState): LoadState = when (state) {
        ViewState.Loading -> LoadState.Loading
        ViewState.Finished -> LoadState.Idle
        is ViewState.Content -> LoadState.Empty(state.onLoading, state.onError, state.actionsById)
        is ViewState.Error -> LoadState.Error(state.msg ?: "", state.onRetry, state.error ?: RuntimeException(state.msg?.toString()))
    }
}
