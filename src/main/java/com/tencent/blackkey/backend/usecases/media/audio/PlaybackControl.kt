/*
 * Sends a playback control request to the remote audio play manager and wraps its reply in a
 * response. execute builds the remote call with playbackRequest, then doExecute adds error
 * handling. In that handling, failures go to the play error dispatcher, whose result decides
 * whether to retry. Controls 7 and 6 fall back to a control 5 request instead. The chain is
 * subscribed on the media control scheduler from the service config.
 */
package com.tencent.blackkey.backend.usecases.media.audio

import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.frontend.frameworks.media.IPlayErrorDispatcher
import io.reactivex.Single

class PlaybackControl : SingleUseCase<PlaybackControl.Request, PlaybackControl.Response>() {
    abstract class Request constructor(
        val request: PlaybackControlRequest
    ) : RequestValue

    class AudioRequest(request: PlaybackControlRequest) : Request(request)
    class VideoRequest(request: PlaybackControlRequest) : Request(request)

    class Response(val response: MediaPlayResponse) : ResponseValue

    /**
     * Only an AudioRequest gets a Single. Any other request throws at call time rather than as a
     * Single error, so execute throws before anything is subscribed.
     */
    internal fun playbackRequest(request: Request): Single<MediaPlayResponse> {
        when (request) {
            is AudioRequest -> {
                return getContext()
                    .getRemoteManager(IAudioMediaPlayManager::class.java)
                    .map { remote -> remote.mediaRequest(request.request) }
            }
            else -> {
                throw IllegalArgumentException("unsupported request type: ${request.javaClass}")
            }
        }
    }

    private fun doExecute(e: Single<MediaPlayResponse>, request: Request): Single<Response> {
        val playErrorDispatcher = getContext().getManager(IPlayErrorDispatcher::class.java)

        // For controls 7 and 6, a failure falls back to a control 5 request of the same kind
        val next = if (intArrayOf(7, 6).contains(request.request.control)) {
            // The original Single is not retried here, only the fallback. For example, a failed
            // control 7 leads to one control 5 request, which is then retried as the dispatcher
            // allows.
            e.onErrorResumeNext {
                val nativeRequest = if (request is AudioRequest) {
                    AudioRequest(PlaybackControlRequest(5))
                } else {
                    VideoRequest(PlaybackControlRequest(5))
                }

                playbackRequest(nativeRequest)
                    .retryWhen { errors ->
                        errors.flatMap { playErrorDispatcher.handleError(it, null) }
                    }
            }
        } else {
            // Each error is mapped through handleError. An item from its result resubscribes e,
            // and an error or completion from it ends the retrying.
            e.retryWhen { errors ->
                errors.flatMap { playErrorDispatcher.handleError(it, null) }
            }
        }

        return next
            .map { Response(it) }
            .subscribeOn(getContext().getConfig(IMediaServiceConfig::class.java).getMediaControlScheduler())
    }

    override fun execute(request: Request): Single<Response> {
        return doExecute(playbackRequest(request), request)
    }
}
