/*
 * Resolves the playable stream URIs for one music video, as a lazy Single. The video id is looked
 * up in MvInfoRepository to get the song and media ids. Those ids go into a QueryMvUrl request,
 * and the request's callback is bridged into the reactive chain. The first entry of the reply is
 * then narrowed to the requested stream format and quality, giving a VideoUriList. A missing song,
 * an empty reply or no usable URI all end the Single with MvException, and request failures are
 * also passed to ErrorCodeSubject.
 */
package com.tencent.blackkey.backend.adapters.mv

import android.net.Uri
import com.tencent.blackkey.backend.frameworks.media.video.MvException
import com.tencent.blackkey.backend.frameworks.media.video.MvUrlProvider
import com.tencent.blackkey.backend.frameworks.media.video.SongItem
import com.tencent.blackkey.backend.frameworks.media.video.VideoStreamingArgs
import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.usecase.media.video.MvInfoRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.stream.StreamFormat
import com.tencent.blackkey.media.stream.VideoQuality
import com.tencent.blackkey.media.stream.VideoUriList
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicInteger

class MvUrlProviderAdapter : MvUrlProvider {
    override fun fetchMvUrl(args: VideoStreamingArgs): Single<VideoUriList> {
        // Only one id is fetched, so only the first result counts; a missing result becomes a
        // default SongItem, which the next step then treats as unknown.
        return BaseContext.current.loadManager(MvInfoRepository::class.java).fetch(listOf(args.videoId))
                .map { it.firstOrNull() ?: SongItem() }
                .flatMap { song ->
                    if (song.songId == 0L || song.mediaId.isEmpty()) {
                        // With no song id or media id, no request is sent. The empty response
                        // passed on here makes the later mvUrls check throw MvException.
                        Single.just(MvUrlResponse())
                    } else {
                        // Each list holds exactly one element, so file id, watch id and watch type
                        // line up by index.
                        val req = RequestFactory.create("BlackKey.BlackKeyMvUrlProxy", "QueryMvUrl",
                                JsonRequest()
                                        .putStringList(
                                                "mv_file_ids",
                                                listOf(song.mediaId))
                                        .putLongList(
                                                "mv_watch_ids",
                                                listOf(song.songId))
                                        .putIntList(
                                                "mv_watch_types",
                                                listOf(song.source.value)))
                                .build()
                        Single.create<MvUrlResponse> { emitter ->
                            val id = AtomicInteger(-1)
                            emitter.setCancellable {
                                if (id.get() != -1) {
                                    RequestDispatcher.cancel(id.get())
                                }
                            }
                            val realId = RequestFactory.send(req,
                                    object : TypedListener<MvUrlResponse>(MvUrlResponse::class.java) {
                                        override fun onResult(response: MvUrlResponse) {
                                            emitter.onSuccess(response)
                                        }

                                        override fun onFailure(code: Int) {
                                            // Codes that RetryErrorCodes accepts surface as
                                            // NetworkException; any other code is wrapped in
                                            // ModuleRespException, which keeps the code.
                                            if (RetryErrorCodes.isRetryableError(code)) {
                                                emitter.onError(NetworkException())
                                            } else {
                                                emitter.onError(ModuleRespException(null, code))
                                            }
                                        }
                                    })
                            // The dispatcher id is only known once send returns, which is why it
                            // is stored after the listener is registered.
                            id.set(realId)
                        }.doOnError { ErrorCodeSubject.onNetError(it) }
                    }
                }
                .map {
                    val mvUrls = it.mvUrls

                    if (mvUrls.isNullOrEmpty()) {
                        throw MvException("URI not found in response: $args")
                    }

                    val list = mutableListOf<VideoUriList.VideoUri>()

                    // Only the first entry of the response is used.
                    val urls = when (args.format) {
                        // A null URL list counts as empty, and any format other than Mp4 or Hls
                        // yields no URIs at all.
                        StreamFormat.Mp4 -> mvUrls.first().mp4Urls ?: emptyList()
                        StreamFormat.Hls -> mvUrls.first().hlsUrls ?: emptyList()
                        else -> emptyList()
                    }
                    // A quality of NULL keeps every bitrate entry; otherwise an entry is kept only
                    // when its bitRate equals args.quality.value exactly.
                    urls.filter {
                        // all option
                        args.quality == VideoQuality.NULL
                                // specific option
                                || it.bitRate == args.quality.value
                    }.map {
                        // A bitrate that VideoQuality.fromValue rejects by throwing is labelled
                        // P270 instead, and a null url list becomes empty. URLs that Uri.parse
                        // throws on are dropped in the next step.
                        kotlin.runCatching { VideoQuality.fromValue(it.bitRate) }.getOrDefault(VideoQuality.P270) to (it.urls ?: emptyList())
                    }.map { (rate, urls) ->
                        rate to urls.mapNotNull { url -> kotlin.runCatching { Uri.parse(url) }.getOrNull() }
                    }.forEach { (rate, uris) ->
                        list.add(VideoUriList.VideoUri(uris, rate, args.format))
                    }

                    VideoUriList(args.videoId, list).apply {
                        // This also catches the cases that survive the earlier check. For example,
                        // if the quality asks for a bitrate the reply lacks, the list is empty; if
                        // the first entry's URLs were all dropped, it has no current URI.
                        if (uriList.isEmpty() || uriList.first().getCurrentUri() == null) {
                            throw MvException("URI not found in list: $args")
                        }

                        L.info(TAG, "[fetchUrl] got remote: $this")
                    }
                }
    }

    companion object {
        /**
         * Log tag for the success message above.
         */
        const val TAG = "MOOMvUrlManagerConfig"
    }
}
