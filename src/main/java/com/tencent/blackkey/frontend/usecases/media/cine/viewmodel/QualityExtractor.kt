/*
 * A function object that maps a video URI entry to its quality, so it can be passed wherever a
 * (VideoUri) -> VideoQuality lambda is expected.
 */
package com.tencent.blackkey.frontend.usecases.media.cine.viewmodel

import com.tencent.blackkey.backend.frameworks.streaming.video.UriList
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoQuality

object QualityExtractor : (UriList.VideoUri) -> VideoQuality {
    override fun invoke(uriList: UriList.VideoUri) = uriList.quality
}
