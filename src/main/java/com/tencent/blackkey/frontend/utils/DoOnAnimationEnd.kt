/*
 * An animation listener that runs block when an animation ends, and first removes itself from the
 * animation when oneShot is true.
 */
package com.tencent.blackkey.frontend.utils

import android.view.animation.Animation

open class DoOnAnimationEnd(
    private val block: () -> Unit,
    private val oneShot: Boolean = true
) : SimpleAnimationListener() {
    override fun onAnimationEnd(animation: Animation?) {
        if (oneShot) {
            animation?.setAnimationListener(null)
        }
        block()
    }
}
