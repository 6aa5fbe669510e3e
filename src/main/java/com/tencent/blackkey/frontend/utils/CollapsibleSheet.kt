package com.tencent.blackkey.frontend.utils

import android.view.View

/**
 * Moves one view of the now-playing page (its progress line) between the page's states: at its
 * base (a thin line at its foot), expanded (its whole laid-out height), and hidden. The to*()
 * forms animate; hide() takes it away at once, for the moments the page itself is moving.
 */
class CollapsibleSheet(private val view: View) {

    /** Scales about the view's foot, so a collapsed sheet stays a line at the bottom. */
    fun attach() {
        view.addOnLayoutChangeListener { v, _, top, _, bottom, _, _, _, _ ->
            v.pivotY = (bottom - top).toFloat()
        }
        view.pivotY = view.height.toFloat()
    }

    fun expand() = toExpanded()

    fun collapse() = toBase()

    fun toBase() = animateTo(BASE_SCALE, 1f)

    fun toExpanded() = animateTo(1f, 1f)

    fun toHidden() = animateTo(view.scaleY, 0f)

    fun hide() {
        view.animate().cancel()
        view.alpha = 0f
    }

    private fun animateTo(scaleY: Float, alpha: Float) {
        view.animate().cancel()
        view.animate().scaleY(scaleY).alpha(alpha).start()
    }

    private companion object {
        /** The share of its height a collapsed sheet keeps. */
        const val BASE_SCALE = 0.25f
    }
}
