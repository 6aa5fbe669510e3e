package com.tencent.blackkey.frontend.usecase.main.songcontrol

import com.tencent.blackkey.playback.PlaybackControlUseCase
import i.b.j0.g_2

/**
 * Ignores the pause result, whereas skipNext re-posts on failure. Thrown errors still reach
 * errorHandler.
 */
object EmptyCompletionObserver : g_2<PlaybackControlUseCase.MediaPlayResult> {
    override fun accept(t: PlaybackControlUseCase.MediaPlayResult?) {
        // do nothing
    }
}
