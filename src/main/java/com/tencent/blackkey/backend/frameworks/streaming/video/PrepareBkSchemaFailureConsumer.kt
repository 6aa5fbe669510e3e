/*
 * Handles a failed RxJava step by passing a playback error through the player's notify, with arg
 * in the message and the throwable as cause.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import com.tencent.blackkey.backend.frameworks.media.video.QQVideoStreamingExtraArgs

import io.reactivex.functions.Consumer

import dordara.wave.PlaybackException

internal class PrepareBkSchemaFailureConsumer(private val player: QQMusicVideoPlayer, private val arg: QQVideoStreamingExtraArgs?) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        player.notify {
            // A null arg shows as "null" in the message.
            it.onPlayerError(PlaybackException("failed to play: $arg", t))
        }
    }
}
