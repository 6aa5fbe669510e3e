/*
 * Loads the lyrics for one song identified by "id" and "type" and replies with a JSON object keyed
 * normal, translation and roma. The id and source are validated first. The song-right repository
 * is then asked for the song, and the returned handle is chained into the lyric repository's V2
 * load, with each lyric converted to a JSON array. Missing lyric kinds are filled with empty
 * arrays so the reply always has all three keys. Errors reply code 1 with a message chain.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.frameworks.lyric.load.LyricRepo
import com.tencent.blackkey.backend.frameworks.lyric.load.LyricType
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getLong
import com.tencent.blackkey.migration.toJsonArray
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.SongSource
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import lyric.core.model.Lyric

@BridgeMethod(namespace = "media", method = "queryLyric")
class QueryLyricExecutor(taskContext: String, commandUrl: String, paramsString: String) : ApiExecutor(taskContext, commandUrl, paramsString) {

    /**
     * A stateless object is enough here, because each call looks up the repository from the
     * current context.
     */
    private object LyricLoadFunction : Function<SongHandle, Single<Map<LyricType, Lyric>>> {
        override fun apply(t: SongHandle): Single<Map<LyricType, Lyric>> {
            return BaseContext.current().loadManager(LyricRepo::class.java).load(t, LyricRepo.Mode.V2)
        }
    }

    override fun doExecute() {
        val songId = paramsJson.getLong("id")
        val type = paramsJson.getInt("type")

        // Only zero is rejected here, with code -1; a negative id passes on to the lookup.
        if (songId == 0L) {
            resolve(-1)
            return
        }


        val fromValue = SongSource.of(type)
        // Non-formal sources reply 404 before any repository lookup.
        if (!fromValue.formal) {
            resolve(404)
            return
        }


        val song = SongId(SongHandle.keyOf(songId, fromValue), songId, fromValue)

        // Song info is fetched first. The returned handle then feeds the lyric load.
        addDisposable(
            BaseContext.current()
                .loadManager(SongRightRepository::class.java)
                .song(song)
                .flatMap(LyricLoadFunction)
                .subscribe(
                    Consumer { lrcs ->
                        JsonObject().also { mapJson ->
                            lrcs.forEach {
                                // This when has no else branch, so it compiles only because these
                                // three cases cover every LyricType.
                                mapJson.add(when(it.key) {
                                    LyricType.normal -> "normal"
                                    LyricType.translation -> "translation"
                                    LyricType.roma -> "roma"
                                }, it.value.toJsonArray())
                            }

                            // For example, a song with only normal lyrics replies with translation
                            // and roma as empty arrays.
                            for (key in arrayOf("normal", "translation", "roma")) {
                                if (!mapJson.has(key)) {
                                    mapJson.add(key, JsonArray())
                                }
                            }

                            resolve(data = mapJson)
                        }
                    }, Consumer {
                        resolve(1, buildMessageChain(it))
                    }
                ))
    }
}
