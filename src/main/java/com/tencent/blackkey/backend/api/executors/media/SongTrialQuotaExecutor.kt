/*
 * Handles "getSongTrialQuota" by validating the "type" and "id" parameters and building a song key
 * from them. It asks SongTrialManager's database first and queries the network only when the
 * database has no record. buildResponse shapes every successful answer, reporting a trial with
 * quotas only for an unpaid record. Invalid parameters resolve -1 and a network error resolves 1.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.playback.trial.SongTrialManager
import com.tencent.blackkey.backend.playback.trial.data.SongTrialData
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getLong
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongSource

@BridgeMethod(method = "getSongTrialQuota", namespace = "media")
class SongTrialQuotaExecutor(context: String, commandUrl: String, paramString: String)
    : ApiExecutor(context, commandUrl, paramString) {

    /**
     * For example, payStatus 0 with current quota 2 and original quota 3 gives isTrial 1,
     * currentQuota 2 and maxQuota 3. Any other payStatus, or no data, gives all three fields as 0.
     */
    private fun buildResponse(data: SongTrialData?): JsonObject {
        val json = JsonObject()
        // The safe call makes a null record compare unequal to 0, so null falls into the zero
        // branch.
        if (data?.payStatus == 0) {
            json.addProperty("isTrial", 1)
            json.addProperty("currentQuota", data?.currentTrialQuota ?: 0)
            json.addProperty("maxQuota", data?.originalTrialQuota ?: 0)
        } else {
            json.addProperty("isTrial", 0)
            json.addProperty("currentQuota", 0)
            json.addProperty("maxQuota", 0)
        }
        return json
    }

    override fun doExecute() {
        val songType = paramsJson.getInt("type", -1)
        val songId = paramsJson.getLong("id", -1)

        // Both defaults are -1, so a missing parameter is rejected while an id or type of 0 is
        // accepted.
        if (songType < 0 || songId < 0) {
            resolve(-1)
            return
        }

        val songHandle = SongHandle.keyOf(songId, SongSource.of(songType))

        // The database lookup returns directly rather than asynchronously; only the first record
        // is used because a single key is queried.
        val dbData = BaseContext.getInstance()
                .loadManager(SongTrialManager::class.java)
                .queryFromDB(listOf(songHandle))
                .firstOrNull()

        // A database hit resolves at once and skips the network query.
        if (dbData != null) {
            val stub = buildResponse(dbData)
            resolve(data = stub)
            return
        }

        val disposable = BaseContext.getInstance()
                .loadManager(SongTrialManager::class.java)
                .queryFromNet(listOf(songHandle))
                .subscribe(
                        {
                            // An empty network result resolves with the zero response rather than
                            // an error.
                            val first = it.firstOrNull()
                            if (first == null) {
                                resolve(data = buildResponse(null))
                            } else {
                                resolve(data = buildResponse(first))
                            }
                        },
                        {
                            // A network failure resolves code 1 without a message.
                            resolve(1)
                        }
                )

        addDisposable(disposable)
    }
}
