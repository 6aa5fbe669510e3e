/*
 * Fetches the playable URI list for a video as an RxJava Single. fetchMvUrl builds one network
 * request, and VideoUrlSubscriber sends it on subscription and passes the listener callbacks to
 * the emitter. NetErrorReporter forwards request failures to ErrorCodeSubject. UrlResultMapper
 * turns the response into a VideoUriList, or throws when no URI is present.
 */
package com.tencent.blackkey.backend.frameworks.media.video

import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.stream.VideoUriList
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

@Implementation
class VideoUrlProvider : MvUrlProvider {
    override fun fetchMvUrl(args: VideoStreamingArgs): Single<VideoUriList> {
        // The id list holds just args.videoId; format and testCdn are fixed values here.
        val request = RequestFactory.create("call.callVideo.CallVideoSvr", "GetVideoUrls", JsonRequest()
            .putLongList("ids", listOf(args.videoId))
            .put("format", 264)
            .put("testCdn", 0)
        ).build()

        // Nothing is sent until subscription. doOnError sits before map, so only request failures
        // are reported, and an MvException thrown by UrlResultMapper passes through unreported.
        return Single.create(VideoUrlSubscriber(request))
            .doOnError(NetErrorReporter)
            .map(UrlResultMapper(args))
    }

    class VideoUrlSubscriber(private val request: NetworkRequest2) : SingleOnSubscribe<MvUrlResponse> {
        /**
         * -1 means no request has been sent yet; each subscribe overwrites it.
         */
        private var requestId: Int = -1
        override fun subscribe(emitter: SingleEmitter<MvUrlResponse>) {
            // Registered before sending, so disposal after the send cancels the request, while
            // disposal before requestId is assigned skips the cancel.
            emitter.setCancellable {
                if (requestId != -1) {
                    RequestDispatcher.cancel(requestId)
                }
            }
            requestId = RequestFactory.send(request, VideoUrlListener(emitter, MvUrlResponse::class.java))
        }
        class VideoUrlListener(private val emitter: SingleEmitter<MvUrlResponse>, clz: Class<MvUrlResponse>
        ) : TypedListener<MvUrlResponse>(clz) {
            override fun onResult(t: MvUrlResponse) {
                emitter.onSuccess(t)
            }

            /**
             * Retryable codes become a NetworkException without the code; any other code is kept
             * in a ModuleRespException.
             */
            override fun onFailure(errorCode: Int) {
                if (RetryErrorCodes.isRetryableError(errorCode)) {
                    emitter.onError(NetworkException())
                } else {
                    emitter.onError(ModuleRespException(null, errorCode))
                }
            }
        }
    }

    object NetErrorReporter : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ErrorCodeSubject.onNetError(t)
        }
    }

    class UrlResultMapper(private val args: VideoStreamingArgs) : Function<MvUrlResponse, VideoUriList> {
        override fun apply(response: MvUrlResponse): VideoUriList {
            // Only the first entry of videoUrls is used; a null or empty list fails the Single
            // with MvException.
            if (response.videoUrls.isNullOrEmpty()) {
                throw MvException("empty uri in response!")
            }
            val uri = VideoUriList.createUriList(args.videoId, response.videoUrls.first(), true)
            if (uri.uriList.isEmpty()) {
                throw MvException("empty uri in url_list. mediaId: ${uri.mediaId}")
            }
            L.verbose("MvUrl", "[fetchUrl] got remote: $uri")
            return uri
        }
    }
}
