/*
 * Connects the playback and favorites managers to the notification UI. It mirrors the current
 * track, play state, playing flag, progress and favorite flag into LiveData, and turns
 * notification button broadcasts into playback control requests or favorite writes. The init block
 * subscribes to the current media stream, the audio play manager's event dispatcher, the
 * favorite-song update stream and the user source, and it registers a broadcast receiver. Every
 * subscription is kept through addDisposable, and onCleared unregisters the receiver. Values are
 * published with postValue, so they may come from background threads. The favorite flag is queried
 * again whenever the track, the favorites or the user change.
 */
package com.tencent.blackkey.backend.adapters.notification

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.adapters.playback.PlaySongInfoEventManager
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.userdata.UserFavSongManager
import com.tencent.blackkey.backend.userdata.WriteFavRequest
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.playback.PlaybackControlUseCase
import com.tencent.blackkey.frontend.usecases.media.notification.AudioPlayNotification
import com.tencent.blackkey.frontend.usecases.media.notification.PlayMediaSongInfo
import com.tencent.blackkey.frontend.usecases.media.notification.PlayStateChangedEvent
import com.tencent.blackkey.frontend.usecases.media.notification.PlaybackViewModel
import com.tencent.blackkey.frontend.usecases.media.notification.PlaySongInfo
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.BackgroundScheduler
import com.tencent.blackkey.migration.safeSubscribeEvents
import com.tencent.blackkey.h.b.list.ScopedViewModel
import io.reactivex.functions.Consumer

class AudioPlayNotificationViewModel(application: Application) :
    ScopedViewModel(application),
    PlaybackViewModel {

    private val logTag = "AudioPlayNotificationViewModel"
    /**
     * A null value means no track is set; updateLiveDataIfActive and toggleFavorite both check
     * this before acting.
     */
    private val currentTrack = MutableLiveData<PlayMediaSongInfo>()
    override fun getCurrentTrack(): LiveData<PlayMediaSongInfo> = currentTrack
    private val playingLive = MutableLiveData<Boolean>()
    override fun getPlayingLive(): LiveData<Boolean> = playingLive
    private val stateLive = MutableLiveData<PlayStateChangedEvent>()
    override fun getStateLive(): LiveData<PlayStateChangedEvent> = stateLive
    private val durationLive = MutableLiveData<Long>()
    override fun getDurationLive(): LiveData<Long> = durationLive
    override fun getPosition(): Long {
            return try {
                // Any failure while loading the manager or reading progress gives a position of 0
                // rather than an exception.
                runtime.loadManager(IAudioMediaPlayManager::class.java)
                    .currentProgress
            } catch (t: Throwable) {
                0L
            }
        }

    /**
     * Set to false whenever the track goes away or a favorite query fails. toggleFavorite reads it
     * to choose between ADD and REMOVE.
     */
    private val favoriteLiveData = MutableLiveData<Boolean>()

    // Whether the current track is in the user's favorites.
    override fun getLoadingLive(): LiveData<Boolean> = favoriteLiveData

    /**
     * Time in ms of the last broadcast that was handled. Its start value of 0 lets the first
     * action through. Dropped actions do not update it, so taps at 0, 200 and 400 ms run the first
     * and the third.
     */
    private var lastReceiveTime = 0L

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts with any other action are ignored.
            if (intent.action == AudioPlayNotification.ACTION_NAME) {
                val currentTime = System.currentTimeMillis()
                // Ignore actions repeated within 300 ms.
                if (currentTime - lastReceiveTime >= 300) {
                    handleAction(intent)
                    lastReceiveTime = currentTime
                }
            }
        }

        private fun handleAction(intent: Intent) {
            // A missing extra defaults to -1, which matches no branch, so nothing happens.
            when (intent.getIntExtra(AudioPlayNotification.ACTION_KEY, -1)) {
                1 -> playPause()
                2 -> skipNext()
                3 -> skipPrevious()
                4 -> toggleFavorite()
            }
        }
    }

    init {
        // For a non-null song, this posts the track with an empty Bundle and checks its favorite
        // state 600 ms later on a background thread. A null song or a stream error clears both the
        // track and the favorite flag.
        addDisposable(BaseContext.instance.loadManager(PlaySongInfoEventManager::class.java)
            .currentMedia.subscribe(Consumer {
                val song = it.value
                if (song != null) {
                    updateLiveData(currentTrack, PlayMediaSongInfo(song, Bundle()))
                    // The song is passed in directly because the posted currentTrack value may not
                    // have reached the LiveData yet.
                    AsyncRunner.runOnBackgroundDelayed({ refreshFavorite(song) }, 600L)
                } else {
                    updateLiveData(currentTrack, null)
                    updateLiveData(favoriteLiveData, false)
                }
            }, Consumer {
                updateLiveData(currentTrack, null)
                updateLiveData(favoriteLiveData, false)
            }))

        // For each manager emitted, this subscribes to three dispatcher streams and keeps their
        // disposables with the view model's own.
        addDisposable(runtime.observeManager(IAudioMediaPlayManager::class.java)
            .subscribe(Consumer { manager ->
                L.debug(logTag, "[init] registering...")
                val dispatcher = manager.eventDispatcher
                listOf(
                    dispatcher.playStateChanged().safeSubscribeEvents {
                        // The duration is read from the manager at the moment each state event
                        // arrives.
                        updateLiveData(stateLive, PlayStateChangedEvent(it.playState, manager.mediaDuration))
                    },
                    dispatcher.positionChanged().safeSubscribeEvents {
                        // Position events are dropped while no track is set.
                        updateLiveDataIfActive(durationLive, it)
                    },
                    dispatcher.playingStateChanged().safeSubscribeEvents {
                        updateLiveData(playingLive, it.playing)
                    }
                ).forEach {
                    addDisposable(it)
                }
            }, Consumer {
                L.error(logTag, it, "[init] failed to get ampm")
            })
    )

        // The receiver is registered on the application context with RECEIVER_NOT_EXPORTED, so
        // only broadcasts from within the app reach it. onCleared must unregister it.
        ModularAdapters.instance.application.registerReceiver(receiver, IntentFilter().also {
            it.addAction(AudioPlayNotification.ACTION_NAME)
        }, Context.RECEIVER_NOT_EXPORTED)

        // When favorites change, the flag is checked again on the background scheduler. No song is
        // passed, so the current track is used.
        addDisposable(
            BaseContext.instance.loadManager(UserFavSongManager::class.java)
                .updateEventReceiver
                .observeOn(BackgroundScheduler.getScheduler())
                .subscribe(Consumer {
                    refreshFavorite()
                }))

        // A change of user also re-checks the favorite state of the current track.
        addDisposable(BaseContext.instance.loadManager(UserManager::class.java)
            .source
            .observeOn(BackgroundScheduler.getScheduler())
            .subscribe(Consumer {
                refreshFavorite()
            }))
    }

    /**
     * The cast holds for every field here, since each one is created as a MutableLiveData.
     * postValue delivers later on the main thread, so reading value right afterwards may still
     * return the old value.
     */
    private fun <T> updateLiveData(data: LiveData<T>, value: T?) {
        (data as MutableLiveData<T>).postValue(value)
    }

    // Only updates while a track is set.
    private fun <T> updateLiveDataIfActive(data: LiveData<T>, value: T?) {
        if (currentTrack.value == null) {
            return
        }
        (data as MutableLiveData<T>).postValue(value)
    }

    /**
     * Falls back to false if the manager cannot be loaded or read.
     */
    override fun isPlaying(): Boolean {
        return try {
            runtime.loadManager(IAudioMediaPlayManager::class.java).isPlayingState
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * Shared error handler that logs a failure from any of the three playback control requests.
     */
    private val mediaErrorHandler: (Throwable) -> Unit = {
        L.error(logTag, it, "mediaRequest failed!", it.localizedMessage)
    }

    /**
     * Sends control request code 6 through UseCaseHandler. SkipNextResultConsumer ignores the
     * result, and errors go to mediaErrorHandler.
     */
    fun skipNext() {
        val requestDisposable = BaseContext.instance
            .loadManager(UseCaseHandler::class.java)
            .execute(PlaybackControlUseCase(), PlaybackControlUseCase.PrimaryControlRequest(PlaybackControlRequest(6)))
            .subscribe(SkipNextResultConsumer, FunctionConsumer(mediaErrorHandler))

        addDisposable(requestDisposable)
    }

    /**
     * Same as skipNext but with request code 7, and the result is ignored by
     * SkipPreviousResultConsumer.
     */
    fun skipPrevious() {
        val requestDisposable = BaseContext.instance
            .loadManager(UseCaseHandler::class.java)
            .execute(PlaybackControlUseCase(), PlaybackControlUseCase.PrimaryControlRequest(PlaybackControlRequest(7)))
            .subscribe(SkipPreviousResultConsumer, FunctionConsumer(mediaErrorHandler))

        addDisposable(requestDisposable)
    }

    /**
     * Does nothing when no track is set. A null favorite flag counts as not favorite, so it adds.
     * This method does not change favoriteLiveData; only refreshFavorite updates it.
     */
    fun toggleFavorite() {
        val songId = currentTrack.value?.playSongInfo?.songId ?: return
        val writeType = if (favoriteLiveData.value == true) UserFavSongManager.FavOperation.REMOVE else UserFavSongManager.FavOperation.ADD
        addDisposable(runtime.loadManager(UserFavSongManager::class.java)
            .writeUserFavSong(WriteFavRequest(listOf(songId), writeType))
            .subscribe({ }, { L.error(logTag, it, "[toggleFavorite] write failed") }))
    }

    /**
     * Same as skipNext but with request code 3, and the result goes to PlayPauseResultConsumer.
     */
    fun playPause() {
        val requestDisposable = BaseContext.instance
            .loadManager(UseCaseHandler::class.java)
            .execute(PlaybackControlUseCase(), PlaybackControlUseCase.PrimaryControlRequest(PlaybackControlRequest(3)))
            .subscribe(PlayPauseResultConsumer, FunctionConsumer(mediaErrorHandler))

        addDisposable(requestDisposable)
    }

    override fun onCleared() {
        L.debug(logTag, "[onCleared] enter")
        super.onCleared()
        // Undoes the registerReceiver call in init on the same application context.
        ModularAdapters.instance.application.unregisterReceiver(receiver)
    }

    /**
     * An explicit song takes priority over the current track. For example, refreshFavorite(song)
     * checks song.songId, while refreshFavorite() uses the current track's songId. If neither is
     * available, the flag is posted as false.
     */
    private fun refreshFavorite(songInfo: PlaySongInfo? = null) {
        val checkSong = songInfo?.songId ?: currentTrack.value?.playSongInfo?.songId

        if (checkSong != null) {
            val disposable = runtime
                .loadManager(UserFavSongManager::class.java)
                .isUserFavSongBySongId(listOf(checkSong))
                .observeOn(BackgroundScheduler.getScheduler())
                .subscribe(Consumer {
                    // Takes the second element of the first pair in the result. An empty list or a
                    // null value makes the flag false.
                    val isFav = it.getOrNull(0)?.second
                    L.debug(logTag, "[refreshFav] songInfo: $checkSong, isFav: $isFav")
                    updateLiveData(favoriteLiveData, isFav ?: false)
                }, Consumer {
                    L.error(logTag, "[refreshFav]", it)
                    updateLiveData(favoriteLiveData, false)
                })
            addDisposable(disposable)
        } else {
            L.warn(logTag, "[refreshFav] songInfo: null, isFav: false")
            updateLiveData(favoriteLiveData, false)
        }
    }
}
