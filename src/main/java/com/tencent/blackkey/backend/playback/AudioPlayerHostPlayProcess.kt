/*
 * Reports each newly started song with a formal type to a listen-history service and adds trial
 * quota for it. When the manager is created, it waits for the audio play manager, subscribes to
 * its play-state events and, on state 2, builds a request from the song id, song type and source
 * info. It sends the request as a cancellable Single and only logs the result. lastSongId is
 * carried between events so the same song is not reported twice in a row, and states 0 and 4 clear
 * it. Every subscription and in-flight report is held in one CompositeDisposable that onDestroy
 * disposes.
 */
package com.tencent.blackkey.backend.playback

import com.tencent.blackkey.backend.config.ContentType
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.extra.AudioPlayExtraInfoManager
import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.playback.trial.SongTrialManager
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.utils.JsonDsl
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.resolveSongId
import com.tencent.component.song.SongId
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

class AudioPlayerHostPlayProcess : IManager {
    companion object {
        const val TAG = "AudioPlayerHostPlayProcess"
    }

    /**
     * Holds the manager subscription, the nested play-state subscription and any report observers
     * still waiting, so onDestroy cancels all of them in one call.
     */
    private val disposable = CompositeDisposable()
    private fun registerBusinessReport() {
        // If observing the manager fails, the error is only logged and no play-state events are
        // ever handled.
        disposable.add(BaseContext.get().findModularContext()
                .observeManager(IAudioMediaPlayManager::class.java)
                .subscribe({ remoteManager ->
                    disposable.add(remoteManager.eventDispatcher.playStateChanged().subscribe { event ->
                        when (event.playState) {
                            // Only this state starts a report, and only when the song id resolves,
                            // differs from the last reported one and has a formal type. For
                            // example, two state-2 events for the same song in a row report once.
                            2 -> {
                                val playMediaInfo = event.playMediaInfo
                                val songId = resolveSongId(playMediaInfo)
                                val uri = playMediaInfo.uri
                                if (songId != null && songId != lastSongId && songId.type.formal) {
                                    L.info(TAG, "[registerBusinessReport] get new song: $songId")
                                    val audioPlayExtraInfoManager = BaseContext.get().loadManager(AudioPlayExtraInfoManager::class.java)
                                    val extraInfo = audioPlayExtraInfoManager.getExtraInfo(playMediaInfo.id)
                                    // the last part of the command is the method, the rest is the module
                                    val cmdParts = "moo.mooProfile.UserHistorySvr.AddListenHistory".split(".")
                                    // For "moo.mooProfile.UserHistorySvr.AddListenHistory" this
                                    // gives method "AddListenHistory" and module
                                    // "moo.mooProfile.UserHistorySvr".
                                    val method = cmdParts.last()
                                    val module = cmdParts.dropLast(1).joinToString(".")
                                    val params = JsonDsl.Json.Builder().build {
                                        this.putValue("songId", songId.id)
                                        this.putValue("songType", songId.type.value)
                                        if (extraInfo != null) {
                                            // A negative source type falls back to the plain song
                                            // content type, so -1 is sent as ContentType.SONG.id.
                                            this.putValue("sourceType", extraInfo.getSourceType().run { if (this < 0) ContentType.SONG.id else this })
                                            this.putValue("sourceId", extraInfo.getSourceId())
                                        } else {
                                            // With no extra info, the song is reported as a plain
                                            // song source with source id 0.
                                            this.putValue("sourceType", ContentType.SONG.id)
                                            this.putValue("sourceId", 0)
                                        }
                                    }
                                    // A null params object produces a request with no JSON body.
                                    val requestArgs = (if (params == null) RequestFactory.create(module, method)
                                    else RequestFactory.create(module, method, JsonRequest.fromJson(params))).build()
                                    val playResponse = Single.create(object : SingleOnSubscribe<PlayResponse> {
                                        // Starts at -1 so the cancel action does nothing if
                                        // disposal happens before send has returned an id.
                                        var requestId = -1

                                        override fun subscribe(emitter: SingleEmitter<PlayResponse>) {
                                            // The cancel action is installed before sending, so
                                            // disposing the observer at any later point can cancel
                                            // the dispatched request.
                                            emitter.setCancellable {
                                                if (requestId != -1) {
                                                    RequestDispatcher.cancel(requestId)
                                                }
                                            }
                                            requestId = RequestFactory.send(requestArgs, object : TypedListener<PlayResponse>(PlayResponse::class.java) {
                                                override fun onResult(response: PlayResponse) {
                                                    emitter.onSuccess(response)
                                                }

                                                override fun onFailure(errorCode: Int) {
                                                    // Retryable codes surface as NetworkException, and
                                                    // all others as ModuleRespException carrying the
                                                    // code.
                                                    if (RetryErrorCodes.isRetryableError(errorCode)) {
                                                        emitter.onError(NetworkException())
                                                    } else {
                                                        emitter.onError(ModuleRespException(null, errorCode))
                                                    }
                                                }
                                            })
                                        }
                                    }).doOnError {
                                        // Every error is passed to ErrorCodeSubject before the
                                        // observer sees it.
                                        ErrorCodeSubject.onNetError(it)
                                    }


                                    // Each callback removes the observer from the composite so
                                    // finished reports do not pile up there. delete removes
                                    // without disposing.
                                    val reportObserver = object : DisposableSingleObserver<PlayResponse>() {
                                        override fun onSuccess(response: PlayResponse) {
                                            disposable.delete(this)
                                            L.debug(TAG, "[registerBusinessReport] request SUCCESS", response)
                                        }

                                        override fun onError(e: Throwable) {
                                            disposable.delete(this)
                                            L.debug(TAG, "[registerBusinessReport] request FAIL", e)
                                        }
                                    }
                                    // Added before subscribing so that onDestroy can still cancel
                                    // a request that is in flight.
                                    disposable.add(reportObserver)
                                    playResponse.subscribe(reportObserver)

                                    // Quota is added right away, whatever the outcome of the
                                    // report.
                                    BaseContext.get().loadManager(SongTrialManager::class.java)
                                            .addQuota(songId, uri)

                                    // Set only after a report is started, so a later state-2 event
                                    // for the same id is skipped.
                                    lastSongId = songId
                                }
                            }
                            0,
                            4 -> {
                                // Clearing lets the same song be reported again the next time it
                                // reaches state 2.
                                lastSongId = null
                            }
                        }
                    }
                    )

                }, {
                    L.debug(TAG, "[registerBusinessReport] remoteManager FAIL", it)
                })
        )
    }

    /**
     * Last reported song id, read and written only inside the play-state callback.
     */
    private var lastSongId: SongId? = null

    override fun onCreate(modularContext: ModularContext) {
        registerBusinessReport()
    }

    override fun onDestroy(modularContext: ModularContext) {
        disposable.dispose()
    }

    /**
     * Empty type that serves only as the decode target for TypedListener. Its content is never
     * read beyond logging.
     */
    class PlayResponse
}
