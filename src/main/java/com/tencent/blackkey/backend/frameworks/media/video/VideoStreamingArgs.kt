/*
 * Parameters for requesting one video stream, compared by value as a data class; toString prints a
 * label other than the class name.
 */
package com.tencent.blackkey.backend.frameworks.media.video

import com.tencent.blackkey.media.stream.StreamFormat
import com.tencent.blackkey.media.stream.VideoQuality

data class VideoStreamingArgs(
    val videoId: Long,
    val quality: VideoQuality,
    val format: StreamFormat
) {
    /**
     * Prints the label QQVideoStreamingExtraArgs.
     */
    override fun toString(): String {
        return "QQVideoStreamingExtraArgs(videoId=$videoId, quality=$quality, format=$format)"
    }
}
