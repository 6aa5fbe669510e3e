/*
 * Collects MediaEntry objects under a root by a MediaStore query, a walk of the filesystem, or
 * both. scanMediaStore filters rows by minimum duration, path substring and the ScanFilter's file
 * and ancestor rules, then extracts each row from the cursor. scanFiles gathers files through the
 * FileCollector, drops duplicate paths and extracts each file. Both set the retriever's locale to
 * the system default before extracting, and scanMix runs the store query first and passes the
 * paths it found to the file walk.
 */
package com.tencent.blackkey.media.scan

import android.database.Cursor
import android.os.CancellationSignal
import android.provider.MediaStore
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.scan.ScanCallback
import com.tencent.blackkey.scan.filter.ScanFilter
import java.io.File
import java.util.Locale
import dordara.paradox.data.entity.MediaEntry

class MediaScanner(
    private val retriever: MediaInfoRetriever,
    private val mediaFileProvider: FileCollector,
    private val mediaStore: MediaStoreQuery
) {

    private val tag = "MediaScanModule"

    fun scanMediaStore(
        rootFile: File?,
        scanSession: ScanFilter,
        callback: ScanCallback,
        minDurationMs: Long,
        cancellationSignal: CancellationSignal?
    ): List<MediaEntry> {
        L.info(tag, "[scanMediaStore] start. root: ${rootFile?.absolutePath}")

        // A root adds a substring match on the path, so any row whose path contains the root text
        // comes back and is narrowed by the checks below.
        val selection = StringBuilder("duration > $minDurationMs")
        if (rootFile != null) {
            // Single quotes are doubled so the path stays inside the SQL literal.
            selection.append(" AND _data LIKE '%${rootFile.absolutePath.replace("'", "''")}%'")
        }
        // A null cursor yields no results and leaves nothing to close.
        val cursor: Cursor = mediaStore.query2(
            MediaInfoRetriever.getColumnNames(),
            selection.toString(),
            null,
            cancellationSignal
        ) ?: return emptyList()

        try {
        // An empty cursor returns early, and the finally block still closes it.
        if (!cursor.moveToFirst()) {
            return emptyList()
        }

        val systemLocale = Locale.getDefault()
        retriever.setLocale(systemLocale)

        val result = ArrayList<MediaEntry>()

        do {
            val path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
            val sanityFile = File(path)

            // Only accept this file if:
            //  1) the path matches the filter; and
            //  2) neither of its upper directories is filtered out (since the MediaStore does recursive retrieval).
            val satisfy = scanSession.shouldIncludeFile(sanityFile) &&
                    sequence {
                        // Lazily yields each ancestor up to the filesystem root, and all() stops
                        // at the first rejected one: for /sdcard/Music/a.mp3 it checks
                        // /sdcard/Music, then /sdcard, then /.
                        var parent = sanityFile.parentFile
                        while (parent != null) {
                            yield(parent)
                            parent = parent.parentFile
                        }
                    }.map {
                        return@map scanSession.shouldScanDirectory(it, 0)
                    }.all { it }

            if (satisfy) {
                // Extract.
                val entry = retriever.extractFromCursor(cursor)

                if (entry != null) {
                    result.add(entry)

                    // The callback hears only about files that produced an entry.
                    callback.onFileFound(sanityFile)
                }
            }
        } while (cursor.moveToNext())

        L.info(tag, "[scanMediaStore] end.")

        return result
        } finally {
            cursor.close()
        }
    }

    /**
     * Unlike scanMediaStore, each entry must also pass acceptsEntity.
     */
    fun scanFiles(rootFile: File, scanSession: ScanFilter, callback: ScanCallback, distinctPathSet: Set<String?>? = null): List<MediaEntry> {
        val systemLocale = Locale.getDefault()
        retriever.setLocale(systemLocale)

        // Just retrieve the file on boundary.
        if (rootFile.isFile) {
            // A file root skips the collector and is never reported to the callback here.
            val result = ArrayList<MediaEntry>(1)
            val mediaFile = retriever.extractFromFile(rootFile)
            if (mediaFile != null && scanSession.acceptsEntity(mediaFile)) {
                result.add(mediaFile)
            }
            return result
        }

        L.info(tag, "[scanFiles] start. root: ${rootFile.absolutePath}")

        // Traverse the rootFile and find all music files.
        val mediaUnique = HashSet<String>()
        // HashSet.add returns false for a path already seen, so duplicates from the collector are
        // dropped and the first occurrence keeps its place.
        val media = mediaFileProvider.collect(scanSession, rootFile, 0, callback, distinctPathSet).filterTo(ArrayList()) { file ->
            mediaUnique.add(file.absolutePath)
        }

        // A cancel during collection discards everything, while a cancel during extraction below
        // returns the entries gathered so far.
        if (scanSession.isCancelled) {
            return ArrayList()
        }

        val result = ArrayList<MediaEntry>(media.size)

        L.debug(tag, "[P] mediaInfoRetriever.extract.start. size=${media.size}")

        for (i in media) {
            if (scanSession.isCancelled) {
                break
            }

            val mediaFile = retriever.extractFromFile(i)
            if (mediaFile != null && scanSession.acceptsEntity(mediaFile)) {
                result.add(mediaFile)
            }
        }

        L.info(tag, "[scanMediaStore] end.")

        return result
    }

    fun scanMix(rootFile: File, scanSession: ScanFilter, callback: ScanCallback, signal: CancellationSignal?): List<MediaEntry> {
        L.info(tag, "[scanMix] start. root: ${rootFile.absolutePath}")

        // Call the implementation with 1 second filter.
        val storeMedia = scanMediaStore(rootFile, scanSession, callback, 1000, signal)

        L.info(tag, "[scanMix] scanMediaStore result size: ${storeMedia.size}, root: ${rootFile.absolutePath}")

        // These uris are the DATA paths read by extractFromCursor, handed to the collector as
        // distinctPathSet.
        val cache = ArrayList<String?>(storeMedia.size).apply {
            storeMedia.forEach {
                add(it.uri)
            }
        }

        val fileMedia = scanFiles(rootFile, scanSession, callback, cache.toSet())

        L.info(tag, "[scanMix] scanFiles file result size: ${fileMedia.size}, root: ${rootFile.absolutePath}")

        // Maintain the order with MediaStore first then File.
        L.info(tag, "[scanMix] end.")

        return storeMedia + fileMedia
    }
}
