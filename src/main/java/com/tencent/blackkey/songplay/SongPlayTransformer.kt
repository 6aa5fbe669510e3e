/*
 * Turns a raw song-play statistics event into a flat string map for upload. It adds singer and
 * trial fields from a song-right lookup, hands the map to the play-statistics syncer, and returns
 * it to the caller wrapped in a SongPlayEvent. observeReport builds the map synchronously; the
 * returned Single then runs SongInfoFiller, swaps any lookup error for false through FalseOnError,
 * and finishes in StatsReporter, which emits whether or not the lookup succeeded. All three stages
 * share and mutate one map instance. When a logged-in user has listened long enough, StatsReporter
 * also starts a login-key check whose callback, LoginStatusHandler, sends a signed listen-time
 * request as a fire-and-forget Single built from RequestSubscriber and ResponseCallback.
 */
package com.tencent.blackkey.songplay

import com.google.gson.JsonObject
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.adapters.login.LoginState
import com.tencent.blackkey.backend.adapters.login.refreshLoginKeyIfNeeded
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.model.MusicKeyData
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.PlaybackInfo
import com.tencent.blackkey.backend.playback.AudioPlayerHostPlayProcess
import com.tencent.blackkey.backend.playback.PlayStatisticsSyncer
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.tracker.ext.ExtArgsStack
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.digestHex
import com.tencent.blackkey.common.utils.JsonDsl
import com.tencent.blackkey.common.utils.selectByCondition
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.isStreamable
import com.tencent.blackkey.statistics.event.SongPlayEvent
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.SongSource
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleSource
import io.reactivex.functions.Cancellable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Accepts only songplay events and maps each one into a Single that yields the event to report,
 * plus two flags.
 */
class SongPlayTransformer : KeyRefreshGate {


    /**
     * The background and network flags play no part in this decision; only an id of exactly
     * songplay passes.
     */
    override fun shouldReport(event: Statistics.Event, appInBackground: Boolean, hasNetWork: Boolean): Boolean {
        return event.id == "songplay"
    }

    override fun observeReport(event: Statistics.Event, appInBackground: Boolean, hasNetWork: Boolean): Single<Triple<Statistics.Event, Boolean, Boolean>> {
        val map = hashMapOf<String, String>()


        // The raw trace is held back and written as ext only after formatTrace re-encodes it.
        val rawTrace = event.data?.get("trace")

        // Missing or non-numeric content fields fall back to 0, so a malformed event still yields
        // a SongId instead of failing; the same source value feeds both the id and content_type.
        val contentSubId = event.data?.get("contentsubid")?.toIntOrNull() ?: 0
        val songSource = SongSource.of(contentSubId)
        val contentExactId = event.data?.get("content_exactid")?.toLongOrNull() ?: 0L
        val contentId = SongId(SongHandle.keyOf(contentExactId, songSource), contentExactId, songSource)

        val rightPlayType = event.data?.get("playmode") ?: "0"
        val sourceKind = event.data?.get("playtype") ?: "0"
        // The connection is checked when this method runs. Online on Wi-Fi gives 10, online
        // otherwise gives 11, download gives 2, local gives 1, and any other value, including a
        // missing one, gives 0.
        val playType = when (sourceKind) {
            PlaybackInfo.SourceKind.ONLINE.statValue.toString() -> {
                if (ApnManager.isWifiNetWork()) {
                    "10"
                } else {
                    "11"
                }
            }
            PlaybackInfo.SourceKind.DOWNLOAD.statValue.toString() -> {
                "2"
            }
            PlaybackInfo.SourceKind.LOCAL.statValue.toString() -> {
                "1"
            }
            else -> {
                "0"
            }
        }

        // Every key gets a value, because absent event entries default to 0 or an empty string.
        map.run {
            put("biz_type", "1")
            put("content_type", songSource.value.toString())
            put("content_id", contentExactId.toString())
            put("content_mid", event.data?.get("contentid") ?: "")
            put("src_type", event.data?.get("srctype") ?: "0")
            put("src_id", event.data?.get("srcid") ?: "0")
            put("ext", rawTrace?.let(this@SongPlayTransformer::formatTrace) ?: "")
            put("play_time", event.data?.get("playtime") ?: "0")
            put("duration", event.data?.get("duration") ?: "0")
            // Song repeat maps to 1, list shuffle to 2, list repeat to 3, and anything else to 0.
            put("playmode", when (rightPlayType) {
                PlaybackInfo.PlayMode.SONG_REPEAT.statValue.toString() -> {
                    "1"
                }
                PlaybackInfo.PlayMode.LIST_SHUFFLE.statValue.toString() -> {
                    "2"
                }
                PlaybackInfo.PlayMode.LIST_REPEAT.statValue.toString() -> {
                    "3"
                }
                else -> {
                    "0"
                }
            })
            put("cachetype", event.data?.get("cachetype") ?: "0")
            put("playtype", playType)
            put("filetype", event.data?.get("filetype") ?: "0")
            put("quality", event.data?.get("quality") ?: "0")
            put("cdn", event.data?.get("cdn") ?: "")
            put("cdnip", event.data?.get("cdnip") ?: "")
            put("host", event.data?.get("host") ?: "")
            // The two error fields are joined with a colon, e.g. err 3 and errcode 404 give 3:404,
            // while a missing pair gives 0:0.
            put("err_code", "${event.data?.get("err") ?: "0"}:${event.data?.get("errcode") ?: "0"}")
            put("firstBufferTime", event.data?.get("firstBufferTime") ?: "0")
            put("secondCacheCount", event.data?.get("secondCacheCount") ?: "0")
        }

        val songRightRepository = BaseContext.instance.loadManager(SongRightRepository::class.java)

        // The lookup result is used only to add singerid and is_trial. If the lookup fails, the
        // error becomes false and the same map is still reported without those two keys.
        return songRightRepository
                .song(contentId, true, false, false, false, false)
                .map(SongInfoFiller(map))
                .onErrorResumeNext(FalseOnError)
                .map(StatsReporter(map, appInBackground))
    }

    /**
     * Parsed trace arguments are re-encoded only when the parse yields something; otherwise ext
     * gets an empty string.
     */
    fun formatTrace(rawTrace: String): String {
        return ExtArgsStack.parse(rawTrace).takeIf { it.isNotEmpty() }?.encode() ?: ""
    }

    companion object

    /**
     * Writes into the map shared with observeReport and emits true to mark a successful lookup.
     */
    class SongInfoFiller(private val map: HashMap<String, String>) : Function<SongHandle, Boolean> {

        override fun apply(songHandle: SongHandle): Boolean {
            songHandle.fillSongInfo(map)
            return true
        }

        private fun SongHandle.fillSongInfo(map: HashMap<String, String>) {
            map.run {
                // Singer ids are joined with underscores, e.g. ids 12 and 34 give 12_34, and no
                // singers gives an empty string.
                put("singerid", singers.joinToString("_") { it.id.toString() })
                // The flag is 1 when isStreamable holds for this song and 0 otherwise.
                put("is_trial", selectByCondition(isStreamable(this@fillSongInfo), "1", "0"))
            }
        }
    }

    /**
     * Replaces any lookup error with false so the report chain continues instead of terminating.
     */
    object FalseOnError : Function<Throwable, SingleSource<Boolean>> {
        override fun apply(t: Throwable): SingleSource<Boolean> {
            return Single.just(false)
        }
    }


    /**
     * Discards the listen-time response and emits true, so only errors reach the fallback.
     */
    object AlwaysTrueFilter : Function<AudioPlayerHostPlayProcess.PlayResponse, Boolean> {
        override fun apply(result: AudioPlayerHostPlayProcess.PlayResponse): Boolean {
            return true
        }
    }

    /**
     * The incoming Boolean is ignored, so the report is the same after a lookup success or
     * failure. The critical value becomes the triple's second element; observeReport passes
     * appInBackground for it.
     */
    class StatsReporter(private val map: HashMap<String, String>,
                        private val critical: Boolean) : Function<Boolean, Triple<SongPlayEvent, Boolean, Boolean>> {

        override fun apply(filterResult: Boolean): Triple<SongPlayEvent, Boolean, Boolean> {
            if (BaseContext.instance.loadManager(UserManager::class.java).isLogin()) {
                // A non-numeric play_time throws and is caught as 0. The integer division below
                // makes 95000 into 95 and 999 into 0, and 0 sends no refresh.
                val listenTime = try {
                    map["play_time"]?.toInt() ?: 0
                } catch (e: Exception) {
                    0
                }
                val refreshListenTime = listenTime / 1000
                if (refreshListenTime > 0) {
                    // The key check runs only for logged-in users with a positive value, and the
                    // callback then decides whether to send.
                    refreshLoginKeyIfNeeded { status, key ->
                        LoginStatusHandler(refreshListenTime).invoke(status, key)
                    }
                }
            }
            val payloadFromPlayback = this@StatsReporter.map

            // The map is pushed to the syncer before the triple is returned, so the syncer
            // receives it even if the caller drops the result.
            BaseContext.instance.loadManager(PlayStatisticsSyncer::class.java).emit(payloadFromPlayback)

            // The third element is true on every path through this method.
            return Triple(SongPlayEvent(payloadFromPlayback), critical, true)
        }
    }

    /**
     * Of the four login states, only NO_NEED_REFRESH_KEY and REFRESH_KEY_SUCCESS send a request;
     * the others only log.
     */
    class LoginStatusHandler(private val listenTime: Int) : (LoginState, MusicKeyData?) -> Unit {
        override fun invoke(status: LoginState, key: MusicKeyData?) {
            when (status) {
                LoginState.NO_LOGIN -> {
                    L.debug("SongPlayTransformer", "report listen no login")
                }
                LoginState.NO_NEED_REFRESH_KEY,
                LoginState.REFRESH_KEY_SUCCESS -> {
                    // The timestamp is taken in seconds once and used both in the signature and as
                    // its own field, so the two always match.
                    val data: JsonObject? = JsonDsl.Json.Builder().build {
                        val timeStamp = System.currentTimeMillis() / 1000
                        // request signature over listen time and timestamp
                        putValue("sign", digestHex("" + listenTime + timeStamp + "SIGN_SALT_PLACEHOLDER"))
                        putValue("listenTime", listenTime)
                        putValue("timeStamp", timeStamp)
                    }

                    "moo.mooProfile.UserListenTimeSvr.RePortListenTime".split(".").let {
                        // The path is split at its last dot, with the last segment as method and
                        // the rest as module, e.g. a.b.C gives method C and module a.b.
                        it.last() to  it.dropLast(1).joinToString(".")
                    }.let {
                        (if (data == null) {
                            // A null body from the builder still sends the request, just without
                            // JSON arguments.
                            RequestFactory.create(it.second, it.first)
                        } else {
                            RequestFactory.create(it.second, it.first, JsonRequest.fromJson(data))
                        }).build()
                    }.let {
                        RequestSubscriber(it)
                    }.let {
                        // Errors are first passed to NetworkHook, successes become true, and
                        // errors then become false after logging. The subscribe result is not
                        // kept, so nothing can cancel the request from here.
                        Single.create(it)
                    }.doOnError(NetErrorConsumer).map(AlwaysTrueFilter).onErrorResumeNext(LogErrorFallback).subscribe()
                }
                // A failed key refresh sends nothing and only logs.
                LoginState.REFRESH_KEY_FAIL -> {
                    L.debug("SongPlayTransformer", "report listen login key refresh fail")
                }
            }
        }
    }

    /**
     * Only notifies NetworkHook; the error still flows on to LogErrorFallback.
     */
    object NetErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            NetworkHook.onNetError(error)
        }
    }

    /**
     * Logs and emits false so the fire-and-forget subscription never sees an error.
     */
    object LogErrorFallback : Function<Throwable, SingleSource<Boolean>> {
        override fun apply(t: Throwable): SingleSource<Boolean> {
            L.debug("SongPlayTransformer", "reportListenTime fail")
            return Single.just(false)
        }
    }

    class RequestSubscriber(private val requestArgs: NetworkRequest2) : SingleOnSubscribe<AudioPlayerHostPlayProcess.PlayResponse> {

        /**
         * Stays -1 until send returns an id, and the cancel action uses that value to tell whether
         * anything was sent.
         */
        var requestId: Int = -1
            private set

        override fun subscribe(emitter: SingleEmitter<AudioPlayerHostPlayProcess.PlayResponse>) {
            // The cancel action is registered before sending, so a disposal after send cancels the
            // dispatched request. A disposal before the id is assigned finds -1 and cancels
            // nothing.
            emitter.setCancellable(Cancellable {
                if (requestId != -1) {
                    RequestDispatcher.cancel(requestId)
                }
            })
            requestId = RequestFactory.send(requestArgs, ResponseCallback(emitter, AudioPlayerHostPlayProcess.PlayResponse::class.java))
        }

    }

    class ResponseCallback(private val emitter: SingleEmitter<AudioPlayerHostPlayProcess.PlayResponse>, dataType: Class<AudioPlayerHostPlayProcess.PlayResponse>) : TypedListener<AudioPlayerHostPlayProcess.PlayResponse>(dataType) {
        override fun onResult(result: AudioPlayerHostPlayProcess.PlayResponse?) {
            // A null result is not guarded here and throws inside the callback instead of reaching
            // the emitter.
            emitter.onSuccess(result!!)
        }

        override fun onFailure(errorCode: Int) {
            // Retryable codes surface as NetworkException, while all others become
            // ModuleRespException carrying the code.
            if (RetryErrorCodes.isRetryableError(errorCode)) {
                emitter.onError(NetworkException())
            } else {
                emitter.onError(ModuleRespException(null, errorCode))
            }
        }
    }
}
