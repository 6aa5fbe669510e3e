/*
 * Exposes playback state and the current song to the UI as LiveData, and sends skip and toggle
 * commands through the use-case handler. listenSongChange gets the remote audio play manager
 * asynchronously and posts an initial play state and song. It then re-posts them on playing-state,
 * play-state and playlist-content events. Every subscription goes into one CompositeDisposable,
 * which onCleared disposes. When no song is known, skipToNext and togglePlay start the radio route
 * instead of sending a playback request.
 */
package com.tencent.blackkey.frontend.usecase.main.view_model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.usecases.media.audio.PlaybackControl
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.utils.getSongId
import com.tencent.blackkey.migration.safeSubscribeEvents
import com.tencent.component.song.SongId
import com.tencent.component.song.SongInfo
import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.IPluginCallback
import com.tencent.xrouter.callback.PluginCallback
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SongControlViewModel : ViewModel() {

    /**
     * Holds 2 while the audio manager reports playing and 3 otherwise; it is set only from
     * listenSongChange.
     */
    val action = MutableLiveData<Int>()

    /**
     * Null when the first sibling media has no song id; skipToNext and togglePlay test it to
     * decide whether to start the radio.
     */
    val songInfo = MutableLiveData<SongInfo>()

    /**
     * Collects subscriptions from the listener and command methods so onCleared can end them
     * together.
     */
    internal val disposable = CompositeDisposable()

    /**
     * Fires a router call with a JSON id parameter and an empty callback, so its result and any
     * failure are ignored.
     */
    private fun playPersonalRadio() {
        // 播放私人FM
        val params = JsonObject().apply {
            addProperty("id", 199L)
        }
        XRouter.call(
            "",
            "media/playRadio",
            params.toString(),
            PluginCallback(IPluginCallback { _, _, _ -> })
        )
    }

    /**
     * Must be called before action and songInfo get values; calling it twice adds a second set of
     * subscriptions to the same disposable.
     */
    fun listenSongChange() {
        disposable.add(modularContext(BaseContext.get())
            .getRemoteManager(IAudioMediaPlayManager::class.java)
            .subscribe({ audioManager: IAudioMediaPlayManager ->

                val postPlayState: (Int?) -> Unit = {
                    if (action.value != it)
                        action.postValue(it)
                }
                // postPlayState skips posting when action already holds the value, so repeated
                // events don't re-notify observers; this call seeds the state before any event
                // arrives.
                postPlayState(if (audioManager.isPlayingState()) 2 else 3)

                // Looks up full song info for a non-null id and posts it, while a null id clears
                // songInfo; lookup errors are only logged, leaving songInfo unchanged.
                val postSongInfo: (SongId?) -> Unit = {
                    if (it != null)
                        disposable.add(BaseContext.get().getManager(SongRightRepository::class.java)
                            .song(it)
                            .b(Schedulers.b())
                            .subscribe({ songInfo ->
                                L.i(TAG, "[postSongInfo] $songInfo")
                                this@SongControlViewModel.songInfo.postValue(songInfo)
                            }, { e -> Log.e(TAG, "fail when querySongId e: $e") }))
                    else
                        this@SongControlViewModel.songInfo.postValue(null)
                }

                // Catching here keeps a throwing getSiblingMedia from stopping the event
                // subscriptions below from being registered.
                try {
                    // getOrNull(0) yields null on an empty list, which clears songInfo.
                    postSongInfo(audioManager.getSiblingMedia(0, 1).getOrNull(0)?.getSongId())
                } catch (ex: Throwable) {
                    L.e(TAG, "[listenSongChange] getSiblingMedia fail!! ", ex)
                }

                disposable.add(audioManager.eventDispatcher.playingStateChangedEvent
                    .safeSubscribeEvents { postPlayState(if (it.isPlaying) 2 else 3) })
                disposable.add(audioManager.eventDispatcher.currentPlayState
                    .safeSubscribeEvents {
                        when (it.playState) {
                            // Other play states leave songInfo as it is.
                            0, 1, 5 -> {
                                val file =
                                    audioManager.getSiblingMedia(0, 1).getOrNull(0)?.getSongId()
                                postSongInfo(file)
                            }
                        }
                    })
                // Re-reads the song whenever the playlist content changes, independent of play
                // state.
                disposable.add(audioManager.eventDispatcher.playListContentChangedEventSubject
                    .safeSubscribeEvents {
                        postSongInfo(
                            audioManager.getSiblingMedia(
                                0,
                                1
                            ).getOrNull(0)?.getSongId()
                        )
                    })
            }, {
                // If the manager cannot be obtained, action and songInfo stay unset.
                L.e(TAG, "[register] remoteManager fail!! ", it)
            }))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels pending lookups and commands, so nothing is posted after the ViewModel
        // is cleared.
        disposable.dispose()
    }

    private fun onError(ex: Throwable) {
        // Re-posting the current value notifies observers again, so the UI redraws from the last
        // known song after a failed request.
        songInfo.postValue(songInfo.value)
        L.e(TAG, ex, "mediaRequest failed!", ex.localizedMessage)
    }

    fun skipToNext() {
        if (songInfo.value == null) {
            playPersonalRadio()
            return
        }

        disposable.add(BaseContext.get().getManager(UseCaseHandler::class.java)
            .execute(PlaybackControl(), PlaybackControl.AudioRequest(PlaybackControlRequest(6)))
            .subscribe({
                // When the response reports not playing, songInfo is re-posted unchanged so
                // observers refresh.
                if (!it.response.playing)
                    this.songInfo.postValue(songInfo.value)
            }, { onError(it) }))
    }

    fun skipToPrevious() {
        // Unlike skipToNext and togglePlay, this has no null-song check; errors go to onError.
        disposable.add(BaseContext.get().getManager(UseCaseHandler::class.java)
            .execute(PlaybackControl(), PlaybackControl.AudioRequest(PlaybackControlRequest(7)))
            .subscribe({}, { onError(it) }))
    }

    fun togglePlay() {
        if (songInfo.value == null) {
            playPersonalRadio()
            return
        }

        disposable.add(BaseContext.get().getManager(UseCaseHandler::class.java)
            .execute(PlaybackControl(), PlaybackControl.AudioRequest(PlaybackControlRequest(3)))
            .subscribe({}, { onError(it) }))
    }

    companion object {
        private const val TAG = "SongControlViewModel"
    }
}
