/*
 * Defines the user-guide scenes, each tied to a layout resource, with an onInflated hook that
 * animates or resizes the inflated guide view. Scene hooks do their work inside post, so sizes are
 * read after the view has been measured and the animation starts once the view is queued for
 * drawing. Two companion helpers build the motion: wiggle plays an endless back-and-forth
 * translate, and oneDirection plays a fade-in, one slide and a fade-out. Scenes that need no setup
 * keep the empty default hook.
 */
package com.tencent.blackkey.frontend.frameworks.guide

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.annotation.LayoutRes
import com.tencent.blackkey.R
import com.tencent.blackkey.common.utils.BooleanSelector
import com.tencent.blackkey.frontend.utils.DisplayUtils

enum class GuideScene(@LayoutRes val layout: Int) {
    AudioSeek(R.layout.guide_seek) {
        override fun onInflated(view: View, listener: UserGuideManager.GuideAnimationListener?) {
            // The non-null assertion throws if the scene's layout has no imageView5.
            val imageView = view.findViewById<View>(R.id.imageView5)!!
            imageView.post {
                // With a density of 2, 50dp gives 100px, so the image swings from -100px to +100px
                // along x.
                val threshold = DisplayUtils.dpToPx(50f)
                val anim = TranslateAnimation(-threshold, threshold, 0f, 0f)
                // REVERSE with an effectively endless repeat count makes each 1000 ms leg go back
                // and forth indefinitely.
                anim.repeatCount = Int.MAX_VALUE
                anim.repeatMode = Animation.REVERSE
                anim.duration = ANIMATION_DURATION
                anim.interpolator = AccelerateDecelerateInterpolator()

                imageView.startAnimation(anim)
            }
        }
    },
    PlaySkipSong(R.layout.guide_vertical_swipe_change_song) {
        override fun onInflated(view: View, listener: UserGuideManager.GuideAnimationListener?) {
            val imageView = view.findViewById<View>(R.id.imageView5)!!
            imageView.post {
                // TOP negates the distance, so the image slides up by its own width, starting from
                // translationY 0; width is read inside post because before measuring it can still
                // be 0.
                oneDirection(imageView, Gravity.TOP, imageView.measuredWidth.toFloat(), 0f)
            }
        }
    },
    HomeChangePage(R.layout.guide_swipe_to_discovery) {
        override fun onInflated(view: View, listener: UserGuideManager.GuideAnimationListener?) {
            val imageView = view.findViewById<View>(R.id.imageView5)!!
            imageView.post {
                // With a width of 200px the image starts at translationX 200 and slides to -200,
                // crossing its own position.
                val distance = imageView.measuredWidth.toFloat()
                oneDirection(imageView, Gravity.LEFT, distance, distance)
            }
        }
    },
    /**
     * Has no override, so inflating it runs the empty default hook.
     */
    VinylSkipSong(R.layout.guide_swipe_vinyl_to_skip_song),
    DetailShowDescription(R.layout.guide_detail_click_show_desc) {
        override fun onInflated(view: View, listener: UserGuideManager.GuideAnimationListener?) {
            // Casting assumes the root is a ViewGroup and has at least one child; otherwise this
            // throws.
            val container = (view as ViewGroup).getChildAt(0)
            container.post {
                val layoutParams = container.layoutParams
                // Makes the first child as tall as the root is wide, for example 1080px wide gives
                // a 1080px tall child.
                layoutParams.height = view.measuredWidth
                container.layoutParams = layoutParams
            }
        }
    };

    open fun onInflated(view: View, listener: UserGuideManager.GuideAnimationListener?) {

    }

    companion object {
        private const val ANIMATION_DURATION = 1000L

        /**
         * Same endless reversing motion as AudioSeek, but along either axis and for any given
         * distance.
         */
        fun wiggle(image: View, horizontal: Boolean, distance: Float) {
            val anim = if (horizontal) {
                TranslateAnimation(-distance, distance, 0f, 0f)
            } else {
                TranslateAnimation(0f, 0f, -distance, distance)
            }
            anim.repeatCount = Int.MAX_VALUE
            anim.repeatMode = Animation.REVERSE
            anim.duration = ANIMATION_DURATION
            anim.interpolator = AccelerateDecelerateInterpolator()

            image.startAnimation(anim)
        }

        /**
         * default move to alpha zero
         *
         * @param direction move direction
         * @param distance move distance
         * @param initialDistance start offset
         */
        fun oneDirection(
                image: View,
                direction: Int,
                distance: Float,
                initialDistance: Float
        ) {
            val horizontal: Boolean
            var offset = distance

            // LEFT and TOP flip the sign so motion heads toward negative x or y; any other
            // gravity, such as CENTER, throws IllegalArgumentException.
            when (direction) {
                Gravity.LEFT -> {
                    horizontal = true
                    offset = -offset
                }
                Gravity.TOP -> {
                    horizontal = false
                    offset = -offset
                }
                Gravity.RIGHT -> {
                    horizontal = true
                }
                Gravity.BOTTOM -> {
                    horizontal = false
                }
                else -> throw IllegalArgumentException("unsupported direction: $direction")
            }

            // ObjectAnimator resolves these property names to the View's translation setters.
            val prop = BooleanSelector.select(horizontal, "translationX", "translationY")
            val translate = ObjectAnimator.ofFloat(image, prop, initialDistance, offset)
            translate.interpolator = DecelerateInterpolator()
            translate.duration = ANIMATION_DURATION

            val fadeOut = ObjectAnimator.ofFloat(image, "alpha", 1f, 0f)
            fadeOut.duration = 400
            // Restoring alpha first makes a view left invisible by an earlier run visible again.
            val restore = ObjectAnimator.ofFloat(image, "alpha", 0f, 1f)
            restore.duration = 100

            val set = AnimatorSet()
            set.setTarget(image)
            // Runs restore for 100 ms, translate for 1000 ms, then fadeOut for 400 ms, 1500 ms in
            // total, leaving the view transparent at the end offset.
            set.playSequentially(restore, translate, fadeOut)
            set.start()
        }
    }
}
