/*
 * Toggles a view's visibility, running a show or hide animation when one is given. The animation
 * phase is kept in the viewState tag, so a new request can reverse an animation that is still
 * running.
 */
package com.tencent.blackkey.h.b.view

import android.view.View
import android.view.animation.Animation
import com.tencent.blackkey.R

object ViewAnimator {
    @JvmStatic
    fun animateVisibility(view: View, visible: Boolean, showAnimation: Animation?, hideAnimation: Animation?) {
        // Without an animation for the requested direction, the change is immediate, so reaching
        // the else branch means that animation is non-null.
        if (showAnimation == null && visible) {
            view.visibility = View.VISIBLE
        } else if (hideAnimation == null && !visible) {
            view.visibility = View.GONE
        } else {
            // 动画状态标记：0 空闲，1 正在显示，2 正在隐藏
            val listener = object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    animation.setAnimationListener(null)
                    view.setTag(R.id.viewState, 0)
                    // visible is the value captured for this call, so only a hide ends in GONE,
                    // and the view stays VISIBLE while the hide plays.
                    if (!visible) {
                        view.visibility = View.GONE
                    }
                }
            }
            // A show starts only from GONE or mid-hide, so an INVISIBLE view that is not hiding is
            // left as it is.
            if (visible && (view.visibility == View.GONE || view.getTag(R.id.viewState) == 2)) {
                view.setTag(R.id.viewState, 1)
                showAnimation!!.setAnimationListener(listener)
                view.visibility = View.VISIBLE
                view.startAnimation(showAnimation)
            } else if (!visible && (view.visibility == View.VISIBLE || view.getTag(R.id.viewState) == 1)) {
                view.setTag(R.id.viewState, 2)
                hideAnimation!!.setAnimationListener(listener)
                view.startAnimation(hideAnimation)
            }
        }
    }
}
