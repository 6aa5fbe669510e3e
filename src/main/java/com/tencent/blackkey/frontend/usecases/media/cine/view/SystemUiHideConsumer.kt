package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.view.View
import android.view.Window
import io.reactivex.functions.Consumer

/** Hides the system bars again, after they came back while the video is full screen. */
class SystemUiHideConsumer(private val window: Window) : Consumer<Long> {
    override fun accept(t: Long) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }
}
