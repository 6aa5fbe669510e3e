/*
 * Handles the media scanSongs bridge call through a chain of callbacks, each of which can end in a
 * resolve. The storage permission result drives a local file scan over all storage volumes, and
 * LocalSongManager turns the scan entries into song handles. After MatchManager has matched them,
 * the songs are deduplicated, and those with a formal type are queried for remote song info, which
 * is merged into the local handles. All of them are then returned as JSON under songList. The
 * nested classes carry the executor, the JsonArray and the result object down the chain, so each
 * stage fills the same objects.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.backend.frameworks.match.MatchManager
import com.tencent.blackkey.backend.frameworks.songinfo.SongIdentifier
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoConfig
import com.tencent.blackkey.backend.frameworks.streaming.audio.file.BkcFileNames
import com.tencent.blackkey.backend.mediastore.storage.StorageUtils
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.persistence.database.DatabaseHolder
import com.tencent.blackkey.backend.local.scan.AudioScan
import com.tencent.blackkey.permission.PermissionHelper2
import com.tencent.blackkey.backend.frameworks.filescanner.AudioLocalFileScanner
import com.tencent.blackkey.migration.SongDeduplicator
import com.tencent.blackkey.migration.songToJson
import com.tencent.component.song.SongHandle
import com.tencent.component.song.model.json.SongInfo
import io.reactivex.functions.Consumer

@BridgeMethod(method = "scanSongs", namespace = "media")
class ScanSongsExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {
    override fun doExecute() {
        activity?.let {
            // A failure of the permission request resolves with 403; a missing activity resolves
            // with 1.
            addDisposable(PermissionHelper2.requestStorageAsync(it).subscribe(
                    PermissionScanConsumer(this),
                    Consumer<Throwable> { resolve(403) }))
        } ?: run {
            resolve(1, "can not find currentActivity")
        }
    }

    private class PermissionScanConsumer constructor(val executor: ScanSongsExecutor)
        : Consumer<Boolean> {
        override fun accept(hasPermission: Boolean) {
            // The flag is only logged; the scan below runs whether it is true or false.
            L.info(TAG, "hasPermission = $hasPermission")
            val scannerBuilder = AudioLocalFileScanner.with(ModularAdapters.get())
            // Roots are the volume paths with any trailing slash removed.
            scannerBuilder.setRootDirectories(StorageUtils
                .getVolumePaths(ModularAdapters.get())
                .map { StorageUtils.removeTrailingSlash(it) }
            )
            scannerBuilder.setCustomMediaInfoExtractor(AudioScan())
            // These seven audio extensions are scanned, each passed through toBkcName first.
            scannerBuilder.setCustomSupportFormats(setOf("mp3","m4a","flac","wav","ape","ogg","wma").map(BkcFileNames::toBkcName).toSet())
            scannerBuilder.setScanDataBase(DatabaseHolder.scanHistoryDatabase)
            val mediaEntries = scannerBuilder.execute()

            val songList = BaseContext.get().loadManager<LocalSongManager>(LocalSongManager::class.java)
                    .convertMediaInfoToSongInfo(mediaEntries)

            val result = JsonObject()
            val songInfos = JsonArray()
            // An empty scan still resolves with a songList key holding an empty array.
            if (songList.isEmpty()) {
                result.add("songList", songInfos)
                executor.resolve(data = result)
            } else {
                BaseContext.get().loadManager<MatchManager>(MatchManager::class.java).matchSongs(songList, false, false, MatchCallback(executor, songList, songInfos, result))
            }
        }

        private class MatchCallback constructor(val executor: ScanSongsExecutor,
                                                val list: List<SongHandle>,
                                                val songList: JsonArray,
                                                val result: JsonObject)
            : MatchManager.MatchResultCallback {
            /**
             * A cancelled match resolves with 2, and no songs are returned.
             */
            override fun onSongsMatched(list: List<SongHandle>, isCanceled: Boolean) {
                if (isCanceled) {
                    executor.resolve(2)
                } else {
                    // Both deduplication and the query list use the handles given at construction;
                    // the list argument of this callback is not read.
                    val localSongsMap = SongDeduplicator.INSTANCE.removeDuplicates(this.list)
                    // Only handles whose type is formal are looked up remotely; when there are
                    // none, the deduplicated local songs are returned as they are.
                    val searchList = this.list.filter { it.type.formal }.map { SongIdentifier(it.id, it.type) }.toList()
                    if (searchList.isEmpty()) {
                        localSongsMap.forEach { songList.add(songToJson(it)) }
                        result.add("songList", songList)
                        executor.resolve(data = result)
                    } else {
                        val disposable = ModularAdapters.get()
                                .getConfig(SongInfoConfig::class.java)
                                .querySongs(searchList)
                                .subscribe(
                                        SongInfoConsumer(this, localSongsMap),
                                        ScanErrorConsumer(this)
                                )
                        // Registers the query subscription with the executor, like the permission
                        // subscription above.
                        executor.addDisposable(disposable)
                    }
                }
            }

            private class SongInfoConsumer constructor(val parent: MatchCallback, val list: List<SongHandle>)
                : Consumer<List<SongInfo>> {
                override fun accept(t: List<SongInfo>) {
                    // Both sides are keyed as id-type. For example, a local handle with id 123 and
                    // type value 1 gets key 123-1 and picks up a remote entry whose songId and
                    // type print as 123 and 1.
                    val remoteSongMap = t.map { "${it.songId}-${it.type}" to it }.toMap()
                    // Every deduplicated local song is emitted in its original order and updated
                    // from the remote entry when one is found, so songs without a remote match are
                    // still returned.
                    list.forEach {
                        val key = "${it.id}-${it.type.value}"
                        val song = remoteSongMap[key]
                        if (song == null) {
                            parent.songList.add(songToJson(it))
                        } else {
                            it.update(song)
                            parent.songList.add(songToJson(it))
                        }
                    }
                    parent.result.add("songList", parent.songList)
                    parent.executor.resolve(data = parent.result)
                }
            }

            private class ScanErrorConsumer constructor(val parent: MatchCallback) : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    // A failed song-info query resolves with 403, the same code as a failed
                    // permission request.
                    parent.executor.resolve(403)
                }
            }
        }
    }

    companion object {
        private const val TAG = "ScanSongsExecutor"
    }
}
