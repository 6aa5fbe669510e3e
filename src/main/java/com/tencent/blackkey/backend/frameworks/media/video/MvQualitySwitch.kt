/*
 * Picks the video quality an MV can use from an int switch, where each VideoQuality is tested
 * against the bit at its switchMaskPosition.
 */
package com.tencent.blackkey.backend.frameworks.media.video

import com.tencent.blackkey.backend.frameworks.streaming.video.VideoQuality

object MvQualitySwitch {
    private fun hasQuality(switch: Int, quality: VideoQuality): Boolean {
        val flag = 1 shl quality.switchMaskPosition
        return switch and flag == flag
    }

    /**
     * Steps down through downgrade() until the current quality's bit is set, returning NULL if it
     * reaches NULL first.
     */
    fun findAvailable(max: VideoQuality, switch: Int): VideoQuality {
        var current = max
        while (current != VideoQuality.NULL && !hasQuality(switch, current)) {
            current = current.downgrade()
        }
        return current
    }

    /**
     * Ignores mvInfo and returns 0xFF, with bits 0 to 7 set.
     */
    @JvmStatic
    fun createDownloadSwitch(mvInfo: MvInfo): Int {
        return 0xFF
    }

    @JvmStatic
    fun createStreamingSwitch(mvInfo: MvInfo): Int {
        return 0xFF
    }
}
