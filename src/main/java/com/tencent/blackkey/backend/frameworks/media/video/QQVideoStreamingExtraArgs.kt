/*
 * Arguments for fetchUrl: the video id plus quality and format, which default to P270 and Mp4 when
 * omitted.
 */
package com.tencent.blackkey.backend.frameworks.media.video

import com.tencent.blackkey.backend.frameworks.streaming.video.VideoFormat
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoQuality

data class QQVideoStreamingExtraArgs(
    val videoId: Long,
    val quality: VideoQuality = VideoQuality.P270,
    val format: VideoFormat = VideoFormat.Mp4
)
