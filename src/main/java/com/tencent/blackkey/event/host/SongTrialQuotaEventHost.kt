/*
 * Posts "songTrialQuotaConsumed" events from SongTrialManager's trial consumption stream, observed
 * on the background scheduler. Registration subscribes once, keeps the subscription in disposables
 * and answers the callback immediately.
 */
package com.tencent.blackkey.event.host

import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.EventPoster
import com.tencent.blackkey.backend.playback.trial.SongTrialManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.utils.RxSchedulers
import com.tencent.blackkey.migration.safeSubscribeEvents
import com.tencent.blackkey.migration.unpackSongId

@EventPoster(
    event = "songTrialQuotaConsumed"
)
class SongTrialQuotaEventHost : EventHost() {

    override fun onRegister(result: ((RegisterResult) -> Unit)?) {
        disposables.add(BaseContext.instance.getManager(SongTrialManager::class.java)
            .trialConsumeEventSource
            .observeOn(RxSchedulers.background())
            .safeSubscribeEvents { songTrialData ->
                songTrialData?.run {
                    // Null items are ignored, and only items whose payStatus is 0 produce an
                    // event.
                    if (payStatus == 0) {
                        trigger(data = JsonObject().apply {
                            songTrialData.songKey.let {
                                // songKey is unpacked so that the payload carries type and id as
                                // separate fields. They sit beside the current trial quota and the
                                // original trial quota, which goes out as maxQuota.
                                val songId = unpackSongId(it)
                                addProperty("type", songId.type.value)
                                addProperty("id", songId.id)
                            }
                            addProperty("currentQuota", songTrialData.currentTrialQuota)
                            addProperty("maxQuota", songTrialData.originalTrialQuota)
                        })
                    }
                }
            })

        result?.invoke(RegisterResult())
    }

    override fun onUnregister(result: ((RegisterResult) -> Unit)?) {
        result?.invoke(RegisterResult())
    }

    companion object
}
