/*
 * Video format kinds, each with an integer code: Mp4 is 0, Hls 1.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

enum class VideoFormat(val value: Int) {
    Mp4(0),
    Hls(1)
}
