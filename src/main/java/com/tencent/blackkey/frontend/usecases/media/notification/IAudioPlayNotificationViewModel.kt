/*
 * Holds the state a playback notification observes, as LiveData streams plus two values read on
 * demand (playPosition and isPlaying), and the four user commands it sends back.
 */
package com.tencent.blackkey.frontend.usecases.media.notification

import androidx.lifecycle.LiveData

interface IAudioPlayNotificationViewModel {

    val playingChanged: LiveData<Boolean>

    val playSong: LiveData<PlayMediaSongInfo>

    val playState: LiveData<PlayStateChangedEvent>

    val playPosition: Long

    val isPlaying: Boolean

    val fav: LiveData<Boolean>

    val playDiscontinuity: LiveData<Long>

    fun toggleFav()

    fun togglePlay()

    fun skipToPrevious()

    fun skipToNext()
}
