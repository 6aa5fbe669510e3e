/*
 * Zipper for the MV play-URL requests: keeps, in order, only VideoUriList results with a non-zero
 * media id and at least one URI.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.tencent.blackkey.media.stream.VideoUriList
import io.reactivex.functions.Function

object ValidMvInfoFilter : Function<Array<Any>, ArrayList<VideoUriList>> {
    override fun apply(t: Array<Any>): ArrayList<VideoUriList> {
        return ArrayList<VideoUriList>().apply {
            t.forEach {
                if (it is VideoUriList && it.mediaId != 0L && it.uriList.isNotEmpty()) {
                    add(it)
                }
            }
        }
    }
}
