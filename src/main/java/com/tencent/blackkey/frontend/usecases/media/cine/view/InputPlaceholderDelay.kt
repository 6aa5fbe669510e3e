package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.view.View

/** Shows the comment input placeholder a second after the page opens, unless it is full screen. */
class InputPlaceholderDelay(private val view: CineView) : Runnable {
    override fun run() {
        if (view.destroyed) return
        if (view.isFullScreen()) {
            view.inputPlaceholderPendingVisibility = View.VISIBLE
        } else {
            view.bind.placeholder.root.visibility = View.VISIBLE
        }
    }
}
