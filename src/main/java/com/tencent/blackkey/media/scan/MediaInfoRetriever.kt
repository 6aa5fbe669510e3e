/*
 * Turns an audio file, or one MediaStore cursor row, into a MediaEntry with its album and artists.
 * extractFromFile reads tags through a per-thread Id3Reader and a MediaMetadataRetriever, while
 * extractFromCursor reads columns by name. Both hand raw strings to fillTrack, which fills
 * defaults, trims text, splits artists on '/', and builds the album entry. setLocale must be
 * called first, because fillTrack reads localeName with !! and, for simplified Chinese, also
 * stores pinyin forms of the title, album and artist names.
 */
package com.tencent.blackkey.media.scan

import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import app.flags.PlaybackFlags
import app.core.text.language.pinyin.FullHanziConverter
import com.tencent.blackkey.scan.filter.ScanFilter
import com.tencent.qqmusic.id3.parser.Id3Reader
import app.path.PathUtils
import java.io.File
import java.util.Locale
import java.util.regex.Pattern
import dordara.paradox.data.entity.ChangeEvent
import dordara.paradox.data.entity.MediaEntry
import dordara.paradox.data.entity.NamedEntity
import dordara.paradox.data.entity.PlaylistEntry

class MediaInfoRetriever(
    private val scanSession: ScanFilter
) {

    /**
     * Each thread gets its own Id3Reader, created on its first get(), so concurrent
     * extractFromFile calls never share one; lazy defers creating the ThreadLocal until the first
     * file is read.
     */
    private val id3Parser: Lazy<ThreadLocal<Id3Reader>> = lazy {
        object : ThreadLocal<Id3Reader>() {
            override fun initialValue(): Id3Reader = Id3Reader()
        }
    }
    /**
     * Matches a '/' only when a non-slash character follows it: "A/B" splits into "A" and "B",
     * "A//B" into "A/" and "B", and the slash in "A/" stays in the name.
     */
    private val pathSeparatorPattern = Pattern.compile("(?![^/])/(?=[^/])")

    private var localeName: String? = null
    private var locale: Locale? = null

    private fun parseArtists(artists: String): List<NamedEntity> {
        val result = ArrayList<NamedEntity>()
        // Names without '/' skip the regex and give a single entry.
        if (artists.contains('/')) {
            artists.split(pathSeparatorPattern).forEach {
                result.add(parseArtist(it))
            }
        } else {
            result.add(parseArtist(artists))
        }

        return result
    }

    /**
     * Must run before either extract method, since fillTrack dereferences localeName with !! and
     * the locale decides whether pinyin is produced.
     */
    fun setLocale(locale: Locale) {
        this.locale = locale
        this.localeName = locale.displayName
    }

    fun extractFromFile(file: File): MediaEntry? {
        // Excluded files skip metadata reading entirely, and whatever getEntity returns, null
        // included, is the result.
        if (scanSession.isExcluded(file)) {
            return scanSession.getEntity(file)
        }
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file.absolutePath)

            val absoluteFilePath = file.absolutePath
            // The !! cannot fail, because initialValue creates a reader for any thread that has
            // none.
            val id3Tag = id3Parser.value.get()!!.readId3FromPath(absoluteFilePath)
            val title = id3Tag.title
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val artists = id3Tag.artist
            val albumArtists = id3Tag.artist
            val album = id3Tag.album
            // Track number plus 1000 per disc; a missing or zero disc number counts as disc 1.
            val track = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER)?.substringBefore('/')?.trim()?.toIntOrNull()
                ?: 1) + 1000 * ((retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DISC_NUMBER)?.substringBefore('/')?.trim()?.toIntOrNull() ?: 1)
                .let { if (it != 0) it else 1 })

            // With track "3/12" and disc "2/2" the rank is 3 + 2000 = 2003, and with neither tag
            // it is 1 + 1000 = 1001; a missing or non-numeric duration becomes 0.
            return MediaEntry().apply {
                uri = absoluteFilePath
                fillTrack(absoluteFilePath, title, parseLongSafely(duration, 0), artists, albumArtists, album, track, this)
            }
        } catch (throwable: Throwable) {
            // Suppress any throwable to let the other files pass.
            Log.e(TAG, "extract: failed for path=${file.absoluteFile},e=$throwable")
        } finally {
            // Runs after the return inside try as well as after a caught failure, so the retriever
            // is released for every file.
            retriever.release()
        }
        return null
    }

    companion object {
        private const val TAG = "MediaInfoRetriever"

        /**
         * Projection for the MediaStore query in MediaScanner; extractFromCursor looks each column
         * up by name and treats an absent one as missing.
         */
        fun getColumnNames(): Array<String> = arrayOf(
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.DURATION
        )

        /**
         * Null, empty and non-numeric text such as "12.5" all yield defaultValue.
         */
        private fun parseLongSafely(str: String?, defaultValue: Long): Long {
            if (TextUtils.isEmpty(str)) {
                return defaultValue
            }

            var result: Long = defaultValue
            try {
                result = str!!.toLong()
            } catch (ignore: NumberFormatException) {
                // Suppress
            }

            return result
        }
    }

    /**
     * Returns null when the DATA column is absent or null, since that path becomes the entry's
     * uri; other absent columns give null strings, track -1 or duration -1.
     */
    fun extractFromCursor(cursor: Cursor): MediaEntry? {
        // Note: it's guaranteed by [MediaScanner] we have a non-null [locale].
        val title: String? = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE).let {
            if (it != -1) {
                cursor.getString(it)
            } else {
                null
            }
        }
        val bound: String? = cursor.getColumnIndex(MediaStore.Audio.Media.DATA).let {
            if (it != -1) {
                cursor.getString(it)
            } else {
                null
            }
        }
        if (bound != null) {
            val album = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM).let {
                if (it != -1) {
                    cursor.getString(it)
                } else {
                    null
                }
            }
            val artist = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST).let {
                if (it != -1) {
                    cursor.getString(it)
                } else {
                    null
                }
            }
            val album_artist = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST).let {
                if (it != -1) {
                    cursor.getString(it)
                } else {
                    null
                }
            }
            val track = cursor.getColumnIndex(MediaStore.Audio.Media.TRACK).let {
                if (it != -1) {
                    val ret = cursor.getInt(it)
                    // Plain track numbers 1..999 get disc 1 added to match extractFromFile, so 7
                    // becomes 1007; values already encoded, like 2003, and zero or negatives pass
                    // through unchanged.
                    if (1 <= ret && 999 >= ret) {
                        ret + 1000
                    } else {
                        ret
                    }
                } else {
                    -1
                }
            }
            val duration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION).let {
                if (it != -1) {
                    cursor.getLong(it)
                } else {
                    -1L
                }
            }

            return MediaEntry().apply {
                uri = bound
                fillTrack(bound, title, duration, artist, album_artist, album, track, this)
            }
        }
        return null
    }

    /**
     * Fills media in place; index is the disc-and-track rank chosen by the caller.
     */
    private fun fillTrack(
        filePath: String,
        title: String?,
        duration: Long,
        artists: String?,
        albumArtists: String?,
        album: String?,
        index: Int,
        media: MediaEntry
    ) {
        var mTitle = title
        var mArtist = artists
        var mAlbumArtist = albumArtists
        var mAlbum = album
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = PathUtils.getBaseName(filePath)
        }
        if (TextUtils.isEmpty(mAlbum)) {
            mAlbum = "Unknown album"
        }
        // Artist and album artist fall back to each other before the "Unknown artist" default, so
        // a null artist with album artist "X" gives "X" for both.
        if (TextUtils.isEmpty(mAlbumArtist)) {
            mAlbumArtist = mArtist
        }
        if (TextUtils.isEmpty(mArtist)) {
            mArtist = mAlbumArtist
        }
        if (TextUtils.isEmpty(mAlbumArtist)) {
            mAlbumArtist = "Unknown artist"
        }
        if (TextUtils.isEmpty(mArtist)) {
            mArtist = "Unknown artist"
        }

        media.name = trimWhitespace(mTitle!!)
        media.duration = duration
        media.flags = media.flags or PlaybackFlags.USE_NEW_AB_SYNTHESIS

        val artistList = parseArtists(mArtist!!)

        media.tags = artistList

        val albumArtistList = parseArtists(mAlbumArtist!!)
        // computeHash is called only after items and name are assigned.
        val album = PlaylistEntry().apply {
            this.items = albumArtistList
            this.name = trimWhitespace(mAlbum!!)
            this.computeHash()
        }
        media.details = album

        val event = ChangeEvent().apply {
            this.setTimestamp(System.currentTimeMillis())
        }
        media.markChange(event)
        media.onRankChanged(index)

        // Uses Locale equality, so only a locale equal to Locale.SIMPLIFIED_CHINESE gets pinyin;
        // any other locale keeps the raw title and gives album and artists no pinyin.
        if (locale == Locale.SIMPLIFIED_CHINESE) {
            media.onTitleChanged(trimWhitespace(FullHanziConverter.getPinYin(mTitle)))
            album.onNameChanged(trimWhitespace(FullHanziConverter.getPinYin(mAlbum)))
            artistList.forEach { artist ->
                artist.onTagChanged(trimWhitespace(FullHanziConverter.getPinYin(artist.name)))
            }
            albumArtistList.forEach { artist ->
                artist.onTagChanged(trimWhitespace(FullHanziConverter.getPinYin(artist.name)))
            }
        } else {
            media.onTitleChanged(mTitle)
        }
        // Every entry, album and artist is labelled with the display name passed to setLocale;
        // without it this line throws.
        media.onSubtitleChanged(localeName!!)
        album.onDescriptionChanged(localeName!!)

        artistList.forEach { artist ->
            artist.onLabelChanged(localeName!!)
        }
        albumArtistList.forEach { artist ->
            artist.onLabelChanged(localeName!!)
        }
    }

    /**
     * Strips leading and trailing chars up to U+0020, control characters included: start moves
     * forward first, then end moves back. "  ab \n" gives "ab", and empty or all-blank text gives
     * "" because start passes end.
     */
    private fun trimWhitespace(text: CharSequence): String {
        val length = text.length
        var start = 0
        var end = length - 1
        var trimmed = false
        while (start <= end) {
            val toTest = if (!trimmed) start else end
            val isWhitespace = text[toTest] <= ' '
            if (!trimmed) {
                if (!isWhitespace) {
                    trimmed = true
                    continue
                }
                start++
            } else {
                if (!isWhitespace) {
                    break
                }
                end--
            }
        }
        return text.subSequence(start, end + 1).toString()
    }

    private fun parseArtist(artist: String): NamedEntity {
        return NamedEntity().apply {
            name = trimWhitespace(artist)
            this.computeHash()
        }
    }
}
