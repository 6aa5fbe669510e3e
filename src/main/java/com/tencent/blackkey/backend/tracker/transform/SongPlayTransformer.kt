/*
 * Turns a raw "songplay" tracker event into a MOOSongPlayEvent. check accepts only that event id.
 * transform decodes the song id from the event data, looks the song up through SongRightRepository
 * to get its singers, and flattens the raw fields into a string map with defaults and recoded play
 * mode and play type. When the user is logged in and at least one whole second was played, it also
 * starts a separate listen-time request whose outcome is only logged. The result carries the new
 * event, the caller's succeed flag, and true in place of now.
 */
package com.tencent.blackkey.backend.tracker.transform

import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants
import com.tencent.blackkey.backend.playback.AudioPlayerHostPlayProcess.AddListenHistoryResponse
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.tracker.event.MOOSongPlayEvent
import com.tencent.blackkey.backend.tracker.ext.ExtArgsStack
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.Json
import com.tencent.blackkey.common.utils.toMD5
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.SongId
import com.tencent.component.song.SongInfo
import com.tencent.component.song.definition.SongType
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener
import com.tencent.qqmusicplayerprocess.network.Network

import io.reactivex.Single
import io.reactivex.functions.Cancellable
import io.reactivex.functions.Consumer

class SongPlayTransformer : ITrackerTransformer {

    /**
     * Only the event id decides the match; succeed and now are ignored.
     */
    override fun check(originalEvent: ITracker.Event, succeed: Boolean, now: Boolean): Boolean {
        return originalEvent.id == "songplay"
    }

    /**
     * Re-encodes a trace string through ExtArgsStack; an empty stack gives "" instead of an
     * encoded empty value.
     */
    fun String.extTranspose(): String {
        val stack = ExtArgsStack.from(this)
        if (stack.isNotEmpty()) {
            return stack.formatAndEncode()
        }
        return ""
    }

    override fun transform(
        event: ITracker.Event,
        succeed: Boolean,
        now: Boolean
    ): Single<Triple<ITracker.Event, Boolean, Boolean>> {
        // A missing or non-numeric contentsubid falls back to 0 before SongType.of, and a missing
        // exact id falls back to 0L, so the lookup still runs, with id 0.
        val contentSubId = event.data?.get("contentsubid")?.toIntOrNull() ?: 0
        val songType = SongType.of(contentSubId)
        val contentExactId = event.data?.get("content_exactid")?.toLongOrNull() ?: 0L
        // The key combines the exact id with the type, so the same numeric id under two types
        // names two different songs.
        val songId = SongId(SongInfo.key(contentExactId, songType), contentExactId, songType)

        // The singer list needs the looked-up SongInfo, so if this lookup fails the whole
        // transform fails and no event is produced.
        return BaseContext.get().getManager(SongRightRepository::class.java)
            .song(songId, true)
            .map { songInfo ->
                mutableMapOf(
                    "biz_type" to "1",
                    "content_type" to songType.value.toString(),
                    "content_id" to contentExactId.toString(),
                    "content_mid" to (event.data?.get("contentid") ?: ""),
                    // 多个歌手用 _ 分割
                    "singerid" to songInfo.singers().joinToString("_") { it.id.toString() },
                    "src_type" to (event.data?.get("srctype") ?: "0"),
                    "src_id" to (event.data?.get("srcid") ?: "0"),
                    "ext" to (event.data?.get("trace")?.extTranspose() ?: ""),
                    "play_time" to (event.data?.get("playtime") ?: "0"),
                    "duration" to (event.data?.get("duration") ?: "0"),
                    "playmode" to
                        when (event.data?.get("playmode") ?: "0") {
                            // Raw modes are compared as strings with the constants' statValue; for
                            // example, a raw value equal to LIST_SHUFFLE's statValue becomes "2".
                            // Anything unmatched, including a missing field, becomes "0".
                            PlayStatConstants.PlayModeType.SONG_REPEAT.statValue.toString() -> "1"
                            PlayStatConstants.PlayModeType.LIST_SHUFFLE.statValue.toString() -> "2"
                            PlayStatConstants.PlayModeType.LIST_REPEAT.statValue.toString() -> "3"
                            else -> "0"
                        },
                    "cachetype" to (event.data?.get("cachetype") ?: "0"),
                    "playtype" to
                        when (event.data?.get("playtype") ?: "0") {
                            // Online plays are split by the network at transform time, not at play
                            // time: "10" on Wi-Fi, "11" otherwise.
                            PlayStatConstants.PlayType.ONLINE.statValue.toString() ->
                                if (ApnManager.isWifiNetWork()) "10" else "11"
                            PlayStatConstants.PlayType.DOWNLOAD.statValue.toString() -> "2"
                            PlayStatConstants.PlayType.LOCAL.statValue.toString() -> "1"
                            else -> "0"
                        },
                    "filetype" to (event.data?.get("filetype") ?: "0"),
                    "quality" to (event.data?.get("quality") ?: "0"),
                    "cdn" to (event.data?.get("cdn") ?: ""),
                    "cdnip" to (event.data?.get("cdnip") ?: ""),
                    "host" to (event.data?.get("host") ?: ""),
                    "err_code" to "${event.data?.get("err") ?: "0"}:${event.data?.get("errcode") ?: "0"}",
                    "firstBufferTime" to (event.data?.get("firstBufferTime") ?: "0"),
                    "secondCacheCount" to (event.data?.get("secondCacheCount") ?: "0")
                )
            }.map { ext ->
                // 上报听歌历史
                if (BaseContext.get().getManager(UserManager::class.java).isLogin()) {
                    // Integer division by 1000 applies to the parsed value: 1999 gives 1, anything
                    // under 1000 gives 0 and skips the report, and a non-integer play_time also
                    // becomes 0.
                    val playTime = try {
                        ext["play_time"]?.toInt() ?: 0
                    } catch (e: Exception) {
                        0
                    } / 1000
                    if (playTime > 0) {
                        // The last dotted segment becomes the method and the rest the module:
                        // method "RePortListenTime", module "moo.mooProfile.UserListenTimeSvr".
                        val moduleNames = "moo.mooProfile.UserListenTimeSvr.RePortListenTime".split(".")
                        val method = moduleNames.last()
                        val module = moduleNames.dropLast(1).joinToString(".")
                        val json = Json.Companion.Builder().obj {
                            // A timestamp in seconds; the same value goes into both the sign and
                            // the body.
                            val timeStamp = System.currentTimeMillis() / 1000
                            // The sign hashes the listen seconds, then the timestamp, then a
                            // constant suffix; 30 seconds at timestamp T hashes "30", T and the
                            // suffix joined with no separator.
                            to("sign", "${playTime}${timeStamp}SIGN_SALT_PLACEHOLDER".toMD5())
                            to("listenTime", playTime)
                            to("timeStamp", timeStamp)
                        }
                        // If the builder returns null, the request is sent with no body.
                        val request = (if (json == null) {
                            MusicRequest.simpleModule(module, method)
                        } else {
                            MusicRequest.simpleModule(module, method, JsonRequest.fromJsonObject(json))
                        }).reqArgs()
                        // Wraps the callback-based request in a Single; reqId starts at -1, so a
                        // cancel that arrives before the request has an id does nothing.
                        Single.create<AddListenHistoryResponse> { emitter ->
                            var reqId = -1
                            emitter.setCancellable(object : Cancellable {
                                @Throws(Exception::class)
                                override fun cancel() {
                                    if (reqId != -1) {
                                        Network.cancel(reqId)
                                    }
                                }
                            })

                            // The id is assigned after setCancellable is registered; the cancel
                            // callback reads it through the captured variable.
                            reqId = MusicRequest.request(request, object : ModuleRespItemListener<AddListenHistoryResponse>(
                                AddListenHistoryResponse::class.java
                            ) {
                                override fun onError(errorCode: Int) {
                                    // Network-unavailable codes become NoNetworkException, so
                                    // NetworkHook and subscribers can tell them apart from module
                                    // errors.
                                    if (errorCode.isNetworkNotAvailable()) {
                                        emitter.onError(NoNetworkException())
                                    } else {
                                        emitter.onError(ModuleRequestException(null, errorCode))
                                    }
                                }

                                override fun onParsed(data: AddListenHistoryResponse) {
                                    emitter.onSuccess(data)
                                }
                            })
                        }.doOnError { el -> NetworkHook.onNetError(el) }.subscribe(Consumer {
                        }, Consumer {
                            // The report is fire-and-forget: success is ignored, failure is only
                            // logged, and the Disposable is dropped, so it never delays or fails
                            // the transform.
                            L.e(TAG, "reportListenTime fail")
                        })
                    }
                }
                // The caller's now flag is replaced with true here.
                Triple(MOOSongPlayEvent(ext), succeed, true)
            }
    }

    companion object {
        private const val TAG = "SongPlayTransformer"
    }
}
