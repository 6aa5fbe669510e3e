package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.animation.ValueAnimator

/** Shrinks the video from its size to the target rect's as the exit animation runs. */
class PlayExitUpdateListener(
    private val view: CineView,
    private val fromWidth: Int,
    private val toWidth: Int,
    private val toHeight: Int,
    private val fromHeight: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val f = animation.animatedFraction
        view.bind.textureView.layoutParams = view.bind.textureView.layoutParams.apply {
            width = (fromWidth + (toWidth - fromWidth) * f).toInt()
            height = (fromHeight + (toHeight - fromHeight) * f).toInt()
        }
    }
}
