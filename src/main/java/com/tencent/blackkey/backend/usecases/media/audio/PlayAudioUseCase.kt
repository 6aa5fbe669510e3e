/*
 * Asks the audio play manager to start the play queue or resume it, and returns the manager's
 * answer wrapped in a Response.
 */
package com.tencent.blackkey.backend.usecases.media.audio

import android.content.Context
import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlOperations
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import io.reactivex.Single

/** Plays the play queue: starts it, or plays on where it was paused. */
class PlayAudioUseCase : SingleUseCase<PlayAudioUseCase.Params, PlayAudioUseCase.Response>() {

    class Params(val context: Context) : RequestValue

    class Response(val mediaPlayResponse: MediaPlayResponse) : ResponseValue

    /**
     * The manager is reached through getRemoteManager on the use case's context, which yields a
     * Single. When it resolves, one startOrResume control request goes to it, and the
     * MediaPlayResponse it gives back is wrapped.
     */
    override fun execute(request: Params): Single<Response> =
        context.getRemoteManager(IAudioMediaPlayManager::class.java).map {
            Response(it.mediaRequest(PlaybackControlRequest(PlaybackControlOperations.startOrResume)))
        }
}
