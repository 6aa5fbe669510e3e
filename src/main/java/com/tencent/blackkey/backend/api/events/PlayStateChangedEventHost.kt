/*
 * Turns playback changes from a remote audio play manager into "playStateChanged" JSON events.
 * registerImpl waits for the manager to be resolved and then subscribes to two streams, play-state
 * events and playing-state changes. Both are observed on the IPC scheduler and both feed handle.
 * handle maps the numeric state to an action string and checks it against the manager's own
 * playing flag. It then adds song and source details and triggers the event. lastData and
 * lastDataTimestamp carry state between calls so that a repeat of identical data is dropped.
 */
package com.tencent.blackkey.backend.api.events

import android.os.SystemClock
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.adapters.playback.MOOMainExtraInfo
import com.tencent.blackkey.backend.api.annotations.SingletonEvent
import com.tencent.blackkey.backend.config.BizType
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.event.MediaPlayStateEvent
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.resolveSongId
import com.tencent.blackkey.migration.requireIPCScheduler
import com.tencent.blackkey.migration.safeSubscribeEvents
import com.tencent.component.song.SongId
import dordara.paradox.data.entity.PlayMediaInfo

@SingletonEvent(event = "playStateChanged")
class PlayStateChangedEventHost : BaseApiEventHost() {

    companion object {

        const val PLAYING = "PLAYING"

        const val IDLE = "IDLE"

        const val PREPARING = "PREPARING"

        const val UNKNOWN = "UNKNOWN"

        const val PAUSED = "PAUSED"
    }

    private var lastData: JsonObject? = null

    private var lastDataTimestamp: Long = 0

    /**
     * playStateEvent is null for playing-state changes, so action starts null and the manager's
     * flag alone decides it.
     */
    internal fun handle(manager: IAudioMediaPlayManager, playStateEvent: MediaPlayStateEvent? = null) {

        var action = playStateEvent?.playState?.let {
            when {
                it == 5 || it == 1 -> PREPARING
                it == 4 || it == 0 -> IDLE
                it == 3 -> PAUSED
                it == 2 -> PLAYING
                else -> UNKNOWN
            }
        }

        // The manager's flag wins over the event: state 3 (PAUSED) while isPlayingState is true
        // becomes PREPARING with a warning. IDLE or null are changed without a warning.
        if (manager.isPlayingState) {
            if (action != PLAYING && action != PREPARING) {
                if (action != IDLE && action != null) {
                    L.w(TAG, "[playStateChanged->register] isPlayingState == true, set action from $action to $PREPARING! ")
                }
                action = PREPARING
            }
        } else {
            // Every action other than PAUSED, PLAYING included, becomes PAUSED here, so after both
            // branches action is PLAYING, PREPARING or PAUSED.
            if (action != PAUSED) {
                if (action != null) {
                    L.w(TAG, "[playStateChanged->register] isPlayingState == false, set action from $action to $PAUSED! ")
                }
                action = PAUSED
            }
        }

        var playMediaInfo: PlayMediaInfo? = playStateEvent?.playMediaInfo
        var songId: SongId? = playStateEvent?.playMediaInfo?.let(::resolveSongId)

        // Without a song from the event, the first media returned by getSiblingMedia(0, 1) is used
        // instead. If that list is empty, songId stays null.
        if (songId == null) {
            manager.getSiblingMedia(0, 1).getOrNull(0)?.let {
                songId = resolveSongId(it)
                playMediaInfo = it
            }
        }

        val data = JsonObject().apply {
            addProperty("action", action ?: UNKNOWN)
            // "song", "sourceType" and "sourceId" are added only when a song id was resolved.
            // Otherwise the payload holds just "action".
            songId?.let { songId ->
                add("song", JsonObject().also {
                    it.addProperty("id", songId.id)
                    it.addProperty("type", songId.type.value)
                })

                playMediaInfo?.id?.let {
                    MOOMainExtraInfo.resolveExtraInfo(manager, it).let {
                        addProperty("sourceType", it.first)
                        addProperty("sourceId", it.second)
                    }
                } ?: run {
                    addProperty("sourceType", BizType.SONG.id)
                    addProperty("sourceId", 0L)
                }
            }
        }

        val now = SystemClock.uptimeMillis()

        // skip an identical event fired within 100 ms of the previous one
        if (data == lastData && now - lastDataTimestamp < 100) {
            return
        }

        // The timestamp moves only when an event is sent. Identical data at 0, 60 and 120 ms sends
        // at 0, drops 60 (60 < 100) and sends 120 (120 - 0 is not under 100).
        trigger(data = data)
        lastData = data
        lastDataTimestamp = now
    }

    override fun registerImpl(callback: ((RegisterResult) -> Unit)?) {

        // The manager arrives asynchronously, so the callback fires only after both subscriptions
        // exist. If the lookup fails, the callback receives code 1.
        disposable.add(modularContext(BaseContext.get()).getRemoteManager(IAudioMediaPlayManager::class.java).subscribe({ manager ->

            disposable.addAll(
                safeSubscribeEvents(manager.eventDispatcher.playStateChanged().observeOn(requireIPCScheduler())) { playStateEvent ->
                    handle(manager, playStateEvent)
                },
                safeSubscribeEvents(manager.eventDispatcher.playingStateChanged().observeOn(requireIPCScheduler())) {
                    handle(manager, null)
                }
            )

            callback?.invoke(RegisterResult())
        }, {
            L.e(TAG, "[playStateChanged->register] remoteManager fail!! ", it)
            callback?.invoke(RegisterResult(1, "remoteManager fail"))
        }))
    }

    override fun unregisterImpl(callback: ((RegisterResult) -> Unit)?) {
        callback?.invoke(RegisterResult())
    }
}
