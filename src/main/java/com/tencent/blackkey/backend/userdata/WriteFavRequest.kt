/*
 * Converts a batch favourite add or remove request between three forms: an Android Bundle for
 * passing between components, a Gson JSON object for the API, and back from a Bundle. toBundle and
 * fromBundle must agree on the "ids", "types" and "action" keys and on the parallel-array layout,
 * where index i of both arrays describes one song.
 */
package com.tencent.blackkey.backend.userdata

import android.os.Bundle
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.SongSource

data class WriteFavRequest(val songIdList: List<SongId>, val action: UserFavSongManager.FavOperation) {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        // Ids and type values go into two parallel lists so they fit Bundle's primitive array
        // putters, and the order of songIdList is kept.
        val songId = mutableListOf<Long>()
        val songType = mutableListOf<Int>()
        songIdList.forEach {
            songId.add(it.id)
            songType.add(it.type.value)
        }
        bundle.putLongArray("ids", songId.toLongArray())
        bundle.putIntArray("types", songType.toIntArray())
        bundle.putInt("action", action.operation)
        return bundle
    }

    fun toJson(): JsonObject {
        val json = JsonObject()
        // The JSON carries the action's apiName, while the Bundle carries its numeric operation.
        json.addProperty("action", action.apiName)
        val songs = JsonArray()
        songIdList.forEach {
            val element = JsonObject()
            element.addProperty("type", it.type.value)
            element.addProperty("id", it.id)
            songs.add(element)
        }
        json.add("songs", songs)
        return json
    }

    companion object {
        fun fromBundle(bundle: Bundle): WriteFavRequest {
            val songId = bundle.getLongArray("ids")
            val songType = bundle.getIntArray("types")?.map { SongSource.of(it) }
            val action = UserFavSongManager.FavOperation.fromOperation(bundle.getInt("action"))
            val songIdList = mutableListOf<SongId>()
            // Arrays of different lengths give an empty list rather than a partial one, so 3 ids
            // with 2 types gives no songs. If both arrays are missing, the sizes compare as null
            // == null and the loop runs zero times.
            if (songId?.size == songType?.size) {
                for (i in 0 until (songType?.size ?: 0)) {
                    val id = songId?.get(i)
                    val type = songType?.get(i)
                    if (id != null && type != null) {
                        // The SongId key is rebuilt from id and type through SongHandle.keyOf,
                        // since the Bundle stores only those two values.
                        songIdList.add(
                            SongId(
                                SongHandle.keyOf(id, type),
                                id,
                                type
                            )
                        )
                    }
                }
            }
            return WriteFavRequest(songIdList, action)
        }
    }
}
