/*
 * Filters a file scan by extension, size, directory path and media duration, and hands
 * cancellation checks and metadata extraction to the injected signal and extractor. A scanner
 * calls acceptDir before entering a directory, acceptFile on each file, extractMediaInfo on
 * accepted files and acceptMedia on the result. The filterSmallFile flag tightens both the size
 * check and the duration check.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.context

import android.os.CancellationSignal

import com.tencent.blackkey.backend.frameworks.filescanner.extractor.IMediaInfoExtractor
import com.tencent.blackkey.component.logger.L

import java.io.File

import dordara.paradox.data.entity.MediaEntry

abstract class BaseScanContext(
    private val supportedExtensions: Set<String>,
    private val cancellationSignal: CancellationSignal,
    private val blackList: Array<String>,
    private val filterSmallFile: Boolean,
    private val mediaInfoExtractor: IMediaInfoExtractor?
) : IScanContext {
    companion object {
        private const val TAG = "BaseScanContext"
    }

    override fun acceptFile(file: File): Boolean {
        // Extensions are lowercased before lookup, so "Song.MP3" matches only if the set holds
        // "mp3".
        if (!supportedExtensions.contains(file.extension.toLowerCase())) {
            return false
        }
        return if (filterSmallFile) {
            // The comparison is strictly greater: a file of exactly 102400 bytes is rejected, and
            // one of 102401 bytes is accepted.
            if (file.length() > 100 * 1024) {
                // accepted
                L.i(TAG, "[acceptFile] accept, path: {${file.path}}")
                true
            } else {
                L.i(TAG, "[acceptFile] filter by size < 102400, path: {${file.path}}")
                false
            }
        } else {
            L.i(TAG, "[acceptFile] accept with no filter, path: {${file.path}}")
            true
        }
    }

    override fun acceptDir(dir: File, depth: Int): Boolean {
        // The root is accepted before the blacklist is checked, so no entry can exclude it.
        if (dir.absolutePath == "/") {
            return true
        }
        blackList.forEach {
            // Entries match as case-insensitive substrings of the absolute path, so "cache" would
            // reject "/sdcard/Cache/x".
            if (dir.absolutePath.contains(it, true)) {
                L.i(TAG, "[acceptDir] filtered by blackList, path: ${dir.absolutePath}")
                return false
            }
        }
        return true
    }

    override fun isCancelled(): Boolean {
        return cancellationSignal.isCanceled

    }

    override fun extractMediaInfo(file: File): MediaEntry? {
        // Returns null when no extractor was supplied.
        return mediaInfoExtractor?.extract(file)
    }

    override fun overrideExtractMediaInfo(file: File): Boolean {
        return true
    }

    override fun acceptMedia(mediaInfo: MediaEntry): Boolean {
        // This check applies whatever the flag; with filterSmallFile set, a duration of 59999 is
        // also rejected, while 60000 passes.
        if (mediaInfo.duration <= 0) {
            L.i(TAG, "[acceptMedia] filtered by duration <= 0, uri: {${mediaInfo.uri}}")
            return false
        }
        if (filterSmallFile) {
            if (mediaInfo.duration < 60 * 1000) {
                L.i(TAG, "[acceptMedia] filtered by duration < 60s, uri: {${mediaInfo.uri}}")
                return false
            }
        }

        if (filterSmallFile) {
            L.d(TAG, "[acceptMedia] accepted:, uri: {${mediaInfo.uri}}")
        } else {
            L.d(TAG, "[acceptMedia] accepted with no filter:, uri: {${mediaInfo.uri}}")
        }
        return true
    }
}
