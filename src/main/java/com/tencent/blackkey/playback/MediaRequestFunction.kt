/*
 * Runs the media request carried by a control request against the audio play manager that was
 * passed in, and returns that manager's response unchanged.
 */
package com.tencent.blackkey.playback

import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import io.reactivex.functions.Function

internal class MediaRequestFunction(val request: PlaybackControlUseCase.PlaybackControlRequest2) : Function<IAudioMediaPlayManager, MediaPlayResponse> {
    override fun apply(audioManager: IAudioMediaPlayManager): MediaPlayResponse {
        return audioManager.mediaRequest(request.request)
    }
}
