/*
 * Draws a small record player from four stacked images and spins the disc and round cover with
 * endless linear animators. Callers load a cover by URL and start or pause the spin; leaving the
 * window pauses it, and returning resumes it only if it was spinning at that moment.
 */
package com.tencent.blackkey.frontend.usecase.mini_bar

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.adapters.glide.transition.withCrossFade
import com.tencent.blackkey.keyboard.DensityUtils

class CDView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attr, defStyle) {

    private val pinView = ImageView(context).apply { setImageResource(R.drawable.img_mini_bar_pin) }
    private val coverView = ImageView(context)
    private val discView = ImageView(context).apply { setImageResource(R.drawable.img_mini_bar_lp) }
    private val discShadowView = ImageView(context).apply { setImageResource(R.drawable.img_mini_bar_lp_shadow) }

    /**
     * Children are added back to front: shadow, disc, cover, then pin. The 50dp disc at (15,16)
     * centers near (40,41) and the 20dp cover at (30,30) at (40,40); the pin shares the cover's
     * box.
     */
    init {
        addView(discShadowView, LayoutParams(DensityUtils.dpToPx(82), DensityUtils.dpToPx(82), Gravity.TOP))
        addView(discView, LayoutParams(DensityUtils.dpToPx(50), DensityUtils.dpToPx(50), Gravity.TOP).apply {
            setMargins(DensityUtils.dpToPx(15), DensityUtils.dpToPx(16), 0, 0)
        })
        addView(coverView, LayoutParams(DensityUtils.dpToPx(20), DensityUtils.dpToPx(20), Gravity.TOP).apply {
            setMargins(DensityUtils.dpToPx(30), DensityUtils.dpToPx(30), 0, 0)
        })
        addView(pinView, LayoutParams(DensityUtils.dpToPx(20), DensityUtils.dpToPx(20), Gravity.TOP).apply {
            setMargins(DensityUtils.dpToPx(30), DensityUtils.dpToPx(30), 0, 0)
        })
        loadDefaultCover()
    }

    /**
     * Created on first startRotation and kept afterwards, so pauses and resumes continue from the
     * current angle.
     */
    private var rotatingDiscAnimator: ObjectAnimator? = null
    private var rotatingCoverAnimator: ObjectAnimator? = null

    /** Whether the spin was running when the view left the window, so it can go on when it returns. */
    private var resumeOnAttach = false

    /**
     * Circle-cropped, with the default cover shown while loading and on failure, and cross-faded
     * in.
     */
    fun loadCover(url: String) {
        (Glide.with(this)
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.icon_mini_bar_default_cover)
                        .error(R.drawable.icon_mini_bar_default_cover))
        ).withCrossFade()
                .into(coverView)
    }

    fun loadDefaultCover() {
        Glide.with(this)
                .load(R.drawable.icon_mini_bar_default_cover)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(coverView)
    }

    fun startRotation() {
        // An existing animator is resumed only if paused; a running one is left alone, and a new
        // one is built only when none exists yet.
        rotatingDiscAnimator?.run {
            if (isPaused) {
                rotatingDiscAnimator?.resume()
            }
        } ?: ObjectAnimator.ofFloat(discView, "rotation", 0f, 360f).apply {
            // One turn per 4000 ms, so 90 degrees a second; a repeat count of -1 repeats forever.
            duration = 4000
            repeatCount = -1
            interpolator = LinearInterpolator()
            start()
        }.let {
            rotatingDiscAnimator = it
        }

        // The cover gets its own animator with the same settings, started in the same call so both
        // turn together.
        rotatingCoverAnimator?.run {
            if (isPaused) {
                rotatingCoverAnimator?.resume()
            }
        } ?: ObjectAnimator.ofFloat(coverView, "rotation", 0f, 360f).apply {
            duration = 4000
            repeatCount = -1
            interpolator = LinearInterpolator()
            start()
        }.let {
            rotatingCoverAnimator = it
        }
    }

    fun pauseRotation() {
        // An explicit pause cancels any pending resume from a detach.
        resumeOnAttach = false
        rotatingDiscAnimator?.pause()
        rotatingCoverAnimator?.pause()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            startRotation()
        }
    }

    override fun onDetachedFromWindow() {
        // Read before pauseRotation, which pauses the animator and resets the flag this result is
        // then stored in.
        val running = rotatingDiscAnimator?.let { it.isStarted && !it.isPaused } == true
        pauseRotation()
        resumeOnAttach = running
        super.onDetachedFromWindow()
    }
}
