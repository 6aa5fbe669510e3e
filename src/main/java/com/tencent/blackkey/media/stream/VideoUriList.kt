/*
 * Groups the stream URIs of one media item by quality and format, built from a server URL response
 * by createUriList. Each VideoUri holds fallback URIs with a cursor that advance moves forward.
 * findUri picks the highest-quality entry that fits. Equality ignores the cursor.
 */
package com.tencent.blackkey.media.stream

import android.net.Uri
import com.tencent.blackkey.backend.frameworks.media.video.MvUrlResponse
import com.tencent.blackkey.component.logger.L

class VideoUriList(val mediaId: Long, val uriList: List<VideoUri>) {

    /**
     * Sorts by declaration order, highest first, so Original comes first and NULL last; null
     * entries sort after all others.
     */
    class VideoUriQualityComparator : Comparator<VideoUri> {
        override fun compare(o1: VideoUri?, o2: VideoUri?): Int {
            return compareValues(o2?.quality, o1?.quality)
        }
    }

    class VideoUri(val uris: List<Uri?>, val quality: VideoQuality, val format: StreamFormat) {

        /**
         * Index of the URI currently in use; starts at the first entry.
         */
        private var index: Int = 0

        /**
         * Returns false and keeps the index when already at the last URI, so callers know the
         * fallbacks are used up.
         */
        fun advance(): Boolean {
            if (index + 1 == uris.size) {
                return false
            }

            ++index
            return true
        }

        fun getCurrentUri(): Uri? {
            return uris.getOrNull(index)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VideoUri) return false

            if (uris != other.uris) return false
            if (quality != other.quality) return false
            if (format != other.format) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uris.hashCode()
            result = 31 * result + quality.hashCode()
            result = 31 * result + format.hashCode()
            return result
        }

        override fun toString(): String {
            return "VideoUri(uriList=$uris, quality=$quality, format=$format)"
        }
    }

    /**
     * Looks through the sorted list, highest quality first. With musicFormat the quality must
     * match exactly; otherwise the best quality at or below the request wins, compared by
     * declaration order. For example, asking for P720 skips P1080 and Original and may return P720
     * or P480.
     */
    fun findUri(format: StreamFormat, quality: VideoQuality, musicFormat: Boolean): VideoUri? {
        return uriList.asSequence()
                .sortedWith(VideoUriQualityComparator())
                .firstOrNull {
                    it.format == format &&
                            (if (musicFormat) {
                                it.quality == quality
                            } else {
                                it.quality <= quality
                            })
                }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoUriList) return false

        if (mediaId != other.mediaId) return false
        if (uriList != other.uriList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mediaId.hashCode()
        result = 31 * result + uriList.hashCode()
        return result
    }

    override fun toString(): String {
        return "UriList(mediaId=$mediaId, uriList=$uriList)"
    }

    @Suppress("LocalVariableName")
    companion object {

        private val tag = "UriList"

        fun createUriList(mediaId: Long, item: MvUrlResponse.VideoUrlGroup, freeFlow: Boolean): VideoUriList {
            val list = ArrayList<VideoUri>()
            item.mp4Urls.forEach {
                addUris(it, list, StreamFormat.Mp4, freeFlow)
            }

            return VideoUriList(mediaId, list)
        }

        private fun addUris(
            it: MvUrlResponse.VideoUrlGroup.Mp4Url,
            list: ArrayList<VideoUri>,
            format: StreamFormat,
            freeFlow: Boolean
        ) {
            // Every entry gets P270, whatever the response contains.
            val quality = VideoQuality.P270
            val urlList = if (freeFlow) it.freeFlowUrls else it.urls

            // Skips the whole group when every URL is blank, for example all empty strings.
            if (urlList.none { it.isNotBlank() }) {
                L.e(tag, "no url in GetMvUrlGson.Item.MvUrl. format: $format, quality: $quality. freeflow: $freeFlow")
                return
            }

            val invalid = ArrayList<String>()
            val uris = urlList.mapNotNull {
                if (it.isBlank()) {
                    null
                } else {
                    try {
                        Uri.parse(it)
                    } catch (e: Exception) {
                        invalid += it
                        null
                    }
                }
            }

            // Sizes differ whenever blank or unparseable strings were dropped, so this log can
            // fire with an empty invalid list.
            if (uris.size != urlList.size) {
                L.e(tag, "some uri is invalid: $invalid")
            }

            list += VideoUri(uris, quality, format)
        }
    }
}
