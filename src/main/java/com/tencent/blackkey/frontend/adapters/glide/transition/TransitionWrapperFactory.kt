/*
 * Decorates another drawable TransitionFactory. Each build call asks the wrapped factory for a
 * transition with the same data source and first-resource flag, then returns it inside a new
 * SizeAwareTransition, even when the wrapped factory hands back a cached one.
 */
package com.tencent.blackkey.frontend.adapters.glide.transition

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

internal class TransitionWrapperFactory<T : Drawable>(private val realFactory: TransitionFactory<T>) : TransitionFactory<T> {
    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<T> {
        return realFactory.build(dataSource, isFirstResource).let {
            SizeAwareTransition(it)
        }
    }
}
