package com.tencent.blackkey.frontend.utils

import android.view.animation.Animation

/**
 * An animation listener that does nothing; subclasses override the callbacks they need.
 */
open class SimpleAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
