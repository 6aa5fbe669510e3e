/*
 * Builds and queries the candidate links for one video, parsed from a GetMvUrlGson item. from
 * turns each MP4 entry into a VideoUri that holds that entry's parsed Uris. Callers then pick an
 * entry by format and quality through the find methods and step through its alternative Uris with
 * changeToNext.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import android.net.Uri
import com.tencent.blackkey.backend.frameworks.media.video.GetMvUrlGson
import com.tencent.blackkey.component.logger.L

/**
 * 表示拿到的视频的链接列表
 */
data class UriList(
    val mediaId: Long,
    val uriList: List<VideoUri>
) {
    /**
     * 表示一个可用的链接
     */
    data class VideoUri(
        val uriList: List<Uri>,
        val quality: VideoQuality,
        val format: VideoFormat
    ) {
        /**
         * It is declared in the class body, so it is left out of the data class's equals, hashCode
         * and copy, and a copy starts again at the first Uri.
         */
        private var index = 0
        fun changeToNext(): Boolean {
            // Returns false once the last Uri is current. For example, with 3 Uris, successive
            // calls return true, true, then false, and the index stays at 2.
            return if (index + 1 == uriList.size) {
                false
            } else {
                index++
                true
            }
        }

        /**
         * Null when uriList is empty.
         */
        val uri get() = uriList.getOrNull(index)
    }

    companion object {
        private var TAG = "UriList"

        private fun add(mvUrl: GetMvUrlGson.Item.MvUrl, uriList: ArrayList<VideoUri>, format: VideoFormat, useFreeFlow: Boolean) {
            // Every entry built here is tagged P270 whatever the source, so all VideoUris from
            // from share one quality.
            val quality = VideoQuality.P270
            val url = if (useFreeFlow) mvUrl.freeflowUriList else mvUrl.uriList
            if (url.any { it.isNotBlank() }) {
                val invalidUriList = arrayListOf<String>()
                // Blank strings are dropped first. A string that Uri.parse throws on is recorded
                // for the warning, mapped to null, and then filtered out.
                val validUriList = url.filter { it.isNotBlank() }.map {
                    try {
                        return@map Uri.parse(it)
                    } catch (e: Exception) {
                        invalidUriList.add(it)
                    }
                    return@map null
                }.filterNotNull()

                if (validUriList.size != url.size) {
                    L.w(TAG, "some uri is invalid: $invalidUriList")
                }
                // The entry is added even when no string parsed, which leaves a VideoUri whose uri
                // is null.
                uriList.add(VideoUri(validUriList, quality, format))
                return
            } else {
                L.w(TAG, "no url in GetMvUrlGson.Item.MvUrl. format: $format, quality: $quality. freeflow: $useFreeFlow")
                return
            }
        }

        fun from(mediaId: Long, item: GetMvUrlGson.Item, useFreeFlow: Boolean): UriList {
            val videoUri = arrayListOf<VideoUri>()
            item.mp4UrlList.forEach { add(it, videoUri, VideoFormat.Mp4, useFreeFlow) }
            return UriList(mediaId, videoUri)
        }
    }

    /**
     * Sorting ascending makes the first match the nearest quality above start. For example, with
     * entries Q1<Q2<Q3 and start Q2, it returns Q3. A NULL start returns null.
     */
    fun findOneStepHigher(format: VideoFormat, start: VideoQuality): VideoUri? {
        return if (start == VideoQuality.NULL) null else {
            uriList
                .asSequence()
                .sortedBy { it.quality }
                .find { it.format == format && it.quality > start }
        }
    }

    /**
     * Mirrors findOneStepHigher by sorting descending, so the first match is the nearest quality
     * below start.
     */
    fun findOneStepLower(format: VideoFormat, start: VideoQuality): VideoUri? {
        return if (start == VideoQuality.NULL) null else {
            uriList
                .asSequence()
                .sortedByDescending { it.quality }
                .find { it.format == format && it.quality < start }
        }
    }

    /**
     * 寻找不高于 [maxQuality] 的最高质量的 uri（exact 时须等于 [maxQuality]）
     */
    fun findUri(format: VideoFormat, maxQuality: VideoQuality, exact: Boolean): VideoUri? {
        // Sorting descending makes the first match the best allowed quality. Unlike the step
        // methods, a NULL maxQuality is not special-cased.
        return uriList
            .asSequence()
            .sortedByDescending { it.quality }
            .find { it.format == format && if (exact) it.quality == maxQuality else it.quality <= maxQuality }
    }
}
