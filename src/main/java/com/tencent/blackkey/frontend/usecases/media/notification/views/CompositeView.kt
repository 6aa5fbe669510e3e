/*
 * Fans every notification view callback out to several IAudioPlayNotificationView instances, so a
 * caller can drive them as one view. Each method passes its arguments unchanged to every wrapped
 * view, in the order given to the constructor. With no views, each call does nothing. An exception
 * thrown by one view stops delivery to the views after it.
 */
package com.tencent.blackkey.frontend.usecases.media.notification.views

import android.graphics.Bitmap

import com.tencent.blackkey.frontend.usecases.media.notification.NotificationStyleHost
import com.tencent.blackkey.frontend.usecases.media.notification.IAudioPlayNotificationView
import com.tencent.blackkey.frontend.usecases.media.notification.PlayMediaSongInfo
import com.tencent.blackkey.frontend.usecases.media.notification.PlayStateChangedEvent

/**
 * The views are fixed at construction and held as an Array.
 */
class CompositeView(vararg val views: IAudioPlayNotificationView) : IAudioPlayNotificationView {
    override fun onStyleChanged(style: NotificationStyleHost.NotificationStyle) {
        views.forEach { it.onStyleChanged(style) }
    }

    override fun showMediaInfo(playMediaSongInfo: PlayMediaSongInfo, cover: Bitmap?) {
        views.forEach { it.showMediaInfo(playMediaSongInfo, cover) }
    }

    override fun showEmpty() {
        views.forEach { it.showEmpty() }
    }

    override fun hide() {
        views.forEach { it.hide() }
    }

    override fun onPlayingStateChanged(position: Long, isPlaying: Boolean) {
        views.forEach { it.onPlayingStateChanged(position, isPlaying) }
    }

    override fun onPlayStateChanged(event: PlayStateChangedEvent, position: Long, isPlaying: Boolean) {
        views.forEach { it.onPlayStateChanged(event, position, isPlaying) }
    }

    override fun onFavChanged(fav: Boolean) {
        views.forEach { it.onFavChanged(fav) }
    }

    override fun onPlayDiscontinuity(position: Long) {
        views.forEach { it.onPlayDiscontinuity(position) }
    }
}
