package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** At the end of the enter animation the video takes its own layout, then [onFinish] runs. */
class EnterListener(
    private val view: CineView,
    toWidth: Int,
    fromWidth: Int,
    toHeight: Int,
    fromHeight: Int,
    private val onFinish: () -> Unit
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.updateLayout()
        onFinish()
    }
}
