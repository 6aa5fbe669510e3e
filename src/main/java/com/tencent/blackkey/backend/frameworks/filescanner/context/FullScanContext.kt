/*
 * Adds a depth limit and an ignore list to the base directory rules; the ignore list is loaded
 * once from the scan history database at construction. Files pass through the base checks
 * unchanged.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.context

import android.os.CancellationSignal

import com.tencent.blackkey.backend.frameworks.filescanner.extractor.IMediaInfoExtractor
import com.tencent.blackkey.backend.frameworks.filescanner.persistencet.ScanHistoryDatabase

import gnu.trove.set.hash.TIntHashSet

import java.io.File

class FullScanContext(
    db: ScanHistoryDatabase,
    cancel: CancellationSignal,
    support: Set<String>,
    blacks: Array<String>,
    filter: Boolean,
    mediaInfoExtractor: IMediaInfoExtractor?
) : BaseScanContext(support, cancel, blacks, filter, mediaInfoExtractor) {
    private val scanIgnore = TIntHashSet()

    init {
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

        // The ignore set is keyed by File.hashCode(), so a directory is skipped only when a stored
        // pathHash equals that value; depth 9 or more is already rejected above.
        val hash = dir.hashCode()

        if (scanIgnore.contains(hash)) {
            return false
        }

        return true
    }
}
