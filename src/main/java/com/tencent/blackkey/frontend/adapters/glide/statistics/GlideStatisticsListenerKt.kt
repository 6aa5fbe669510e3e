/*
 * Extension functions that add a new GlideStatisticsListener to a Glide RequestBuilder through
 * monitor, then load into an ImageView or any Target. Each call adds a fresh listener next to any
 * the builder already has.
 */
@file:JvmName("GlideStatisticsListenerKt")

package com.tencent.blackkey.frontend.adapters.glide.statistics

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.tencent.blackkey.frontend.adapters.glide.monitor.GlideStatisticsListener

fun <T> RequestBuilder<T>.intoWithMonitor(view: ImageView): ViewTarget<ImageView, T> = monitor().into(view)

fun <T> RequestBuilder<T>.monitor(): RequestBuilder<T> = addListener(GlideStatisticsListener())

fun <T : Target<Y>, Y> RequestBuilder<Y>.intoWithMonitor(target: T): T = monitor().into(target)
