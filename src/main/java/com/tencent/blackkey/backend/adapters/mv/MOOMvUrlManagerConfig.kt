/*
 * Resolves playable MV stream addresses for one video id in two steps: it looks up the song item
 * through MvInfoRepository, then queries a URL proxy module and turns the reply into a UriList.
 * Everything runs as one RxJava Single chain, so no work happens until subscription, and any
 * exception thrown in a map step becomes the Single's error. The remote call is wrapped in
 * Single.create so that its callback listener feeds the emitter, and the request index it returns
 * lets disposal cancel the call. The reply is narrowed by the requested format and quality before
 * its strings are parsed into Uri objects.
 */
package com.tencent.blackkey.backend.adapters.mv

import android.net.Uri

import com.tencent.blackkey.backend.frameworks.media.video.EmptyVideoUriException
import com.tencent.blackkey.backend.frameworks.media.video.IMvUrlManagerConfig
import com.tencent.blackkey.backend.frameworks.media.video.SongItem
import com.tencent.blackkey.backend.frameworks.media.video.QQVideoStreamingExtraArgs
import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.blackkey.backend.frameworks.streaming.video.UriList
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoFormat
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoQuality
import com.tencent.blackkey.backend.usecase.media.video.MvInfoRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener
import com.tencent.qqmusicplayerprocess.network.Network

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class MOOMvUrlManagerConfig : IMvUrlManagerConfig {

    override fun fetchUrl(args: QQVideoStreamingExtraArgs): Single<UriList> {
        // if nothing found, we create an empty object, to indicate nothing found from remote
        return BaseContext.get()
            .getManager(
                MvInfoRepository::class.java
            )
            .fetch(listOf(args.videoId))
            .map { it.firstOrNull() ?: SongItem() }
            .flatMap {
                // An item without a song id or a media id skips the request and continues with a
                // default-constructed response. This includes the empty SongItem used when the
                // repository found nothing.
                if (it.songId != 0L && it.mediaId.isNotEmpty()) {
                    // Each list holds one element, so the request asks for exactly one MV. It
                    // sends the media id as the file id, the song id as the watch id and the
                    // source's numeric value as the watch type.
                    val req = MusicRequest.simpleModule(
                        "BlackKey.BlackKeyMvUrlProxy",
                        "QueryMvUrl",
                        JsonRequest()
                            .putStringList("mv_file_ids", listOf(it.mediaId))
                            .putLongList("mv_watch_ids", listOf(it.songId))
                            .putIntList("mv_watch_types", listOf(it.source.value))
                    ).reqArgs()
                    Single.create(object : SingleOnSubscribe<MOOGetMvUrlGson> {
                        // The value -1 means no request has started yet, so if disposal happens
                        // first, the cancellable does nothing.
                        var currentIndex = -1

                        override fun subscribe(emitter: SingleEmitter<MOOGetMvUrlGson>) {
                            // cancel the pending request once the subscriber goes away
                            emitter.setCancellable {
                                if (currentIndex != -1) {
                                    Network.cancel(currentIndex)
                                }
                            }
                            // The cancellable is registered before this call starts, so disposal
                            // is covered at any point; the index stored here is the one it reads.
                            currentIndex = MusicRequest.request(
                                req,
                                object : ModuleRespItemListener<MOOGetMvUrlGson>(MOOGetMvUrlGson::class.java) {
                                    override fun onError(errorCode: Int) {
                                        // Codes meaning no network become NoNetworkException, and
                                        // every other code is wrapped in ModuleRequestException,
                                        // so callers can tell the two apart.
                                        if (errorCode.isNetworkNotAvailable()) {
                                            emitter.onError(NoNetworkException())
                                        } else {
                                            emitter.onError(ModuleRequestException(null, errorCode))
                                        }
                                    }

                                    override fun onParsed(data: MOOGetMvUrlGson) {
                                        emitter.onSuccess(data)
                                    }
                                })
                        }
                    }).doOnError {
                        // Only failures of the remote request reach NetworkHook; repository errors
                        // are not passed through here.
                        NetworkHook.onNetError(it)
                    }
                } else {
                    Single.just(MOOGetMvUrlGson())
                }
            }
            .map { gson ->
                val uriList = gson.itemList.let {
                    // A null or empty item list fails the chain at once, with the request args in
                    // the message.
                    if (it.isNullOrEmpty()) {
                        throw EmptyVideoUriException("URI not found in response: $args")
                    }
                    // Only the first item is read, matching the single MV requested. A missing
                    // list for the format, or a format other than Hls or Mp4, gives an empty list.
                    val item = when (args.format) {
                        VideoFormat.Hls -> it.first().hlsUrlList ?: emptyList()
                        VideoFormat.Mp4 -> it.first().mp4UrlList ?: emptyList()
                        else -> emptyList()
                    }
                    item
                        .filter {
                            // VideoQuality.NULL keeps every bit rate; any other quality keeps only
                            // entries whose bitRate equals its value.
                            if (args.quality == VideoQuality.NULL || it.bitRate == args.quality.value) {
                                true
                            } else {
                                false
                            }
                        }.map { item ->
                            item.bitRate to (item.uriList ?: emptyList())
                        }.map { (bitRate, uriList) ->
                            UriList.VideoUri(
                                uriList.mapNotNull {
                                    // Strings that Uri.parse rejects are dropped instead of
                                    // failing the whole entry.
                                    try {
                                        Uri.parse(it)
                                    } catch (e: Throwable) {
                                        null
                                    }
                                },
                                try {
                                    // A bit rate that VideoQuality.of does not accept falls back
                                    // to P270.
                                    VideoQuality.of(bitRate)
                                } catch (e: Throwable) {
                                    VideoQuality.P270
                                },
                                args.format
                            )
                        }
                }
                val videoUriList = UriList(args.videoId, uriList)
                // The response can have items and still fail here, for example when the quality
                // filter removed every entry or the first entry's uri is null.
                if (videoUriList.uriList.isEmpty() || videoUriList.uriList.first().uri == null) {
                    throw EmptyVideoUriException("URI not found in list: $args")
                }
                L.i("MOOMvUrlManagerConfig", "[fetchUrl] got remote: $videoUriList")
                videoUriList
            }
    }
}
