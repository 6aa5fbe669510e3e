/*
 * Handles the "restoreSongs" bridge call, which takes a list of song ids, finds the matching songs
 * held by LocalSongManager, rescans their files and saves rebuilt song records. Data moves from
 * the params into a SongId set, then to the matching local songs and their paths. The paths are
 * scanned, and the scanned entries are mapped back to song keys by path. Each entry becomes a Song
 * that is registered in SongManager and saved asynchronously. The call resolves -1 when the input
 * is bad or nothing matches, 0 after the save, and 1 if the save fails.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.local.LocalSongManager
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.frameworks.streaming.audio.file.BkcFileNames
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.local.scan.AudioScan
import com.tencent.blackkey.backend.database.MOODatabase
import com.tencent.blackkey.backend.frameworks.filescanner.AudioLocalFileScanner
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getJsonElement
import com.tencent.blackkey.migration.getLong
import com.tencent.component.song.Song
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.SongManager
import com.tencent.component.song.definition.QualityLevel
import com.tencent.component.song.definition.SongSource
import io.reactivex.schedulers.Schedulers
import dordara.paradox.data.store.model.LocalFileInfo
import java.io.File

@BridgeMethod(method = "restoreSongs", namespace = "media")
class RestoreSongsExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : ApiExecutor(context, commandUrl, paramsString) {
    /**
     * Missing files get NULL quality. Otherwise a bit rate from the file size and duration picks
     * the level: a 4,000,000-byte file with duration 200,000 gives 32,000,000 / 200,000 = 160,
     * which is NORMAL.
     */
    private fun resolveQuality(path: String, duration: Long): QualityLevel {
        val file = File(path)
        if (!file.exists()) {
            return QualityLevel.NULL
        }
        // bit rate estimated from the file size and the duration
        val bitRate = if (duration > 0) (file.length() * 8) / duration else 0L
        // A zero rate, from a non-positive duration or a tiny file, is decided by the path suffix
        // instead.
        return if (bitRate == 0L) {
            if (path.endsWith("flac") || path.endsWith("")) {
                QualityLevel.SQ
            } else {
                QualityLevel.NULL
            }
        } else if (bitRate in 0L..191L) {
            QualityLevel.NORMAL
        } else if (bitRate in 192L..511L) {
            QualityLevel.HQ
        } else {
            QualityLevel.SQ
        }
    }

    override fun doExecute() {
        // A missing "songs" element counts as an empty array and resolves -1.
        val songsJson = paramsJson.getJsonElement("songs") ?: JsonArray()
        if (songsJson.size() == 0) {
            resolve(-1)
            return
        }
        val idSet = mutableSetOf<SongId>()
        // `repeat` is inline, so each `return` below leaves doExecute itself: one non-object
        // element or negative id rejects the whole call.
        repeat(songsJson.size()) {
            val query: JsonObject
            try {
                query = songsJson[it].asJsonObject
            } catch (e: Throwable) {
                resolve(-1)
                return
            }
            val id = query.getLong("", -1L)
            if (id < 0) {
                resolve(-1)
                return
            }
            val songSource = SongSource.of(query.getInt("type", SongSource.NORMAL.value))
            idSet += SongId(SongHandle.keyOf(id, songSource), id, songSource)
        }
        val manager = BaseContext.default.loadManager(LocalSongManager::class.java)
        // Each local song is rebuilt into the same SongId form (key, id, type) so it can be
        // compared against the requested set.
        val localSongs = manager.songs().filter {
            val key = SongHandle.keyOf(it.id, it.type)
            val id = SongId(key, it.id, it.type)
            idSet.contains(id)
        }
        if (localSongs.isEmpty()) {
            resolve(-1)
            return
        }
        // These paths serve both as scan roots and as the filter on scan results below.
        val scanLocalFileList = localSongs.map(SongHandle::getLocalPath)
        val scanner = AudioLocalFileScanner.with(ModularAdapters.get())
        scanner.setRootDirectories(scanLocalFileList)
        val extraExtensions = LinkedHashSet<String>().apply {
            addAll(setOf("", "", "", "", "", "", "").map { BkcFileNames.toBkcName(it) })
        }
        scanner.setCustomMediaInfoExtractor(AudioScan())
        scanner.setCustomSupportFormats(extraExtensions)
        scanner.setScanDataBase(MOODatabase.scanHistoryDatabase)

        // Results that do not match a requested path exactly are dropped.
        val entityList = scanner.execute().filter { scanLocalFileList.contains(it.uri) }
        // The map covers all local songs; if two songs share a path, the later one wins.
        val mediaEntryMapOfIndex = manager.songs().map { it.localPath to it }.toMap()
        // Entries whose path matches no song get a null key; only one null entry survives `toMap`,
        // and it is skipped below.
        val mediaEntryMapOfId = entityList.map { e ->
            mediaEntryMapOfIndex[e.uri]?.key to e
        }.toMap()

        val songList = mediaEntryMapOfId.mapNotNull { entry ->
            val id = entry.key ?: return@mapNotNull null
            // The handle is rebuilt from the song key with LOCAL as its source, whatever the
            // requested type was.
            val songHandle = SongHandle(id, SongSource.LOCAL)
            val song = Song(songHandle.key, songHandle.id, songHandle.type)
            song.localFileInfo = LocalFileInfo(songHandle.localPath, resolveQuality(entry.value.uri, entry.value.duration).value)
            song.name = entry.value.name ?: ""
            song.albumName = entry.value.details?.name ?: ""
            // Both the name and the title of the first singer come from the first tag.
            song.getFirstSinger().name = entry.value.tags?.get(0)?.name ?: ""
            song.getFirstSinger().title = entry.value.tags?.get(0)?.name ?: ""
            song.duration = entry.value.duration
            // The song is registered in SongManager before the repository save starts.
            SongManager.getInstance().putSong(songHandle, song)
            songHandle
        }
        if (songList.isEmpty()) {
            resolve(-1)
            return
        }
        // The save runs on the io scheduler. A non-null result is inserted into LocalSongManager,
        // and the call resolves 0 whether or not a result came back.
        val disposable = BaseContext.default.loadManager(SongInfoRepository::class.java)
            .save(songList, true)
            .subscribeOn(Schedulers.io())
            .subscribe({
                if (it != null) {
                    BaseContext.default.loadManager(LocalSongManager::class.java).insert(it)
                } else {
                    L.info(TAG, "")
                }
                resolve(0)
            }) {
                L.error(TAG, "error", it)
                resolve(1)
            }
        // Registering the subscription lets it be disposed together with the executor.
        addDisposable(disposable)
    }

    companion object {
        private const val TAG = "ScanSongsExecutor"
    }
}
