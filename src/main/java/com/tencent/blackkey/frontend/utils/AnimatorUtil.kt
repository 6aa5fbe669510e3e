/*
 * Runs a callback when an Animation ends and returns the same Animation for chaining.
 */
package com.tencent.blackkey.frontend.utils

import android.view.animation.Animation

fun Animation.withEndAction(action: () -> Unit): Animation {
    // setAnimationListener replaces any listener set earlier on this Animation.
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            action()
        }

        override fun onAnimationStart(animation: Animation?) {
        }

    })

    return this
}
