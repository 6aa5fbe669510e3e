/*
 * Lists the local songs whose file passes isNonEmptyFile and whose path lies outside the download
 * manager's directory. The download path is resolved once, and each song from the local song
 * manager is then filtered by a prefix test on its local path. The reply is a "songList" array of
 * id and type pairs.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.download.DownloadFrameworkConfig
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.isNonEmptyFile
import com.tencent.component.song.SongId

@BridgeMethod(namespace = "media", method = "queryAllLocalSongs")
class QueryAllLocalSongsExecutor(taskContext: String, commandUrl: String, paramsString: String)
    : ApiExecutor(taskContext, commandUrl, paramsString) {

    override fun doExecute() {
        val resultJson = JsonObject()
        val resultArray = JsonArray()

        val downloadPath = ModularAdapters.instance.getService(DownloadFrameworkConfig::class.java)
                .getDownloadManager(ModularAdapters.instance)
                .path

        val localSongManager = BaseContext.current().loadManager(LocalSongManager::class.java)
        // Local files outside the download directory
        localSongManager
                .songs()
                .map { if (isNonEmptyFile(it.localPath) && it.localPath.startsWith(downloadPath).not()) SongId(it.key, it.id, it.type) else null }
                .filterNotNull()
                .toList().forEach {
                    JsonObject().also { subJson ->
                        subJson.addProperty("id", it.id)
                        // The source is sent as its numeric value, the same form that MatchSongs
                        // and QueryLyric accept as "type".
                        subJson.addProperty("type", it.type.value)
                        resultArray.add(subJson)
                    }
                }

        resultJson.add("songList", resultArray)
        // An empty result still replies with an empty songList rather than an error code.
        resolve(data = resultJson)
    }
}
