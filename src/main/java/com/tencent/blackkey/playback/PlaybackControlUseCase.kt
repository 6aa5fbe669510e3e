/*
 * Runs a playback control command against the audio play manager as a Single and wraps the
 * response in a MediaPlayResult. execute casts the request, and requestMediaPlay builds the
 * manager call. handleErrors then adds retries through the error dispatcher, plus a fallback to
 * control 5 for controls 7 and 6. Finally it maps the result and subscribes on the player's
 * observe queue. Only PrimaryControlRequest is executed; any other subclass makes requestMediaPlay
 * throw.
 */
package com.tencent.blackkey.playback

import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.frontend.frameworks.media.IPlayErrorDispatcher
import io.reactivex.Single

class PlaybackControlUseCase : SingleUseCase<RequestValue, PlaybackControlUseCase.MediaPlayResult>() {
    abstract class PlaybackControlRequest2(val request: PlaybackControlRequest) : RequestValue

    class PrimaryControlRequest(request: PlaybackControlRequest) : PlaybackControlRequest2(request)

    class SecondaryControlRequest(request: PlaybackControlRequest) : PlaybackControlRequest2(request)

    class MediaPlayResult(val response: MediaPlayResponse) : ResponseValue

    override fun execute(request: RequestValue): Single<MediaPlayResult> {
        // The cast throws ClassCastException at call time for a request that is not a
        // PlaybackControlRequest2, instead of returning a failed Single.
        return requestPlayback(request as PlaybackControlRequest2)
    }

    protected fun requestPlayback(request: PlaybackControlRequest2): Single<MediaPlayResult> {
        return handleErrors(requestMediaPlay(request), request)
    }

    private fun requestMediaPlay(request: PlaybackControlRequest2): Single<MediaPlayResponse> {
        return when (request) {
            is PrimaryControlRequest -> {
                // Uses the first manager the context emits and fails with NoSuchElementException
                // if none arrives. The media request itself runs only on subscription.
                context.observeManager(IAudioMediaPlayManager::class.java).firstOrError()
                    .map(MediaRequestFunction(request))
            }
            else -> {
                // This is thrown while the Single is being built, so the caller of execute gets
                // the exception directly and not through onError.
                throw IllegalArgumentException("unsupported request type: ${request.javaClass}")
            }
        }
    }

    private fun handleErrors(
        playbackControlRequest: Single<MediaPlayResponse>,
        controlRequest: PlaybackControlRequest2
    ): Single<MediaPlayResult> {
        // The dispatcher is loaded once per call, before subscription, and is shared by whichever
        // retry path is chosen below.
        val dispatcher = context.loadManager(IPlayErrorDispatcher::class.java)

        var request = playbackControlRequest

        // On error, commands 7 and 6 fall back to command 5, sent as the same kind of request
        request = if (controlRequest.request.control in intArrayOf(7, 6)) {
            // The fallback is built only after the original request fails. The original request
            // itself gets no dispatcher retries on this path; only the control-5 fallback does.
            request.onErrorResumeNext {
                val delegate = when (controlRequest) {
                    is PrimaryControlRequest -> PrimaryControlRequest(PlaybackControlRequest(5))
                    else -> SecondaryControlRequest(PlaybackControlRequest(5))
                }
                requestMediaPlay(delegate).retryWhen(ErrorDispatchFunction(dispatcher))
            }
        } else {
            request.retryWhen(ErrorDispatchFunction(dispatcher))
        }

        // Mapping and subscribeOn apply to whichever branch was chosen, so the first subscription
        // to the manager happens on the observe queue.
        return request.map(ResultMapper)
            .subscribeOn(context.getService(MediaPlayerConfig::class.java).observeQueue())
    }
}
