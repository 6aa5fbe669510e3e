/*
 * Shared cross-fade factories for Glide drawable requests. withCrossFade applies the plain factory
 * with its 300 ms default, so every request that uses it shares one cached transition.
 */
package com.tencent.blackkey.frontend.adapters.glide.transition

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

private val crossFadeFactory = CrossFadeTransitionFactory.Builder().build()

private val wrappedCrossFadeFactory = TransitionWrapperFactory(crossFadeFactory)

fun RequestBuilder<Drawable>.withCrossFade(): RequestBuilder<Drawable> {
    return transition(DrawableTransitionOptions.with(crossFadeFactory))
}
