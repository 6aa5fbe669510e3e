package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs [onFinish] once the exit animation ends. */
class PlayExitListener(private val onFinish: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        onFinish()
    }
}
