/*
 * Marks a quality as available only when both the file sizes and the switch flags allow it, via a
 * bitwise AND, and finds the best available quality up to a limit.
 */
package com.tencent.component.song.definition

import com.tencent.component.song.SongQualityUtil
import com.tencent.component.song.remotesource.entity.SongFileGson

import kotlin.jvm.JvmStatic

object SongQualitySwitch {

    @JvmStatic
    fun createStreamingSwitch(file: SongFileGson, songSwitch: Int): Int {
        return SongQualityUtil.getFileSwitchForAudioStreaming(file) and
                SongQualityUtil.getPlayableSwitchForAudioStreaming(songSwitch)
    }

    @JvmStatic
    fun findAvailable(max: SongQuality, qualitySwitch: Int): SongQuality {
        var result = max
        while (result != SongQuality.NULL && !qualitySwitch.hasQuality(result)) {
            result = result.downgrade()
        }
        return result
    }

    @JvmStatic
    private fun Int.hasQuality(quality: SongQuality): Boolean {
        // Only reached with non-NULL levels, because findAvailable tests for NULL first.
        val q = 1 shl quality.value
        return this and q == q
    }
}
