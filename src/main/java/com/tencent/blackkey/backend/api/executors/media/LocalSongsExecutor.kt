/*
 * Handles "localSongs" by returning the local manager's songs split into "localSongs" and
 * "downloadSongs" arrays. doExecute refreshes the songs through the song-rights repository, and
 * SongMapMerger swaps in the refreshed versions by key. sendSongs then drops songs whose file is
 * missing and schedules them for deletion from the manager. It also skips repeats of the same id
 * and type, and sorts the rest by whether their path lies under the download manager's path. If
 * the repository fails, the unrefreshed local list is sent instead, so the call still resolves
 * with data.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.download.DownloadFrameworkConfig
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.songToJson
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import io.reactivex.functions.Function
import java.io.File

@BridgeMethod(method = "localSongs", namespace = "media")
class LocalSongsExecutor(context: String, commandUrl: String, paramString: String) :
        ApiExecutor(context, commandUrl, paramString) {

    /** Replaces local entries with the repository's version of the same song key. */
    private class SongMapMerger(private val map: MutableMap<Long, SongHandle>)
        : Function<List<SongHandle>, List<SongHandle>> {
        /**
         * Only keys already in the map are replaced; repository songs with unknown keys are
         * ignored. The map keeps its insertion order, so the output follows the local list's
         * order.
         */
        override fun apply(songHandles: List<SongHandle>): List<SongHandle> {
            songHandles.forEach {
                if (map[it.key] != null) {
                    map[it.key] = it
                }
            }
            return map.values.toList()
        }
    }

    companion object {
        private const val TAG = "APIHub#LocalSong"
    }

    override fun doExecute() {
        val localSongs = BaseContext.getInstance()
                .loadManager(LocalSongManager::class.java)
                .songs()

        // With no local songs, both arrays are returned empty and the repository is never queried.
        if (localSongs.isEmpty()) {
            var stub = JsonObject()
            stub.add("localSongs", JsonArray())
            stub.add("downloadSongs", JsonArray())

            resolve(data = stub)
            return
        }

        // The HashSet drops duplicate ids before the repository request.
        val songIds = localSongs.map {
            SongId(it)
        }.toHashSet()

        // toMap keeps the last song for a repeated key; the map is insertion-ordered, which
        // SongMapMerger relies on for output order.
        val mutableMap = localSongs.map { it.key to it }.toMap().toMutableMap()

        // The error callback sends the local map's values unchanged, so a repository failure never
        // fails the request.
        val disposable = BaseContext.getInstance()
                .loadManager(SongRightRepository::class.java)
                .songs(songIds.toList(), isAllExpired = true)
                .map(SongMapMerger(mutableMap))
                .subscribe(
                        { sendSongs(it) },
                        { sendSongs(mutableMap.values.toList()) }
                )

        addDisposable(disposable)
    }

    private fun fileExists(path: String): Boolean {
        // An empty path counts as a missing file, so that song is also queued for deletion.
        if (path.isEmpty()) {
            return false
        }

        val file = File(path)

        return file.exists()
    }

    private fun sendSongs(songs: List<SongHandle>?) {
        var stub = JsonObject()

        // The download manager's path is the prefix that decides which array a song goes into.
        val blackkeyPath = ModularAdapters.get().getConfig(DownloadFrameworkConfig::class.java).getDownloadManager(ModularAdapters.get()).path

        val localSongs = JsonArray()
        val downloadSongs = JsonArray()

        // Holds the id and type of each song already sent, joined with a hyphen.
        val idTypeMap = HashSet<String>()

        val needRemove = ArrayList<SongHandle>()

        songs?.forEach {
            val path = it.localPath
            // Songs without a file on disk are left out of the response and collected for
            // deletion.
            if (!fileExists(path)) {
                needRemove.add(it)
                L.info(TAG, "filterSameSongInfo path = $path, name = ${it.name}")
                return@forEach
            }

            val idType = "${it.id}-${it.type}"

            // Only the first song per id and type is sent. The check runs after the file check, so
            // a duplicate with a missing file does not block a later one whose file exists.
            if (idTypeMap.contains(idType)) {
                L.info(TAG, "filterSameSongInfo idType = $idType, name = ${it.name}")
                return@forEach
            }

            val songJson = songToJson(it)
            // This is a plain string prefix test against the download path.
            if (path.startsWith(blackkeyPath)) {
                downloadSongs.add(songJson)
            } else {
                localSongs.add(songJson)
            }

            idTypeMap.add(idType)
        }

        // The deletion runs in the background; the response below does not wait for it to finish.
        if (!needRemove.isEmpty()) {
            addDisposable(BaseContext
                    .getInstance()
                    .loadManager(LocalSongManager::class.java)
                    .delete(needRemove, false)
                    .subscribe())
        }

        stub.add("localSongs", localSongs)
        stub.add("downloadSongs", downloadSongs)

        resolve(data = stub)
    }
}
