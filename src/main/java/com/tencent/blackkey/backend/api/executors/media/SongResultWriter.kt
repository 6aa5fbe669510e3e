/*
 * Final map step of the song query: turns (handle, favourite) pairs into JSON entries with
 * favourite and downloaded flags, appends them to the shared results array and attaches it to the
 * response.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.songToJson
import com.tencent.component.song.SongHandle
import io.reactivex.functions.Function

class SongResultWriter(
        private val results: JsonArray,
        private val result: JsonObject
) : Function<List<Pair<SongHandle, Boolean>>, Unit> {

    private fun writeSongResults(items: List<Pair<SongHandle, Boolean>>) {
        // With no items, "results" is never added, so the response object stays empty.
        if (items.isNotEmpty()) {
            // The local song list is loaded once per call; an entry counts as downloaded when this
            // list contains its handle.
            val songs = BaseContext.instance().loadManager(LocalSongManager::class.java).songs()
            items.forEach { pair: Pair<SongHandle, Boolean> ->
                val d = JsonObject().apply {
                    add("songInfo", songToJson(pair.first))
                    addProperty("isFav", if (pair.second) 1 else 0)
                    addProperty("hasDownloaded", if (songs.contains(pair.first)) 1 else 0)
                }
                results.add(d)
            }
            result.add("results", results)
        }
    }

    override fun apply(t: List<Pair<SongHandle, Boolean>>) {
        writeSongResults(t)
    }
}
