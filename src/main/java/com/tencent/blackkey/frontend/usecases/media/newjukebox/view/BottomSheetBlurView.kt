/*
 * Hands out the wrapped view as a no-argument function, returning the same instance on every call.
 */
package com.tencent.blackkey.frontend.usecases.media.newjukebox.view

import android.view.View

internal class BottomSheetBlurView(private val blurView: View) : () -> View {
    override fun invoke(): View = blurView
}
