/*
 * Takes a JSON array of song ids and types under "songs" and keeps only those that exist among the
 * locally managed songs. It then asks the match manager to match them and replies with the matched
 * songs as a "songList" array. An empty input, a malformed entry, a negative id or no local hits
 * ends the call early with code -1. One local hit goes through fingerMatch and several go through
 * matchSongs. In both cases the reply is sent from the callback, and only the batch path stores
 * results locally and removes duplicates before replying.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.backend.frameworks.match.MatchManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.SongDeduplicator
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getJsonElement
import com.tencent.blackkey.migration.getLong
import com.tencent.blackkey.migration.toJson
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.SongSource

@BridgeMethod(namespace = "media", method = "matchSongs")
class MatchSongsExecutor(taskContext: String, commandUrl: String, paramsString: String)
    : ApiExecutor(taskContext, commandUrl, paramsString) {

    override fun doExecute() {
        // A missing "songs" key falls back to an empty array, which the size check below turns
        // into code -1.
        val allMusic = paramsJson.getJsonElement("songs") ?: JsonArray()

        if (allMusic.size() == 0) {
            resolve(-1)
            return
        }

        // 把 id 收集起来
        val songIdSet = mutableSetOf<SongId>()
        for (i in 0 until allMusic.size()) {
            // Each entry must be a JSON object. A non-object element makes the Gson accessor
            // throw, and the whole request is then rejected with -1 instead of that entry being
            // skipped.
            val query = try {
                allMusic[i].asJsonObject
            } catch (e: Throwable) {
                resolve(-1)
                return
            }
            query.apply {
                // A missing id defaults to -1, so it fails the same check as an explicit negative
                // id, while id 0 passes.
                val id = getLong("id", -1L)
                if (id < 0) {
                    resolve(-1)
                    return
                }
                // A missing type defaults to the normal source value.
                val type = SongSource.of(getInt("type", SongSource.NORMAL.value))
                // The identifier is built the same way as the one computed for each local song
                // below, so the two can be compared by set membership.
                songIdSet += SongId(SongHandle.keyOf(id, type), id, type)
            }
        }

        val matchingSongs = mutableListOf<SongHandle>()
        // Every local song is scanned, and the local handle is what gets passed on to matching.
        // Requested ids with no local copy are dropped without an error unless nothing at all is
        // left.
        BaseContext.current().loadManager(LocalSongManager::class.java).songs().forEach {
            val identifier = SongId(SongHandle.keyOf(it.id, it.type), it.id, it.type)
            if (songIdSet.contains(identifier)) {
                matchingSongs += it
            }
        }

        if (matchingSongs.isEmpty()) {
            resolve(-1)
            return
        }

        val resultJson = JsonObject()
        val resultArray = JsonArray()

        // A single hit is fingerprint-matched, and two or more go to the batch matcher.
        if (matchingSongs.size == 1) {
            BaseContext.current().loadManager(MatchManager::class.java)
                    .fingerMatch(matchingSongs.first(), object : MatchManager.FingerMatchCallback {
                        override fun onMatched(song: SongHandle?, isAiMatchNoSongLeft: Boolean) {
                            when {
                                // An AI match with no song left and a null song both reply code 1,
                                // which is distinct from the -1 used for input errors above.
                                isAiMatchNoSongLeft -> {
                                    resolve(1)
                                    return
                                }

                                song == null -> {
                                    resolve(1)
                                    return
                                }

                                else -> {
                                    resultArray.add(song.toJson())
                                    resultJson.add("songList", resultArray)
                                    resolve(data = resultJson)
                                    return
                                }
                            }
                        }
                    })
        } else {
            BaseContext.current().loadManager(MatchManager::class.java)
                    .matchSongs(matchingSongs, true, false, object : MatchManager.MatchResultCallback {
                        override fun onSongsMatched(matchedSongs: MutableList<SongHandle>, isMatchNoSongLeft: Boolean) {
                            // Success needs at least one matched song and the no-song-left flag
                            // unset, otherwise the reply is code 1. All matched songs are inserted
                            // locally before deduplication, so the stored list can hold entries
                            // that the reply omits.
                            if (matchedSongs.size > 0 && !isMatchNoSongLeft) {
                                val localSongManager = BaseContext.current().loadManager(LocalSongManager::class.java)
                                localSongManager.insert(matchedSongs)
                                SongDeduplicator.INSTANCE.removeDuplicates(matchedSongs).forEach { resultArray.add(it.toJson()) }
                                resultJson.add("songList", resultArray)
                                resolve(data = resultJson)
                            } else {
                                resolve(1)
                            }
                        }
                    })
        }
    }
}
