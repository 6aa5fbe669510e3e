/*
 * Turns the song trial manager's quota-exceeded notifications into songTrialQuotaExceed events
 * with a JSON payload. Registering subscribes and keeps the subscription in the host's
 * disposables, then acknowledges at once; unregistering only acknowledges the caller.
 */
package com.tencent.blackkey.event.host

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.playback.trial.SongTrialManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.selectByCondition
import com.tencent.blackkey.event.annotation.EventPoster
import com.tencent.blackkey.migration.BackgroundScheduler
import com.tencent.blackkey.migration.unpackSongId
import com.tencent.blackkey.migration.safeSubscribeEvents

/**
 * @EventPoster
 * songTrialQuotaExceed
 * 当歌曲到达了试听时间后, 抛出此事件
 */
@EventPoster(
    event = "songTrialQuotaExceed"
)
class SongTrialQuotaMonitor : EventHost() {
    override fun onRegister(callback: ((RegisterResult) -> Unit)?) {
        val trialEventSource = BaseContext.get().loadManager(SongTrialManager::class.java).trialExceedEventSource
        // Events are observed on the background scheduler, so building and triggering the payload
        // runs there.
        disposables.add(trialEventSource
            .observeOn(BackgroundScheduler.getScheduler())
            .safeSubscribeEvents {
                it?.let {
                    trigger(data = JsonObject().apply {
                        // The song key is unpacked into a type and an id sent as separate
                        // properties, next to the current and original trial quota.
                        val id = unpackSongId(it.trialData.songKey)
                        addProperty("type", id.type.value)
                        addProperty("id", id.id)
                        addProperty("currentQuota", it.trialData.currentTrialQuota)
                        addProperty("maxQuota", it.trialData.originalTrialQuota)
                        // isFatal goes out as the number 1 or 0 chosen by the flag, not as a JSON
                        // boolean.
                        addProperty("isFatal", selectByCondition(it.isFatal, 1, 0))
                    })
                }
            })
        callback?.invoke(RegisterResult())
    }

    override fun onUnregister(callback: ((RegisterResult) -> Unit)?) {
        callback?.invoke(RegisterResult())
    }
}
