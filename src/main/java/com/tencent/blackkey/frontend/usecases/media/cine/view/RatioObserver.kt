package com.tencent.blackkey.frontend.usecases.media.cine.view

import androidx.lifecycle.Observer

/** The video's size is known: lay the container and the surface out for it. */
class RatioObserver(private val view: CineView) : Observer<Float> {
    override fun onChanged(ratio: Float?) {
        if (ratio != null && ratio > 0f) view.updateLayout()
    }
}
