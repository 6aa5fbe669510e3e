package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.view.View

/** Sizes the comment web view to the room under the video, above the input placeholder. */
class CommentLayoutUpdater(private val height: Int, private val bottomSpace: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (height <= 0) return
        view.layoutParams = view.layoutParams.apply { this.height = this@CommentLayoutUpdater.height }
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomSpace)
    }
}
