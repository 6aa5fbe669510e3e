/*
 * Answers the bridge call for song details: queries are parsed into a set of song ids, their
 * rights are loaded from the song-right repository, favourite flags are looked up by
 * FavoriteSongLookup, and SongResultWriter fills the results that are resolved. Malformed queries
 * resolve -1; any failure in the chain resolves 1.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getJsonElement
import com.tencent.blackkey.migration.getLong
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.SongSource

@BridgeMethod(namespace = "media", method = "querySongInfo")
class QuerySongInfoExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        val queries = paramsJson.getJsonElement("queries") ?: JsonArray()

        if (queries.size() == 0) {
            resolve(-1)
            return
        }

        // Only an explicit 1 enables preload mode, which allows partially loaded songs and skips
        // the favourite lookup, so no results get written.
        val onlyForPreload = paramsJson.getInt("onlyForPreload") == 1

        // Defaults to 1, so only an explicit 0 turns refreshing off; the flag feeds both
        // the saved-right and the synced-right checks.
        val refreshForPermission = paramsJson.getInt("refreshForPermission", 1) != 0

        // The returns inside these inline map lambdas exit doExecute, so a non-object query or a
        // missing or negative id rejects the whole call with -1.
        val songs = queries.map {
            try {
                it.asJsonObject
            } catch (e: Throwable) {
                resolve(-1)
                return
            }
        }.map {
            val id = it.getLong("id", -1L)
            if (id < 0) {
                resolve(-1)
                return
            }
            // A missing type defaults to the normal source; the handle key is built from the id
            // and source together.
            val source = SongSource.of(it.getInt("type", SongSource.NORMAL.value))
            SongId(SongHandle.keyOf(id, source), id, source)
        }.toSet()

        val result = JsonObject()
        val results = JsonArray()

        addDisposable(
                BaseContext.instance()
                        .loadManager(SongRightRepository::class.java)
                        .songs(songs.toList(), allowPartiallyLoaded = onlyForPreload, checkSaved = refreshForPermission, checkSync = refreshForPermission)
                        .flatMap(FavoriteSongLookup(onlyForPreload))
                        .map(SongResultWriter(results, result))
                        .subscribe(
                                {
                                    resolve(data = result)
                                },
                                {
                                    L.e(TAG, "[execute]", it)
                                    resolve(1)
                                }
                        )
        )
    }
}
