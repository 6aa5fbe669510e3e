/*
 * Makes a scan skip directories whose recorded modification time still matches, on top of the base
 * rules, a depth limit and an ignore list. Folder times and ignored hashes are read once from the
 * scan history database when the context is built, so this instance does not see later database
 * changes.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.context

import android.os.CancellationSignal

import com.tencent.blackkey.backend.frameworks.filescanner.extractor.IMediaInfoExtractor
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.ScanHistoryDatabase

import gnu.trove.map.hash.TIntLongHashMap
import gnu.trove.set.hash.TIntHashSet

import java.io.File

class IncrementalScanContext(
    db: ScanHistoryDatabase,
    cancel: CancellationSignal,
    support: Set<String>,
    blacks: Array<String>,
    filter: Boolean,
    mediaInfoExtractor: IMediaInfoExtractor?
) : BaseScanContext(support, cancel, blacks, filter, mediaInfoExtractor) {
    /**
     * Maps a directory's File.hashCode() to the modification time recorded for it.
     */
    private val scanFolderHistory = TIntLongHashMap()
    private val scanIgnore = TIntHashSet()

    init {
        for (item in db.scanFolderHistory().query()) {
            scanFolderHistory.put(item.pathHash, item.lastModifiedTime)
        }

        for (path in db.scanIgnorePath().query()) {
            scanIgnore.add(path.pathHash)
        }
    }

    override fun acceptDir(dir: File, depth: Int): Boolean {
        if (!super.acceptDir(dir, depth)) {
            return false
        }

        // 递归深度大于8丢弃
        if (depth > 8) {
            return false
        }

        val hash = dir.hashCode()

        if (scanIgnore.contains(hash)) {
            return false
        }

        // A directory with no recorded time gets the map's no-entry value, so it is rescanned
        // unless its own lastModified equals that value.
        val t = scanFolderHistory.get(hash)
        // A directory whose modification time differs from the recorded one is rescanned, and so is
        // one that holds folders: a file added deeper down leaves its own time as it was.
        if (dir.lastModified() != t || dir.listFiles()?.any { it.isDirectory } == true) {
            return true
        }

        return false
    }

    override fun acceptFile(file: File): Boolean {
        if (!super.acceptFile(file)) {
            return false
        }

        // Files are checked against the same ignore set as directories, using File.hashCode().
        val hash = file.hashCode()

        if (scanIgnore.contains(hash)) {
            return false
        }

        return true
    }
}
