package com.tencent.blackkey.h.b.view

import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView
import com.tencent.blackkey.item.ViewState

object StateViewBinder {
    @JvmStatic
    fun bindState(view: LoadStateView, state: ViewState?) {
        // A null state shows Loading.
        view.state = state ?: ViewState.Loading

        (view.state as? ViewState.Error)?.run {
            // Only an Error with a retry callback sets a click listener. Other states leave any
            // earlier listener in place.
            this.onRetry?.let { cb -> view.setOnClickListener { cb.invoke() } }
        }
    }
}
