package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.animation.ValueAnimator

/** Grows the video from the rect it was opened from to the page's width as the enter animation runs. */
class EnterUpdateListener(
    private val view: CineView,
    private val toWidth: Int,
    private val fromWidth: Int,
    private val toHeight: Int,
    private val fromHeight: Int,
    onFinish: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val f = animation.animatedValue as Float
        view.bind.container.layoutParams = view.bind.container.layoutParams.apply {
            width = (fromWidth + (toWidth - fromWidth) * f).toInt()
            height = (fromHeight + (toHeight - fromHeight) * f).toInt()
        }
    }
}
