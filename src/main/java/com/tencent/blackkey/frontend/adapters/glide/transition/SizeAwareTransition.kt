package com.tencent.blackkey.frontend.adapters.glide.transition

import com.bumptech.glide.request.transition.Transition

/**
 * Runs the wrapped transition only when the target view has been laid out; a view of no size
 * gets the resource set at once.
 */
internal class SizeAwareTransition<T>(private val inner: Transition<T>) : Transition<T> {
    override fun transition(current: T, adapter: Transition.ViewAdapter): Boolean {
        val view = adapter.view
        return if (view.width == 0 || view.height == 0) false else inner.transition(current, adapter)
    }
}
