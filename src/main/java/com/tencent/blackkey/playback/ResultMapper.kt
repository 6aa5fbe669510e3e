/*
 * A stateless mapping function that wraps a media play response in a MediaPlayResult; handleErrors
 * applies it just before subscribeOn.
 */
package com.tencent.blackkey.playback

import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import io.reactivex.functions.Function

internal object ResultMapper : Function<MediaPlayResponse, PlaybackControlUseCase.MediaPlayResult> {
    override fun apply(t: MediaPlayResponse): PlaybackControlUseCase.MediaPlayResult {
        return PlaybackControlUseCase.MediaPlayResult(t)
    }

}
