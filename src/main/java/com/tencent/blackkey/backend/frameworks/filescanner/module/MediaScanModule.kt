/*
 * Collects MediaEntry lists for a directory or file in three ways. scanFiles walks the filesystem
 * through MediaFileProvider and reads each file with MediaInfoRetriever. scanMediaStore queries
 * MediaStore through MediaCursorProvider and reads each row. scanMix runs the store query first,
 * then the file walk with the store's paths as distinctPathSet, and joins both lists. The
 * IScanContext passed in decides cancellation and which files, directories and entries are
 * accepted.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.module

import android.provider.MediaStore
import com.tencent.blackkey.backend.frameworks.filescanner.ScanListener
import com.tencent.blackkey.backend.frameworks.filescanner.context.IScanContext
import com.tencent.blackkey.component.logger.L
import java.io.File
import java.util.Locale
import dordara.paradox.data.entity.MediaEntry

class MediaScanModule(
        private val mediaInfoRetriever: MediaInfoRetriever,
        private val mediaFileProvider: MediaFileProvider,
        private val mediaCursorProvider: MediaCursorProvider
) {
    private val TAG = "MediaScanModule"

    /**
     * A plain file is read directly, with no provider call or cancellation check; a directory is
     * expanded by the provider starting at depth 0. Cancellation during extraction returns the
     * entries collected so far.
     */
    fun scanFiles(dirOrFile: File, scanContext: IScanContext, scanListener: ScanListener, distinctPathSet: Set<String>? = null): List<MediaEntry> {
        val locale = Locale.getDefault()
        mediaInfoRetriever.setLocale(locale)

        // single media file
        if (dirOrFile.isFile) {
            return ArrayList<MediaEntry>(1).also {
                val mediaInfo = mediaInfoRetriever.extract(dirOrFile)
                if (mediaInfo != null && scanContext.acceptMedia(mediaInfo))
                    it += mediaInfo
            }
        }

        L.i(TAG, "[scanFiles] start. root: ${dirOrFile.absolutePath}")

        //////////////////////////////////////////////
        // provide media file with specific dir and distinctPathList
        /////////////////////////////////////////////
        val flatten = mediaFileProvider.provideMediaFiles(scanContext, dirOrFile, 0, scanListener, distinctPathSet).distinctBy { it.absolutePath }

        // The distinctBy above keeps the first File per absolute path, so a file listed twice is
        // read once; cancellation at this point returns an empty list rather than a partial one.
        if (scanContext.isCancelled()) {
            return arrayListOf()
        }

        //////////////////////////////////////////////
        // generate mediaInfo from mediaFile
        /////////////////////////////////////////////
        val scanMedia = ArrayList<MediaEntry>(flatten.size)
        L.d(TAG, "[P] mediaInfoRetriever.extract.start. size=${flatten.size}")
        for (file in flatten) {
            if (scanContext.isCancelled()) {
                break
            }
            val ext = mediaInfoRetriever.extract(file)
            // Entries that fail extraction (null) or that acceptMedia rejects are dropped without
            // notice.
            if (ext != null && scanContext.acceptMedia(ext))
                scanMedia += ext
        }
        L.i(TAG, "[scanMediaStore] end.")
        return scanMedia
    }

    /**
     * A null dirOrFile queries the whole store. Returns an empty list when the provider gives no
     * cursor or the query has no rows, and every cursor that is obtained gets closed.
     */
    fun scanMediaStore(dirOrFile: File? = null, scanContext: IScanContext,
                       scanListener: ScanListener,
                       minDuration: Long,
                       cancellationSignal: android.os.CancellationSignal?): List<MediaEntry> {
        L.i(TAG, "[scanMediaStore] start. root: ${dirOrFile?.absolutePath}")
        //////////////////////////////////////////////
        // query from store
        // filter out short media
        /////////////////////////////////////////////
        val durationConstrain = "${MediaStore.Audio.Media.DURATION} > $minDuration"
        // The root path is matched as a substring anywhere in DATA, with single quotes doubled to
        // stay inside the SQL literal; for example /sdcard/Bob's gives DATA LIKE
        // '%/sdcard/Bob''s%'.
        var selection = if (dirOrFile != null) {
            durationConstrain + " AND " + MediaStore.Audio.Media.DATA + " LIKE " + "'%" + dirOrFile.absolutePath.replace("'", "''") + "%'"
        } else {
            durationConstrain
        }

        val cursor = mediaCursorProvider.provideMediaCursor(MediaInfoRetriever.projection, selection, null, cancellationSignal)
        if (cursor != null) {
            // moveToFirst also places the cursor on the first row, which the do-while below reads
            // before it advances.
            if (!cursor.moveToFirst()) {
                cursor.close()
                return listOf()
            }
            val locale = Locale.getDefault()
            mediaInfoRetriever.setLocale(locale)
            val scanMedia = arrayListOf<MediaEntry>()
            try {
                do {
                    val filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA))
                    val file = File(filePath)

                    // filter-outside mediaStore files
                    if (!scanContext.acceptFile(file)) {
                        // continue inside a do-while jumps to the moveToNext condition, so a
                        // skipped row still advances the cursor.
                        continue
                    }

                    // every parent dir of the file has to be accepted
                    var canAcceptDirPath = true
                    // Walks every ancestor up to the filesystem root, passing depth 0 each time;
                    // one rejected ancestor drops the file.
                    var checkDir: File? = file.parentFile
                    while (checkDir != null) {
                        if (!scanContext.acceptDir(checkDir, 0)) {
                            canAcceptDirPath = false
                            break
                        }
                        checkDir = checkDir.parentFile
                    }
                    if (!canAcceptDirPath) {
                        continue
                    }

                    // Reads the same current row; the only null case is a cursor without a DATA
                    // column.
                    val mediaInfo = mediaInfoRetriever.extract(cursor)
                    if (mediaInfo != null) {
                        scanMedia += mediaInfo
                        // Only rows that produce a MediaEntry are reported to the listener.
                        scanListener.onFileAdded(file)
                    }
                } while (cursor.moveToNext())
            } finally {
                cursor.close()
            }

            L.i(TAG, "[scanMediaStore] end.")
            return scanMedia
        }
        return listOf()
    }

    fun scanMix(dirOrFile: File, scanContext: IScanContext, scanListener: ScanListener, cancellationSignal: android.os.CancellationSignal?): List<MediaEntry> {
        L.i(TAG, "[scanMix] start. root: ${dirOrFile.absolutePath}")

        // MediaStore durations are in milliseconds, so only tracks longer than one second come
        // from the store.
        val scanStoreResult = scanMediaStore(dirOrFile, scanContext, scanListener, 1000, cancellationSignal)
        L.i(TAG, "[scanMix] scanMediaStore result size: ${scanStoreResult.size}, root: ${dirOrFile.absolutePath}")

        // extract(cursor) sets uri to the DATA path, so this set holds the file paths already
        // found in the store.
        val distinctPathList = scanStoreResult.mapTo(ArrayList<String>(scanStoreResult.size)) {
            it.uri
        }.toSet()

        val scanFileResult = scanFiles(dirOrFile, scanContext, scanListener, distinctPathList)
        L.i(TAG, "[scanMix] scanFiles file result size: ${scanFileResult.size}, root: ${dirOrFile.absolutePath}")

        L.i(TAG, "[scanMix] end.")
        // No further de-duplication happens here, so keeping the two lists apart depends on how
        // the provider applies distinctPathSet.
        return scanStoreResult + scanFileResult
    }
}
