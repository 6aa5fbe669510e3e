/*
 * Builds the audio player, the extra-info manager and the session control that
 * BaseMediaPlayManager runs on, and answers lookups against the current play list. Radio requests
 * switch sessions through init, which resumes or starts a session and records it as the last one,
 * then send a playback control request. playWhenLoaded links a StartNew request to the radio
 * listener's onLoaded. The optional login subscription calls radio.refreshNow. Both rely on radio,
 * which is set only when createPlaySessionControl runs.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import com.tencent.blackkey.backend.frameworks.login.LoginStatus
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.media.BaseMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.ChangeIndexRequest
import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import com.tencent.blackkey.backend.frameworks.media.PlayMediaHolder
import com.tencent.blackkey.backend.frameworks.media.PlaybackControlRequest
import com.tencent.blackkey.backend.frameworks.media.UpdateLocalInfoRequest
import com.tencent.blackkey.backend.frameworks.media.UpdateMediaAttributeRequest
import com.tencent.blackkey.backend.frameworks.media.audio.action.PlayAction
import com.tencent.blackkey.backend.frameworks.media.audio.radio.IRadioEventDispatcher
import com.tencent.blackkey.backend.frameworks.media.audio.radio.RadioArranger
import com.tencent.blackkey.backend.frameworks.media.audio.radio.RadioEventDispatcher
import com.tencent.blackkey.backend.frameworks.media.extra.AudioPlayExtraInfoManager
import com.tencent.blackkey.backend.frameworks.media.extra.ExtraInfoManager
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.frameworks.streaming.audio.IPlayMediaLocalPathRepo
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicAudioPlayer
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.media.session.radio.PlayMediaLoader
import com.tencent.blackkey.media.session.radio.RadioPlaySessionControl
import com.tencent.component.song.definition.SongSource
import dordara.paradox.data.entity.PlayListInfo
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.entity.PlaySessionInfo
import dordara.paradox.modules.media.list.PlaySessionControl
import dordara.wave.MediaPlayer
import io.reactivex.disposables.Disposable

/**
 * The play process's audio manager: the play list and the radios, played by QQMusicAudioPlayer.
 * The list and the radios keep their own session controls, joined by CompositePlaySessionControl
 * (the session id picks one); the radio's loading is told through RadioEventDispatcher.
 */
class AudioMediaPlayManager : BaseMediaPlayManager(), IAudioMediaPlayManager {

    companion object {
        /**
         * Used both as the log tag and as the name of the private preferences file in
         * createSharedPreference.
         */
        private const val TAG = "AudioMediaPlayManager"
    }

    /**
     * Registered as a radio listener in createPlaySessionControl and returned by
     * getRadioEventDispatcher, so readers of it see the radio's load events.
     */
    private val radioEventDispatcher = RadioEventDispatcher()
    /**
     * Assigned only in createPlaySessionControl; reading it before then throws, which includes the
     * login handler's refreshNow.
     */
    private lateinit var radio: RadioPlaySessionControl
    /**
     * Stays null when the config turns refresh off, hence the safe call in onDestroy.
     */
    private var loginState: Disposable? = null
    // The radio that a StartNew request asks to play: its songs load after the request, so it plays once they are in.
    private var playWhenLoaded = 0L

    private val config: IMediaServiceConfig
        get() = context.getConfig(IMediaServiceConfig::class.java)

    override fun onCreate(context: ModularContext) {
        super.onCreate(context)
        // With this flag off no subscription is made, and login changes never touch the radio.
        if (config.enableRefreshAudioWhenLoginStateChanged) {
            // A radio picks its songs for the user, so a new user (or none) gets them again.
            loginState = context.getManager(UserManager::class.java).source.subscribe {
                when (it) {
                    // Only a new login or a logout refreshes, and only while the current session
                    // is a radio. REFRESH and REFRESH_KEY leave the radio's songs as they are.
                    LoginStatus.LOGIN, LoginStatus.NULL -> if (config.isRadio(playSessionControl.sessionId)) {
                        radio.refreshNow()
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun onDestroy(context: ModularContext) {
        // Disposed before the base teardown so that no later login change reaches
        // radio.refreshNow.
        loginState?.dispose()
        super.onDestroy(context)
    }

    override fun createSharedPreference(): SharedPreferences =
        context.application.getSharedPreferences(TAG, Context.MODE_PRIVATE)

    // BaseMediaPlayManager makes the playback control before the session control.
    override fun createPlaySessionControl(context: ModularContext): PlaySessionControl {
        val config = context.getConfig(IMediaServiceConfig::class.java)
        val db = config.mediaPlayDatabase
        val scheduler = config.mediaStoreScheduler
        // Fully qualified because the imported PlaySessionControl is the dordara type of the same
        // name. This is the plain play-list control.
        val normal = com.tencent.blackkey.media.session.PlaySessionControl(db, scheduler)
        // The RadioArranger lambda reads playSessionControl.sessionId when it is called, not now.
        // That matters because playSessionControl is only the value this method returns.
        radio = RadioPlaySessionControl(this, config::createRadio, playbackControl,
            RadioArranger { playSessionControl.sessionId }, db, scheduler)
        radio.radioListener.register(radioEventDispatcher)
        radio.radioListener.register(object : RadioPlaySessionControl.Listener {
            override fun beforeLoading(id: Long) = Unit
            override fun onLoaded(id: Long, resp: PlayMediaLoader.Response) {
                // Trace: a StartNew for session 42 with startPlay sets playWhenLoaded to 42.
                // onLoaded(42) with songs resets it to 0 and sends the request. An empty load
                // leaves 42 pending for a later one, and loads of other ids are ignored.
                if (id == playWhenLoaded && resp.list.isNotEmpty()) {
                    playWhenLoaded = 0L
                    mediaRequest(PlaybackControlRequest(5))
                }
            }
            override fun onLoadingError(id: Long, e: Throwable) = Unit
        })
        return CompositePlaySessionControl(context, radio, normal)
    }

    /**
     * The same audioSchema is what findPlayIdBySongId uses to read song ids back out of media
     * uris.
     */
    override fun createMediaPlayer(context: ModularContext): MediaPlayer =
        QQMusicAudioPlayer(context, context.getConfig(IMediaServiceConfig::class.java).audioSchema)

    override fun getPlayExtraInfoManager(context: ModularContext): ExtraInfoManager<PlayExtraInfo> =
        context.getManager(AudioPlayExtraInfoManager::class.java)

    override fun queuePlaybackReport(uri: Uri, bundle: Bundle) {
        // A report the config does not consume is only logged, then dropped.
        if (!config.consumePlaybackReport(playbackControl, bundle)) {
            L.i(TAG, "[queuePlaybackReport] not consumed: $uri")
        }
    }

    // QQMusicAudioPlayer already turns to the online media when a local file fails.
    override fun retry(e: Throwable, currentPlayMedia: PlayMediaInfo): PlayMediaInfo? = null

    // A media whose local file is known plays from it.
    override fun findAvailablePlayMedia(playMedia: PlayMediaInfo): PlayMediaInfo {
        // With a known local path the media's info is replaced in place. The same object is
        // returned either way, unchanged when the repo has no entry.
        context.getManager(IPlayMediaLocalPathRepo::class.java).get(playMedia.uri)?.let { playMedia.info = it }
        return playMedia
    }

    override fun init(sessionId: Long, resume: Boolean) {
        // Resuming picks the stored session back up, or starts it if there is none. Otherwise the
        // session starts over with an empty list and fresh statistics. Both paths make sessionId
        // the last session id.
        if (resume) {
            playSessionControl.resumeOrInitiate(sessionId)
        } else {
            playSessionControl.initSession(sessionId, PlayListInfo.create(), PlaySessionInfo.Statistics())
        }
        setLastSessionId(sessionId)
    }

    /**
     * A linear scan of the list; returns null when no media has that id.
     */
    override fun findByPlayMediaId(mediaId: Long): PlayMediaInfo? = playList.firstOrNull { it.id == mediaId }

    override fun findPlayIdBySongId(songId: Long, fileId: Long, songSource: SongSource, extra: String): Long {
        val schema = config.audioSchema
        // Compares the song id and source read from each uri and returns the first match's play
        // id, or -1. For example, with songId 7 and a list holding that song twice, the earlier
        // entry's id comes back.
        return playList.firstOrNull { schema.getSongId(it.uri).let { id -> id.id == songId && id.type == songSource } }?.id ?: -1L
    }

    override fun mediaRequest(request: PlayMediaHolder): MediaPlayResponse =
        mediaRequest(ChangeIndexRequest(request.mediaInfo, null))

    override fun mediaRequest(request: UpdateLocalInfoRequest) {
        // Update requests only write to their repos; they return no response.
        context.getManager(IPlayMediaLocalPathRepo::class.java).update(request.data)
    }

    override fun mediaRequest(request: UpdateMediaAttributeRequest) {
        context.getManager(IPlayMediaAttributeRepo::class.java).update(request.data)
    }

    override fun mediaRequest(request: RadioPlayRequest): MediaPlayResponse = when (request.mode) {
        RadioPlayRequest.RequestMode.StartNew -> {
            // playRequest must be set in this mode or the !! throws. When startPlay is false
            // nothing is marked pending, so the radio only loads.
            if (request.playRequest!!.startPlay) playWhenLoaded = request.playRequest.sessionId
            mediaRequest(request.playRequest)
        }
        // On: the radio of the request (or the personal one) plays; off: the play list again.
        RadioPlayRequest.RequestMode.Toggle -> {
            // Both branches resume rather than start fresh, so each session keeps its list and
            // position. Then the same request that PlayAction.PlayCurrent sends follows.
            init(if (request.enabled) request.playRequest?.sessionId ?: config.personalRadioId else config.defaultPlaySessionId, true)
            mediaRequest(PlaybackControlRequest(5))
        }
    }

    override fun mediaRequest(request: ChangeRadioActionRequest) {
        // Returns before init, so DoNothing never switches the session.
        if (request.action == PlayAction.DoNothing) {
            return
        }
        // The session is switched only when the radio differs; otherwise the action applies to the
        // current one.
        if (playSessionControl.sessionId != request.radioId) {
            init(request.radioId, true)
        }
        when (request.action) {
            PlayAction.PlayCurrent -> mediaRequest(PlaybackControlRequest(5))
            PlayAction.PlayNext -> mediaRequest(PlaybackControlRequest(6))
            PlayAction.DoNothing -> Unit
        }
    }

    /**
     * The same instance that createPlaySessionControl registered with the radio.
     */
    override fun getRadioEventDispatcher(): IRadioEventDispatcher = radioEventDispatcher
}
