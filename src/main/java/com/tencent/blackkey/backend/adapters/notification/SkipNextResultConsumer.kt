/*
 * Receives the result of the skip-next request sent by AudioPlayNotificationViewModel and discards
 * it; errors are handled elsewhere.
 */
package com.tencent.blackkey.backend.adapters.notification

import com.tencent.blackkey.playback.PlaybackControlUseCase
import io.reactivex.functions.Consumer

internal object SkipNextResultConsumer : Consumer<PlaybackControlUseCase.MediaPlayResult> {
    // skipNext result
    override fun accept(result: PlaybackControlUseCase.MediaPlayResult) {
    }
}
