/*
 * Playback result consumer that ignores every result, for subscriptions that only need their error
 * path handled.
 */
package com.tencent.blackkey.frontend.usecase.main.songcontrol

import com.tencent.blackkey.playback.PlaybackControlUseCase
import io.reactivex.functions.Consumer

object EmptyCompletionObserver : Consumer<PlaybackControlUseCase.MediaPlayResult> {
    override fun accept(t: PlaybackControlUseCase.MediaPlayResult?) {
        // do nothing
    }
}
