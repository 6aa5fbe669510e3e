/*
 * Pairs a song's play info with an optional extras bundle.
 */
package com.tencent.blackkey.frontend.usecases.media.notification

import android.os.Bundle

data class PlayMediaSongInfo(
    val playSongInfo: PlaySongInfo,
    val extra: Bundle?
)
