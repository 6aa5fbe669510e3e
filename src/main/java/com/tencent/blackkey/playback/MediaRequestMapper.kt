/*
 * Sends a prepared StartPlayRequest to the audio play manager once that manager is obtained and
 * wraps the response in a PlayResult; the URI path uses it and logs nothing.
 */
package com.tencent.blackkey.playback

import com.tencent.blackkey.backend.frameworks.media.StartPlayRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import io.reactivex.functions.Function

internal class MediaRequestMapper(
        private val request: StartPlayRequest
) : Function<IAudioMediaPlayManager, StartPlayUseCase.PlayResult> {
    override fun apply(manager: IAudioMediaPlayManager): StartPlayUseCase.PlayResult {
        return StartPlayUseCase.PlayResult(manager.mediaRequest(request))
    }
}
