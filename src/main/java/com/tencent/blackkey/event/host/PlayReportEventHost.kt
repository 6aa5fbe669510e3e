/*
 * Turns play statistics reports from PlayStatisticsSyncer into "playReport" events. Registration
 * subscribes to the syncer's source, keeps the subscription in disposables and answers the
 * callback at once, without waiting for a report. Each report is filtered and then flattened into
 * a JSON payload of numeric ids and times.
 */
package com.tencent.blackkey.event.host

import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.EventPoster
import com.tencent.blackkey.backend.playback.PlayStatisticsSyncer
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.safeSubscribeEvents

@EventPoster(
    event = "playReport"
)
class PlayReportEventHost : EventHost() {

    override fun onRegister(result: ((RegisterResult) -> Unit)?) {
        disposables.add(BaseContext.instance.getManager(PlayStatisticsSyncer::class.java)
            .source
            .safeSubscribeEvents { statisticsReport ->

                val hasError = statisticsReport.params["err_code"] != "0:0"
                // A report is posted only when err_code is exactly "0:0" and firstBufferTime is
                // not "0". A missing err_code is null, so it counts as an error, while a missing
                // firstBufferTime passes.
                val hasData = statisticsReport.params["firstBufferTime"] != "0"

                if (!hasError && hasData) {
                    trigger(data = JsonObject().apply {
                        // Numeric fields fall back to 0 when absent or unparsable: a missing key
                        // gives "" and then 0, and "12a" also gives 0. Only mid stays a string,
                        // and it is empty when missing.
                        addProperty("id", statisticsReport.params["content_id"].orEmpty().toLongOrNull() ?: 0)
                        addProperty("mid", statisticsReport.params["content_mid"].orEmpty())
                        addProperty("type", statisticsReport.params["content_type"].orEmpty().toLongOrNull() ?: 0)
                        addProperty("sourceType", statisticsReport.params["src_type"].orEmpty().toLongOrNull() ?: 0)
                        addProperty("sourceId", statisticsReport.params["src_id"].orEmpty().toLongOrNull() ?: 0)
                        addProperty("playTime", statisticsReport.params["play_time"].orEmpty().toLongOrNull() ?: 0)
                        addProperty("duration", statisticsReport.params["duration"].orEmpty().toLongOrNull() ?: 0)
                    })
                } else {
                    L.warn("PlayReportEventHost", "Unexpected play report, skip. params: ${statisticsReport.params}")
                }
            })

        result?.invoke(RegisterResult())
    }

    override fun onUnregister(result: ((RegisterResult) -> Unit)?) {
        result?.invoke(RegisterResult())
    }

}
