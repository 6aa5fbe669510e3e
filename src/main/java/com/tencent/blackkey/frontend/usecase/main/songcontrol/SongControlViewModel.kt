/*
 * Turns audio play manager state into two LiveData values, a numeric play state and the current
 * song, and sends control requests through the use case handler. listenSongChange seeds both
 * values, then follows playing, state and content events, resolving the first sibling media to a
 * song off the main thread. Every subscription goes into one composite that onCleared clears.
 */
package com.tencent.blackkey.frontend.usecase.main.songcontrol

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.playback.PlaybackControlUseCase
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.safeSubscribeEvents
import com.tencent.blackkey.migration.resolveSongId
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.PluginCallback
import io.reactivex.functions.Consumer

private const val TAG = "SongControlViewModel"
/**
 * Radio id that playRadio sends, giving the request body {"id":199}.
 */
private const val DEFAULT_RADIO_ID = 199L

class SongControlViewModel : ViewModel() {

    /**
     * Holds 2 when the manager reports playing and 3 otherwise; no other value is posted here.
     */
    val playState = MutableLiveData<Int>()
    /**
     * Null while no song is known, which makes skipNext and pausePlayback start the radio.
     */
    val currentSong = MutableLiveData<SongHandle>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Reposts the unchanged song so observers are notified again after a failed request, then logs
     * the error.
     */
    private val errorHandler: (Throwable) -> Unit = {
        currentSong.postValue(currentSong.value)
        L.error(TAG, it, "mediaRequest failed!", it.localizedMessage)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun listenSongChange() {
        // Each emitted manager adds its own set of event subscriptions, and they stay until
        // onCleared.
        disposables.add(findModularContext(BaseContext.getInstance())
                .observeManager(IAudioMediaPlayManager::class.java)
                .subscribe(Consumer<IAudioMediaPlayManager> {

                    fun updatePlayState(newState: Int) {
                        // Posts only on change, so repeated events with the same playing flag do
                        // not notify observers.
                        if (playState.value != newState) {
                            playState.postValue(newState)
                        }
                    }

                    fun updateCurrentSong(songId: SongId?) {
                        // A null id posts null at once; otherwise the song is looked up and posted
                        // on the io scheduler, and a failed lookup is only logged.
                        if (songId == null) {
                            currentSong.postValue(null)
                        } else {
                            disposables.add(BaseContext.getInstance().loadManager(SongRightRepository::class.java)
                                    .song(songId, true, false, false, false, false)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .subscribe(Consumer<SongHandle> {
                                        L.debug(TAG, "[postSongInfo] $it")
                                        currentSong.postValue(it)
                                    }, SongIdErrorLogger))
                        }
                    }

                    updatePlayState(if (it.isPlayingState) 2 else 3)

                    // Reading the first sibling media may throw; the failure is logged and the
                    // event subscriptions below are still made.
                    runCatching {
                        // Takes the first element, or null when the list is empty, which clears
                        // the current song.
                        val songId = it.getSiblingMedia(0, 1).getOrNull(0)?.let(::resolveSongId)
                        updateCurrentSong(songId)
                    }.onFailure { throwable ->
                        L.error(TAG, "[listenSongChange] getSiblingMedia fail!! ", throwable)
                    }

                    disposables.add(safeSubscribeEvents(it.eventDispatcher.playingStateChanged()) { event ->
                        updatePlayState(if (event.playing) 2 else 3)
                    })

                    disposables.add(safeSubscribeEvents(it.eventDispatcher.playStateChanged()) { event ->
                        when (event.playState) {
                            // Only states 0, 1 and 5 reread the song; other states change nothing
                            // here.
                            0, 1, 5 -> {
                                val atStart = it.getSiblingMedia(0, 1)
                                updateCurrentSong(atStart.getOrNull(0)?.let(::resolveSongId))
                            }
                        }
                    })

                    // Any content change rereads the first sibling media, with the same null
                    // handling as above.
                    disposables.add(safeSubscribeEvents(it.eventDispatcher.contentChanged()) { _ ->
                        val atStart = it.getSiblingMedia(0, 1)
                        updateCurrentSong(atStart.getOrNull(0)?.let { mediaUniqueId -> resolveSongId(mediaUniqueId) })
                    })

                }, RemoteManagerErrorLogger))
    }

    fun skipNext() {
        // With no known song, the default radio is started instead of sending a request.
        if (currentSong.value == null) {
            playRadio()
        } else {
            val next = PlaybackControlUseCase.PrimaryControlRequest(
                    PlaybackControlRequest(6))
            BaseContext.getInstance()
                    .loadManager(UseCaseHandler::class.java)
                    .execute(PlaybackControlUseCase(), next)
                    .subscribe(
                            {
                                // When the response says not playing, the song is reposted so
                                // observers refresh with the unchanged value.
                                if (!it.response.playing) {
                                    currentSong.postValue(currentSong.value)
                                }
                            },
                            errorHandler)
                    .also {
                        disposables.add(it)
                    }
        }
    }

    fun pausePlayback() {
        if (currentSong.value == null) {
            playRadio()
        } else {
            val pause = PlaybackControlUseCase.PrimaryControlRequest(
                    PlaybackControlRequest(3))
            // Only errors matter here: results go to a consumer that ignores them, failures to
            // errorHandler.
            BaseContext.getInstance()
                    .loadManager(UseCaseHandler::class.java)
                    .execute(PlaybackControlUseCase(), pause)
                    .subscribe(
                            EmptyCompletionObserver,
                            errorHandler
                    ).also {
                        disposables.add(it)
                    }
        }
    }

    /**
     * Fire-and-forget router call with a JSON body holding the default radio id; its result is
     * discarded.
     */
    private fun playRadio() {
        XRouter.call("", "media/playRadio", JsonObject()
                .apply { addProperty("id", DEFAULT_RADIO_ID) }
                .toString(), PluginCallback(NoOpPluginCallback))
    }
}
