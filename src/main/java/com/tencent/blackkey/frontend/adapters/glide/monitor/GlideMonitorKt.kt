/*
 * Extension helpers that add a new GlideStatisticsListener to a Glide request and then load it
 * into an ImageView or a target. Each load made through them ends with a report to
 * PlatformGlideUrlFetcherMonitor.
 */
package com.tencent.blackkey.frontend.adapters.glide.monitor

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget

fun <T> RequestBuilder<T>.monitor(): RequestBuilder<T> {
    return addListener(GlideStatisticsListener())
}

fun <T> RequestBuilder<T>.intoImageView(imageView: ImageView): ViewTarget<ImageView, T> {
    return monitor().into(imageView)
}

fun <Y, T : Target<Y>> RequestBuilder<Y>.intoTarget(target: T): T {
    return monitor().into(target)
}
