/*
 * Fetches the stream URIs for one video by sending a module request and wrapping its callback in
 * an RxJava Single. The request arguments are built as soon as fetchUrl is called, but the network
 * call starts only on subscription, and each subscriber sends its own request. Errors are passed
 * to NetworkHook. A successful response becomes a UriList built from its first item, and the
 * Single fails with EmptyVideoUriException when no URI comes back.
 */
package com.tencent.blackkey.backend.frameworks.media.video

import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.blackkey.backend.frameworks.streaming.video.UriList
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener
import com.tencent.qqmusicplayerprocess.network.Network
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

@Implementation
internal class DefaultMvUrlManagerConfig : IMvUrlManagerConfig {
    override fun fetchUrl(args: QQVideoStreamingExtraArgs): Single<UriList> {
        // The id list holds exactly one entry, the requested videoId, so only the first response
        // item is read later.
        val data = MusicRequest.simpleModule(
            "call.callVideo.CallVideoSvr", "GetVideoUrls",
            JsonRequest()
                .putLongList("ids", listOf(args.videoId))
                .put("format", 264)
                .put("testCdn", 0)
        ).reqArgs()

        return Single.create(object : SingleOnSubscribe<GetMvUrlGson> {
            // -1 means no request handle has been stored yet; the cancel callback checks for it
            // before it calls Network.cancel.
            var currentIndex = -1

            override fun subscribe(emitter: SingleEmitter<GetMvUrlGson>) {
                val self = this

                // cancels the pending request once the subscriber disposes
                emitter.setCancellable {
                    if (self.currentIndex != -1) {
                        Network.cancel(self.currentIndex)
                    }
                }

                // The cancel callback uses the handle returned here; if the subscriber disposes
                // before this assignment, the callback finds -1 and cancels nothing.
                currentIndex = MusicRequest.request(
                    data,
                    object : ModuleRespItemListener<GetMvUrlGson>(GetMvUrlGson::class.java) {
                        override fun onParsed(data: GetMvUrlGson) {
                            emitter.onSuccess(data)
                        }

                        // Codes that count as no network become NoNetworkException; every other
                        // code is wrapped in ModuleRequestException with a null first argument.
                        override fun onError(errorCode: Int) {
                            if (errorCode.isNetworkNotAvailable()) {
                                emitter.onError(NoNetworkException())
                            } else {
                                emitter.onError(ModuleRequestException(null, errorCode))
                            }
                        }
                    })
            }
        }).doOnError { NetworkHook.onNetError(it) }.map { response ->
            if (response.itemList.isEmpty()) {
                throw EmptyVideoUriException("empty uri in response!")
            }

            // Only the first item is used; any further items in itemList are ignored.
            val result = UriList.from(args.videoId, response.itemList.first(), true)
            if (result.uriList.isEmpty()) {
                throw EmptyVideoUriException("empty uri in url_list. mediaId: ${result.mediaId}")
            }

            L.i("MvUrl", "[fetchUrl] got remote: $result")
            result
        }
    }
}
