/*
 * Publishes "playStateChanged" events that describe what the audio manager is doing and which song
 * it holds. Registration waits for IAudioMediaPlayManager, then subscribes to three dispatcher
 * streams on the IPC scheduler, and all three feed sendPlayState. That method reconciles the state
 * number with manager.isPlayingState(), resolves the song and its source, and decides on the
 * quality-switch toast. It then uses lastPayload and lastSendTime to suppress repeats.
 */
package com.tencent.blackkey.event.host

import io.reactivex.functions.Consumer
import android.os.SystemClock
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.EventPoster
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.adapters.playback.MOOMainExtraInfo
import com.tencent.blackkey.backend.config.ContentType
import com.tencent.blackkey.backend.frameworks.download.DownloadFrameworkConfig
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.playback.PlaybackFlags
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.requireIPCScheduler
import com.tencent.blackkey.migration.safeSubscribeEvents
import com.tencent.blackkey.migration.resolveSongId
import com.tencent.component.song.definition.QualityLevel
import com.tencent.component.song.definition.SongQualityFlags
import dordara.paradox.data.entity.PlayMediaInfo

@EventPoster(
    event = "playStateChanged"
)
class PlayStateEventHost : EventHost() {
    /**
     * These hold the last payload actually posted and its uptime in ms. Both change only on a
     * send, so the 100 ms window counts from the last send.
     */
    private var lastPayload: JsonObject? = null
    private var lastSendTime = 0L

    override fun onRegister(result: ((RegisterResult) -> Unit)?) {
        // Each manager emitted adds three subscriptions and invokes the callback. If the manager
        // lookup errors, PlayStateErrorHandler reports the failure instead.
        disposables.add(BaseContext.instance.findModularContext()
            .observeManager(IAudioMediaPlayManager::class.java)
            .subscribe({ manager ->
                disposables.addAll(
                    manager.eventDispatcher.playStateChanged().observeOn(requireIPCScheduler())
                        .safeSubscribeEvents { event ->
                            sendPlayState(manager, event?.playState, event?.playMediaInfo)
                        },
                    manager.eventDispatcher.playingStateChanged().observeOn(requireIPCScheduler())
                        .safeSubscribeEvents {
                            // No state number is passed, so the action comes from isPlayingState
                            // alone: PREPARING when playing, otherwise PAUSED, with no error log.
                            sendPlayState(manager)
                        },
                    manager.eventDispatcher.positionChanged().observeOn(requireIPCScheduler())
                        .safeSubscribeEvents {
                            // Position updates pass state 2, which maps to PLAYING, and they skip
                            // the repeat check. If the manager is not playing, the action still
                            // becomes PAUSED and an error is logged.
                            sendPlayState(manager, 2, throttle = false)
                        }
                )
                result?.invoke(RegisterResult())
            }, PlayStateErrorHandler(result)))
    }

    private fun sendPlayState(manager: IAudioMediaPlayManager, state: Int? = null, mediaInfo: PlayMediaInfo? = null, throttle: Boolean = true) {
        val act1 = when (state) {
            null -> null
            5, 1 -> "PREPARING"
            4, 0 -> "IDLE"
            3 -> "PAUSED"
            2 -> "PLAYING"
            else -> "UNKNOWN"
        }
        // isPlayingState overrides the event. While playing, only PLAYING or PREPARING can go out;
        // otherwise only PAUSED. For example, state 3 while playing becomes PREPARING with an
        // error log.
        val action = if (manager.isPlayingState()) {
            when (act1) {
                "PLAYING", "PREPARING" -> act1
                "IDLE", null -> "PREPARING"
                else -> "PREPARING".also {
                    L.error(EventHost.TAG, "[playStateChanged->register] isPlayingState == true, set action from $act1 to PREPARING! ")
                }
            }
        } else {
            when (act1) {
                "PAUSED" -> act1
                else -> "PAUSED".also {
                    if (act1 != null) {
                        L.error(EventHost.TAG, "[playStateChanged->register] isPlayingState == false, set action from $act1 to PAUSED! ")
                    }
                }
            }
        }

        var info = mediaInfo
        // Without a song id from the event, fall back to the first media reported by the manager
        val songId = info?.let(::resolveSongId) ?: manager.getSiblingMedia(0, 1).getOrNull(0)?.let {
            // The fallback media replaces info, so the source lookup and the toast check also use
            // it.
            info = it
            resolveSongId(it)
        }
        val payload = JsonObject().apply {
            addProperty("action", action ?: "UNKNOWN")
            // Without a song id, the payload holds only action, throttle and
            // isShowSwitchQualityToast.
            if (songId != null) {
                add("song", JsonObject().apply {
                    addProperty("id", songId.id)
                    addProperty("type", songId.type.value)
                })

                // When the media has no id, the source fields default to the SONG content type and
                // source id 0.
                info?.id?.let { mediaId ->
                    MOOMainExtraInfo.resolveExtraInfo(manager, mediaId).also { (first, second) ->
                        addProperty("sourceType", first)
                        addProperty("sourceId", second)
                    }
                } ?: run {
                    addProperty("sourceType", ContentType.SONG.id)
                    addProperty("sourceId", 0L)
                }
            }

            // throttle is part of the payload, so a throttled payload and an unthrottled one never
            // compare equal.
            addProperty("throttle", if (throttle) 1 else 0)
            addProperty("isShowSwitchQualityToast", if (isSwitchQualityToastNeeded(action, info)) 1 else 0)
        }
        // Example: identical payloads at 1000 and 1050 are sent only once. The same payload at
        // 1100 is sent again, because the gap since the last send reaches 100.
        val currentTime = SystemClock.uptimeMillis()
        // An identical payload within 100 ms is dropped unless throttling is off
        if (payload != lastPayload || currentTime - lastSendTime >= 100 || !throttle) {
            trigger(data = payload)
            lastPayload = payload
            lastSendTime = currentTime
        }
    }

    override fun onUnregister(result: ((RegisterResult) -> Unit)?) {
        result?.invoke(RegisterResult())
    }

    /**
     * Returns true only when the action is PLAYING, the media matches a local song stored under
     * the download manager's path, and that song's local quality lacks its flag. Each return false
     * inside let exits the whole function, so only a result from the final quality check is
     * logged.
     */
    private fun isSwitchQualityToastNeeded(action: String?, info: PlayMediaInfo?): Boolean {
        if (action != "PLAYING") {
            return false
        }
        if (info == null) {
            return false
        }
        return BaseContext.instance.getManager(LocalSongManager::class.java)
            .songs()
            .filter { songInfo ->
                val songId = resolveSongId(info)
                // A song matches only when both id and type agree, and the first match in songs()
                // order is used.
                songId != null && songId.id == songInfo.id && songId.type == songInfo.type
            }
            .let { songInfoList ->
                if (songInfoList.isEmpty()) {
                    return false
                }

                songInfoList.first().let {
                    if (PlaybackFlags.INSTANCE.isFlag27Set(it.sourceType)) {
                        return false
                    }
                    val uuid = ModularAdapters.instance.getService(DownloadFrameworkConfig::class.java)
                        .getDownloadManager(ModularAdapters.instance)
                        .path
                    if (!it.localPath.startsWith(uuid)) {
                        return false
                    }
                    it.localFile?.let { file ->
                        when (QualityLevel.of(file.localQuality)) {
                            QualityLevel.SQ -> !SongQualityFlags.hasFlag8(it.qualityLevel)
                            QualityLevel.HQ -> !SongQualityFlags.hasFlag4(it.qualityLevel)
                            QualityLevel.NORMAL -> !SongQualityFlags.hasFlag2(it.qualityLevel)
                            else -> false
                        }
                    } ?: false
                }
            }.also {
                L.info(EventHost.TAG, "isShowSwitchQualityToast = $it")
            }
    }

    private class PlayStateErrorHandler(
        private val callback: ((RegisterResult) -> Unit)?
    ) : Consumer<Throwable> {
        /**
         * A failed manager lookup still answers the caller, with code 1 and "remoteManager fail".
         */
        override fun accept(throwable: Throwable?) {
            L.error(EventHost.TAG, "[playStateChanged->register] remoteManager fail!! ", throwable)
            callback?.invoke(RegisterResult(1, "remoteManager fail"))
        }
    }

    companion object
}
