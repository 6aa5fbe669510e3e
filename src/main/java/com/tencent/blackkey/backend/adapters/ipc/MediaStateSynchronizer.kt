/*
 * Copies media player state to the main process over IPC while the connection is up. On connect it
 * subscribes to every playback and radio stream of the audio play manager and passes each value to
 * the matching method of IMainProcessMethods. All subscriptions go into one CompositeDisposable,
 * which is disposed and cleared on disconnect. Calls must alternate: a second onConnected without
 * a disconnect in between does nothing, and after onDisconnected the next onConnected subscribes
 * again.
 */
package com.tencent.blackkey.backend.adapters.ipc

import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.event.IMediaEventDispatcher
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusic.module.ipcframework.toolbox.IPC
import io.reactivex.disposables.CompositeDisposable

internal class MediaStateSynchronizer(private val serviceContainer: ModularContext) : IPC.IPCConnectListener {
    private val tag = "MediaStateSynchronizer"

    /**
     * When this is null, nothing is subscribed; otherwise it holds every forwarding subscription
     * of the current connection.
     */
    private var subscriptions: CompositeDisposable? = null

    override fun onConnected() {
        L.debug(tag, "onConnected")

        // This guard stops events from being forwarded twice. With two onConnected calls and no
        // disconnect between them, the second call returns here, so each event still reaches the
        // main process once.
        if (subscriptions != null) {
            return
        }

        // Both helpers add to this one composite, so a single dispose in disposeSubscriptions
        // cancels play and radio forwarding together.
        subscriptions = CompositeDisposable().apply {
            serviceContainer.createManager(IAudioMediaPlayManager::class.java).run {
                // Here this is the manager and this@apply is the composite being filled.
                subscribePlayEvents(this, MusicProcess.getMainProcessMethods(), this@apply)
            }

            serviceContainer.createManager(IAudioMediaPlayManager::class.java).run {
                subscribeRadioEvents(this, MusicProcess.getMainProcessMethods(), this@apply)
            }
        }
    }

    /**
     * If this runs before any onConnected, subscriptions is null and nothing happens.
     */
    override fun onDisconnected() {
        L.debug(tag, "onDisconnected")
        disposeSubscriptions()
    }

    /**
     * Subscribes to ten streams with the same pattern: log the value, forward it to the main
     * process, report failures.
     */
    private fun subscribePlayEvents(manager: IAudioMediaPlayManager, methods: IMainProcessMethods, disposables: CompositeDisposable) {
        disposables.addAll(
            manager.eventDispatcher.playStateChanged().subscribe({
                L.debug(tag, "currentPlayState: $it")
                try {
                    methods.onPlayMediaStateChanged(it)
                } catch (e: Throwable) {
                    serviceContainer.getManager(MediaPlayerConfig::class.java).reportError(e, "currentPlayState")
                }
            }, {
                // The error consumer only logs. The stream has ended, and it is not subscribed
                // again until the next disconnect and connect.
                L.error(tag, it, "currentPlayState event error")
            }),

            manager.eventDispatcher.contentChanged().subscribe({
                L.debug(tag, "playListContentChanged: $it")
                try {
                    methods.onPlayListContentReplaced(it)
                } catch (e: Throwable) {
                    serviceContainer.getManager(MediaPlayerConfig::class.java).reportError(e, "playListContentChanged")
                }
            }, {
                L.error(tag, it, "playListContentChangedEventSubject event error")
            }),

            manager.eventDispatcher.indexChanged().subscribe({
                L.debug(tag, "playListEventSubject: $it")
                try {
                    methods.onPlayListPositionChanged(it)
                } catch (e: Throwable) {
                    serviceContainer.getManager(MediaPlayerConfig::class.java).reportError(e, "playListEventSubject")
                }
            }, {
                L.error(tag, it, "playListEventSubject event error")
            }),

            manager.eventDispatcher.repeatModeChanged().subscribe({
                L.debug(tag, "playListRepeatModeChangedEvent: $it")
                try {
                    methods.onPlayListRepeatModeChanged(it)
                } catch (e: Throwable) {
                    serviceContainer.getManager(MediaPlayerConfig::class.java).reportError(e, "playListRepeatModeChangedEvent")
                }
            }, {
                L.error(tag, it, "playListRepeatModeChangedEvent event error")
            }),

            manager.eventDispatcher.shiftModeChanged().subscribe({
                L.debug(tag, "playListShiftModeChangedEvent: $it")
                try {
                    methods.onPlayListShiftModeChanged(it)
                } catch (e: Throwable) {
                    serviceContainer.getManager(MediaPlayerConfig::class.java).reportError(e, "playListShiftModeChangedEvent")
                }
            }, {
                L.error(tag, it, "playListShiftModeChangedEvent event error")
            }),

            manager.eventDispatcher.sessionStateChanged().subscribe({
                L.debug(tag, "playSessionStateChangedEvent: $it")
                try {
                    methods.onPlaySessionStateChanged(it)
                } catch (e: Throwable) {
                    serviceContainer.getManager(MediaPlayerConfig::class.java).reportError(e, "playSessionStateChangedEvent")
                }
            }, {
                L.error(tag, it, "playSessionStateChangedEvent event error")
            }),

            manager.eventDispatcher.playingStateChanged().subscribe({
                L.debug(tag, "playingStateChangedEvent: $it")
                try {
                    methods.onPlayingStateChanged(it)
                } catch (e: Throwable) {
                    serviceContainer.getManager(MediaPlayerConfig::class.java).reportError(e, "playingStateChangedEvent")
                }
            }, {
                L.error(tag, it, "playingStateChangedEvent event error")
            }),

            manager.eventDispatcher.positionChanged().subscribe({
                L.debug(tag, "playPositionDiscontinuityEvent: $it")
                try {
                    methods.onPlayPositionDiscontinuity(it)
                } catch (e: Throwable) {
                    serviceContainer.getManager(MediaPlayerConfig::class.java).reportError(e, "playPositionDiscontinuityEvent")
                }
            }, {
                L.error(tag, it, "playPositionDiscontinuityEvent event error")
            }),

            manager.eventDispatcher.bufferingChanged().subscribe({
                L.debug(tag, "loadingChangedEvent: $it")
                try {
                    methods.onPlayLoadingStateChanged(it)
                } catch (e: Throwable) {
                    serviceContainer.getManager(MediaPlayerConfig::class.java).reportError(e, "loadingChangedEvent")
                }
            }, {
                L.error(tag, it, "onPlayLoadingStateChanged event error")
            }),

            manager.eventDispatcher.errors().subscribe({
                L.debug(tag, "playErrorEvent: $it")
                try {
                    methods.onPlaybackError(it)
                } catch (e: Throwable) {
                    serviceContainer.getManager(MediaPlayerConfig::class.java).reportError(e, "playErrorEvent")
                }
            }, {
                L.error(tag, it, "playErrorEvent event error")
            })
        )
    }

    /**
     * If the manager has no radio event dispatcher, this returns before adding anything, and only
     * the play events from subscribePlayEvents are forwarded.
     */
    private fun subscribeRadioEvents(manager: IAudioMediaPlayManager, methods: IMainProcessMethods, disposables: CompositeDisposable) {
        val radio = manager.getRadioEventDispatcher() ?: return
        disposables.addAll(
            radio.radioStatus.subscribe({
                L.debug(tag, "radioStatus: $it")
                try {
                    methods.onRadioStatus(it)
                } catch (e: Throwable) {
                    serviceContainer.getManager(MediaPlayerConfig::class.java).reportError(e, "radioStatus")
                }
            }, {
                L.error(tag, it, "radioStatus event error")
            }),

            radio.radioPreload.subscribe({
                L.debug(tag, "radioPreload: $it")
                try {
                    methods.onRadioPreload(it)
                } catch (e: Throwable) {
                    serviceContainer.getManager(MediaPlayerConfig::class.java).reportError(e, "radioPreload")
                }
            }, {
                L.error(tag, it, "radioPreload event error")
            })
        )
        // The play message id and blocked-song streams come with a dispatcher that holds them.
        val streams = manager.eventDispatcher as? IMediaEventDispatcher ?: return
        // These two are reached only when the cast above succeeds. If it fails, status and preload
        // stay subscribed but these two streams are not forwarded.
        disposables.addAll(
            streams.radioPlayBlockSubject.subscribe({
                L.debug(tag, "radioPlayBlockMap: $it")
                try {
                    // toMutableMap hands over a new map copy, not the emitted map, so changes on
                    // either side do not reach the other.
                    methods.onRadioPlayMsgId(it.toMutableMap())
                } catch (e: Throwable) {
                    serviceContainer.getManager(MediaPlayerConfig::class.java).reportError(e, "radioPlayBlock")
                }
            }, {
                L.error(tag, it, "radioPlayBlockSongDataMap event error")
            }),

            streams.radioPlayMsgIdSubject.subscribe({
                L.debug(tag, "radioPlayMsgId: $it")
                try {
                    // The Int message id goes to the same method name as the block map above;
                    // which overload runs depends on the argument type.
                    methods.onRadioPlayMsgId(it)
                } catch (e: Throwable) {
                    serviceContainer.getManager(MediaPlayerConfig::class.java).reportError(e, "radioPlayBlock")
                }
            }, {
                L.error(tag, it, "radioPlayMsgId event error")
            })
        )
    }

    /**
     * Clearing the field is needed. Otherwise the guard in onConnected would return on the next
     * connection, and a disposed CompositeDisposable disposes anything added to it right away, so
     * no events would be forwarded.
     */
    private fun disposeSubscriptions() {
        subscriptions?.dispose()
        subscriptions = null
    }
}
