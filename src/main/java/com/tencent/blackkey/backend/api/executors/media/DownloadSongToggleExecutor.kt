/*
 * Applies one download-control action to a list of song downloads for the downloadSongToggle
 * bridge call. Each target object becomes a download data id built from its song and quality. If
 * at least one id results, the ids go to the download manager through the download strategy's
 * handler. An empty id list resolves with -1 and changes nothing.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.adapters.download.SongDownloadModel
import com.tencent.blackkey.backend.frameworks.download.DownloadManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getJsonElement
import com.tencent.blackkey.migration.getJsonObject
import com.tencent.blackkey.migration.songIdFromJson
import com.tencent.component.song.definition.QualityLevel

@BridgeMethod(method = "downloadSongToggle", namespace = "media")
class DownloadSongToggleExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        val action = paramsJson.getInt("action")
        val songidList = ArrayList<String>()
        val songInfoList = paramsJson.getJsonElement("targets")
        songInfoList?.let {
            for (cell in it) {
                // Non-object targets are skipped, and a target is kept only when both its song id
                // and a quality mapped from its api id are present.
                if (cell is JsonObject) {
                    val songId = cell.getJsonObject("song")?.let(::songIdFromJson)
                    var songQuality: QualityLevel? = null

                    try {
                        songQuality = cell.getInt("quality").let { MediaQuality.fromApiId(it) }.songQuality
                    } catch (e: Throwable) {
                        // An unknown quality leaves the target out
                    }

                    if (songId != null && songQuality != null) {
                        songidList.add(SongDownloadModel.buildDataId(songId, songQuality!!))
                    }
                }
            }
        }

        // removeFile is read for every action, but only action 4, remove, passes it on.
        val delete2Local = paramsJson.getInt("removeFile") != 0
        if (songidList.isEmpty()) {
            resolve(-1)
        } else {
            BaseContext.instance.getManager(DownloadSongStrategy::class.java).let {
                it.handleDownloadSongStrategy {
                    applyDownloadAction(action, songidList, delete2Local)
                }
            }
        }
    }

    override fun isFlowLimited(): Boolean {
        val action = paramsJson.getInt("action")
        // Actions 0 (resume) and 2 (start) are flow limited; pause, stop and remove are not.
        return when (action) {
            0, 2 -> true
            else -> false
        }
    }

    private fun applyDownloadAction(action: Int, keys: ArrayList<String>, shouldRemoveFile: Boolean) {
        BaseContext.instance.getManager(DownloadManager::class.java).let {
            // An action outside 0 to 4 does nothing but still resolves with success.
            when (action) {
                0 -> it.resume(keys)
                1 -> it.pause(keys)
                2 -> it.start(keys)
                3 -> it.stop(keys)
                4 -> it.remove(keys, shouldRemoveFile)
                else -> {}
            }
        }
        resolve()
    }
}
