/*
 * Glide TransitionFactory for drawables that skips animation for memory-cache loads. Every other
 * load gets a single DrawableCrossFadeTransition, created on first use and reused afterwards.
 * Instances come from Builder, which sets the duration (300 ms by default) and the cross-fade
 * flag.
 */
package com.tencent.blackkey.frontend.adapters.glide.transition

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition as CrossFadeTransition
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

open class CrossFadeTransitionFactory protected constructor(private val duration: Int, private val crossFadeEnabled: Boolean) : TransitionFactory<Drawable> {
    /**
     * Filled by the first non-memory build and shared by every later build.
     */
    private var cachedTransition: CrossFadeTransition? = null

    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> {
        // Disk-cache and remote loads both animate; only MEMORY_CACHE returns NoTransition.
        return if (dataSource == DataSource.MEMORY_CACHE) {
            NoTransition.get<Drawable>()
        } else {
            getOrCreateTransition()
        }
    }

    private fun getOrCreateTransition(): Transition<Drawable> {
        if (cachedTransition == null)
            cachedTransition = CrossFadeTransition(duration, crossFadeEnabled)

        return cachedTransition!!
    }

    class Builder(private val durationMillis: Int = DEFAULT_DURATION) {
        /**
         * Builder never changes this flag, so every factory it builds passes false.
         */
        private var crossFadeEnabled: Boolean = false

        fun build(): CrossFadeTransitionFactory {
            return CrossFadeTransitionFactory(durationMillis, crossFadeEnabled)
        }

        companion object {
            private const val DEFAULT_DURATION = 300
        }
    }
}
