/*
 * Handles "importSongs" by reading a "songs" array of objects with an id and an optional type, and
 * building a set of requested song ids from them. It keeps only those songs from the local
 * manager's scan results whose id and type match the set. It inserts that subset with duplicates
 * removed, then clears the scan list. The call resolves -1 for empty or malformed input, 1 if
 * inserting or clearing throws, and 0 otherwise.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.SongDeduplicator
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getJsonElement
import com.tencent.blackkey.migration.getLong
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.SongSource

@BridgeMethod(method = "importSongs", namespace = "media")
class ImportSongsExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {
    companion object {
        const val TAG = "ImportSongsExecutor"
    }

    override fun doExecute() {
        // A missing "songs" element is treated as an empty array, which resolves -1 below.
        val songsParams = paramsJson.getJsonElement("songs") ?: JsonArray()

        if (songsParams.size() == 0) {
            resolve(-1)
            return
        }
        // Duplicate requests collapse here; the scan filter below relies on SongId equality
        // against this set.
        val songIds = LinkedHashSet<SongId>()

        kotlin.repeat(songsParams.size()) {
            // The return inside repeat's inline lambda exits doExecute, so one non-object entry
            // rejects the whole request with no partial import.
            val jsonObject = try {
                songsParams[it].asJsonObject
            } catch (e: Throwable) {
                resolve(-1)
                return
            }
            val id = jsonObject.getLong("id", -1L)
            // A missing or negative id likewise rejects every song in the request.
            if (id < 0) {
                resolve(-1)
                return
            }
            // Without a "type" field the song is treated as a NORMAL source.
            val type = jsonObject.getInt("type", SongSource.NORMAL.value)
            val source = SongSource.of(type)
            val songkey = SongHandle.keyOf(id, source)
            songIds.add(SongId(songkey, id, source))
        }

        val localSongManager = BaseContext.getInstance().loadManager(LocalSongManager::class.java)

        // The SongId is rebuilt the same way as for the request, so only scanned songs with
        // matching id and type survive. Requested ids absent from the scan are ignored without
        // error.
        val scanSongs = localSongManager.fetchScanSongInfo().filter { song ->
            songIds.contains(SongId(SongHandle.keyOf(song.id, song.type), song.id, song.type))
        }

        try {
            with(localSongManager) {
                insert(SongDeduplicator.INSTANCE.removeDuplicates(scanSongs))
                // Runs only after insert returns without throwing; an exception from either call
                // resolves 1.
                clearScanSongInfoList()
            }
        } catch (e: Exception) {
            L.error(TAG, "error", e)
            resolve(1)
            return
        }

        resolve(0)
    }
}
