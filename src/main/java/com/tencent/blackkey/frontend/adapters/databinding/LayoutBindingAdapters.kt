/*
 * Binds layout attributes to views: rounded outline clipping, rounded-rectangle backgrounds
 * colored from a theme attribute or a hex string, and visibility changes that can play enter and
 * leave animations. Each adapter is an extension function that the data-binding runtime calls when
 * its attributes change. The visibility adapter stores its animation phase in the view's
 * R.id.viewState tag, with 1 for entering, 2 for leaving and 0 for idle. That lets a later call
 * reverse an animation that is still running.
 */
package com.tencent.blackkey.frontend.adapters.databinding

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import androidx.annotation.AttrRes
import androidx.databinding.BindingAdapter
import com.tencent.blackkey.common.utils.pick
import com.tencent.blackkey.frontend.utils.dpf
import com.tencent.blackkey.frontend.utils.resolveColor
import com.tencent.blackkey.frontend.widget.RoundCornerOutlineProvider
import com.tencent.blackkey.frontend.widget.RoundedRectangleDrawable
import com.tencent.tme.platform.tools_databinding.R

object LayoutBindingAdapters {
    @JvmStatic
    @BindingAdapter("app:roundCornerRadius")
    fun View.setLayoutRoundCornerRadius(radius: Float) {
        // The provider is captured before a possible post, as the check below compares against it
        val currentOutlineProvider = outlineProvider
        // r is picked between half the height and the given radius depending on whether radius is
        // negative; for example, a 48px tall view has a half height of 24f.
        val action = {
            val r = (radius < 0).pick(height / 2f, radius)
            if (currentOutlineProvider == null || currentOutlineProvider !is RoundCornerOutlineProvider || currentOutlineProvider.radius != r) {
                outlineProvider = RoundCornerOutlineProvider(r)
                clipToOutline = true
            }
        }
        // Before measurement the height is 0, so the half-height choice would give 0; posting
        // defers the work to the view's message queue, and by then a layout pass has usually set
        // the height.
        if (measuredHeight == 0) {
            post {
                action()
            }
        } else {
            action()
        }
    }

    @JvmStatic
    @BindingAdapter(
            value = ["app:roundBackgroundColor", "app:roundBackgroundRadius", "app:roundStrokeThickness"],
            requireAll = false
    )
    fun View.setRoundBackgroundColor(
            @AttrRes attr: Int,
            radius: Float?,
            thickness: Float?) {
        // Each call builds a new drawable; attributes left out of the binding arrive as null and
        // are stored as -1f.
        background = RoundedRectangleDrawable().apply {
            // attr is a theme attribute id, resolved to a color against this view's context.
            color = attr.resolveColor(context)
            // Here radius is given in dp and goes through dpf, while thickness is passed through
            // unchanged.
            this.radius = radius?.dpf ?: -1f
            this.thickness = thickness ?: -1f
        }
    }

    @JvmStatic
    @BindingAdapter(
            value = ["app:roundBackgroundColorHex", "app:roundBackgroundRadius", "app:roundStrokeThickness"],
            requireAll = false
    )
    fun View.setRoundBackgroundColor(
            colorHex: String,
            radius: Float?,
            thickness: Float?) {
        background = RoundedRectangleDrawable().apply {
            // parseColor throws IllegalArgumentException for a string it cannot parse.
            color = Color.parseColor(colorHex)
            this.radius = radius?.dpf ?: -1f
            this.thickness = thickness ?: -1f
        }
    }

    @JvmStatic
    @BindingAdapter(
            value = ["app:roundBackgroundColorHex", "app:roundBackgroundRadiusPx", "app:roundStrokeThickness"],
            requireAll = false
    )
    fun View.setRoundBackgroundColorRadiusPx(
            colorHex: String,
            radius: Float?,
            thickness: Float?) {
        background = RoundedRectangleDrawable().apply {
            color = Color.parseColor(colorHex)
            // This works like the hex overload above, except the radius is already in pixels and
            // skips dpf.
            this.radius = radius ?: -1f
            this.thickness = thickness ?: -1f
        }
    }

    @JvmStatic
    @BindingAdapter(
            value = ["app:visible", "app:enterTransition", "app:leaveTransition"],
            requireAll = false
    )
    fun View.setVisible(
            visible: Boolean,
            enterTransition: Animation?,
            leaveTransition: Animation?) {
        // When there is no animation for the requested direction, the change is applied at once
        // and the tag state is left alone.
        if (enterTransition == null && visible) {
            visibility = View.VISIBLE
            return
        }

        if (leaveTransition == null && !visible) {
            visibility = View.GONE
            return
        }

        // Responding Logic:
        // If visible is true, weather the visibility is GONE or the view is leaving, we start enterTransition animation,
        // else if visible is false, weather the visibility is VISIBLE or the view is entering, we start leaveTransition animation;
        val listener = object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // The listener clears itself so the reused Animation object cannot call back into this
            // binding later, then marks the view idle, and hides the view only if this call asked
            // for it to be hidden.
            override fun onAnimationEnd(animation: Animation) {
                animation.setAnimationListener(null)
                setTag(R.id.viewState, 0)
                if (!visible) {
                    visibility = View.GONE
                }
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        }
        // An enter starts from GONE or from a leave in progress; the early return above guarantees
        // that enterTransition is non-null here.
        if (visible && (visibility == View.GONE || getTag(R.id.viewState) == 2/*on leaving*/)) {
            setTag(R.id.viewState, 1) // on enter
            enterTransition!!.setAnimationListener(listener)
            // The view is made visible before the animation starts so the enter animation is
            // drawn.
            visibility = View.VISIBLE
            startAnimation(enterTransition)
        } else if (!visible && (visibility == View.VISIBLE || getTag(R.id.viewState) == 1/*on enter*/)) {
            // A leave starts from VISIBLE or from an enter in progress; the early return
            // guarantees leaveTransition is non-null, and the view stays visible until
            // onAnimationEnd so the leave animation can be seen.
            setTag(R.id.viewState, 2) // on leaving
            leaveTransition!!.setAnimationListener(listener)
            startAnimation(leaveTransition)
        }
    }
}
