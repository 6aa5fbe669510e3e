/*
 * Builds one MediaEntry for one audio track from either of two sources. One source is a file on
 * disk, read through the IScanContext override hook or else through MediaMetadataRetriever plus an
 * ID3 parse. The other is the current row of a MediaStore cursor. Both extract methods gather raw
 * title, artist, album and duration values and pass them to fill. fill applies one set of
 * fallbacks and builds the artist list and the album PlaylistEntry, so entries from either source
 * come out shaped alike.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.module

import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.tencent.blackkey.backend.frameworks.filescanner.context.IScanContext
import com.tencent.blackkey.media.id3.Id3Parser
import java.io.File
import java.util.Locale
import org.apache.commons.io.FilenameUtils
import dordara.paradox.data.entity.MediaEntry
import dordara.paradox.data.entity.NamedEntity
import dordara.paradox.data.entity.PlaylistEntry

/**
 * Reads audio metadata into MediaEntry, either from a file or from a MediaStore cursor row.
 * MediaEntry keeps title, duration, artists (tags) and album (details); the track sequence is not kept.
 */
class MediaInfoRetriever(private val scanContext: IScanContext) {

    companion object {
        private const val TAG = "MediaInfoRetriever"

        /**
         * Returns default for null, empty or non-numeric text, so a bad duration tag gives the
         * default instead of an exception; for example "abc" gives default.
         */
        private fun tryParse(v: String?, default: Long): Long {
            if (TextUtils.isEmpty(v)) return default
            return try { v!!.toLong() } catch (e: NumberFormatException) { default }
        }

        /**
         * MediaScanModule passes this column set to its MediaStore query; extract(cursor) looks
         * each column up by name, so the order of entries here has no effect on reading.
         */
        val projection: Array<String> get() = arrayOf(
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.ALBUM,
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.TRACK,
                MediaStore.Audio.AudioColumns.DURATION
        )
    }

    /**
     * Matches a slash only when the character after it is not a slash: "A/B" splits into A and B,
     * while in "A//B" only the second slash splits, giving "A/" and "B"; a trailing slash never
     * splits.
     */
    private val artistSplitter = "(?![^/])/(?=[^/])".toRegex().toPattern()

    private var locale: Locale? = null
    private var localeName: String? = null

    /**
     * Trims whitespace before assigning the name and computes the hash only after the name is set,
     * so " A " becomes an artist named "A".
     */
    private fun extractArtist(string: String): NamedEntity {
        return NamedEntity().apply {
            val trimmed = string.trim(); name = trimmed; computeHash()
        }
    }

    /**
     * Always returns at least one entity; splitting is tried only when a slash is present, and
     * each piece is trimmed, so "A / B" yields A and B.
     */
    private fun extractArtistList(artistString: String): List<NamedEntity> {
        return arrayListOf<NamedEntity>().also {
            if ('/' in artistString) {
                it += artistString.split(artistSplitter).map(this@MediaInfoRetriever::extractArtist)
            } else {
                it += extractArtist(artistString)
            }
        }
    }

    /**
     * Mutates e in place, setting name, duration, tags (artists) and details (album); inputs may
     * be null from either extract path, so the fallbacks live here once for both.
     */
    private fun fill(
            absolutePath: String,
            title_orig: String?,
            duration: Long,
            artistString_orig: String?,
            artistSortable1_orig: String?,
            album_orig: String?,
            seq: Int,
            e: MediaEntry
    ) {
        var title = title_orig
        var artistString = artistString_orig
        var artistSortable1 = artistSortable1_orig
        var album = album_orig

        // An empty title falls back to the file name without directory or extension, e.g.
        // /music/song.mp3 becomes song.
        if (TextUtils.isEmpty(title)) {
            title = FilenameUtils.getBaseName(absolutePath)
        }
        if (TextUtils.isEmpty(album)) {
            album = "Unknown album"
        }

        // The two artist values fill each other before any default is used, so a value in either
        // one ends up in both; only when both are empty do both become Unknown artist.
        if (TextUtils.isEmpty(artistSortable1)) {
            artistSortable1 = artistString
        }
        if (TextUtils.isEmpty(artistString)) {
            artistString = artistSortable1
        }
        if (TextUtils.isEmpty(artistSortable1)) {
            artistSortable1 = "Unknown artist"
        }
        if (TextUtils.isEmpty(artistString)) {
            artistString = "Unknown artist"
        }

        // By this point title, artistString, artistSortable1 and album each hold a non-empty value
        // from the fallbacks above, so these !! assertions hold.
        e.name = title!!.trim()
        e.duration = duration

        val artistList = extractArtistList(artistString!!)
        e.tags = artistList

        // The album carries the artist list built from artistSortable1, and its hash is computed
        // only after its items and name are assigned.
        val albumInfo = PlaylistEntry()
        val artistSortable1List = extractArtistList(artistSortable1!!)
        albumInfo.setItems(artistSortable1List)
        albumInfo.name = album!!.trim()
        albumInfo.computeHash()
        e.details = albumInfo
    }

    /**
     * Returns null instead of throwing: any failure, including setDataSource rejecting the file,
     * is logged and swallowed. When the scan context overrides extraction, its result is returned
     * as is and no retriever is created.
     */
    fun extract(file: File): MediaEntry? {
        if (scanContext.overrideExtractMediaInfo(file)) {
            return scanContext.extractMediaInfo(file)
        }
        val mmtr = MediaMetadataRetriever()
        try {
            mmtr.setDataSource(file.absolutePath)

            val absolutePath = file.absolutePath

            // Title, artist and album come from this ID3 parse while duration, track and disc come
            // from the retriever; a null parse result leaves the first three null for fill to
            // default.
            val id3Meta = Id3Parser.parseFile(absolutePath)

            val title_orig = id3Meta?.title
            val duration = tryParse(mmtr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0)
            val artistString_orig = id3Meta?.artist
            val artistSortable1_orig = id3Meta?.artist
            val album_orig = id3Meta?.album
            // A missing or non-numeric track or disc becomes 1, so an untagged file gets seq 1 +
            // 1*1000 = 1001, and track 3 on disc 2 gives 2003.
            val track = mmtr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER)?.toIntOrNull() ?: 1
            val disc = mmtr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DISC_NUMBER)?.toIntOrNull() ?: 1
            // disc number counts in thousands, a disc number of 0 counts as 1
            val seq = track + (if (disc != 0) disc else 1) * 1000

            return MediaEntry().also {
                it.uri = absolutePath
                fill(absolutePath, title_orig, duration, artistString_orig, artistSortable1_orig, album_orig, seq, it)
            }
        } catch (e: Throwable) {
            Log.e(TAG, "extract: failed for path=${file.absoluteFile},e=$e")
            return null
        } finally {
            // Runs on both the success and failure paths, so the retriever is released even when
            // extraction throws.
            mmtr.release()
        }
    }

    /**
     * MediaScanModule calls this with Locale.getDefault() before each scan; both the locale and
     * its display name are stored.
     */
    fun setLocale(locale: Locale) {
        this.locale = locale
        this.localeName = locale.getDisplayName()
    }

    /**
     * Returns null only when the cursor lacks a DATA column; other absent columns read as null, or
     * -1 for track and duration, and fill supplies defaults. It reads the current row, so the
     * caller must position the cursor first.
     */
    fun extract(cursor: Cursor): MediaEntry? {
        val index_title = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)
        val title_orig = if (index_title != -1) cursor.getString(index_title) else null

        val index_data = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)
        if (index_data != -1) {
            val path = cursor.getString(index_data)

            val index_album = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM)
            val album_orig = if (index_album != -1) cursor.getString(index_album) else null

            val index_artistString = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)
            val artistString_orig = if (index_artistString != -1) cursor.getString(index_artistString) else null

            val index_artistSortable1 = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)
            val artistSortable1_orig = if (index_artistSortable1 != -1) cursor.getString(index_artistSortable1) else null

            val index_track = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TRACK)
            val track = if (index_track != -1) {
                val trackN = cursor.getInt(index_track)
                // Track numbers 1 to 999 are moved into the disc-1 range, so 5 becomes 1005, while
                // 2005 or 0 stay unchanged.
                if (1 <= trackN && 999 >= trackN) 1000 + trackN else trackN
            } else {
                -1
            }
            val index_duration = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)
            // -1 marks a missing duration column and reaches the entry as is, since fill does not
            // replace it.
            val duration = if (index_duration != -1) cursor.getLong(index_duration) else -1L

            return MediaEntry().also {
                it.uri = path
                fill(path, title_orig, duration, artistString_orig, artistSortable1_orig, album_orig, track, it)
            }
        }
        return null
    }
}
