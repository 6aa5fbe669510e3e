package com.tencent.blackkey.frontend.usecases.media.cine.view

/** A touch on the controls keeps them shown five seconds more. */
class InterceptTouchListener(private val view: CineView) : Runnable {
    override fun run() {
        view.extendPanelLifetime()
    }
}
